/*
 * Counts move events since the last touch-down. From the third move on, it suspends assist compass
 * mode the way a compass tap does and restarts zoomRunnable's delay.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
    final NaviController2 owner;

    TouchListener(NaviController2 owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            owner.routeRequestCount = 0;
        else if (event.getAction() == MotionEvent.ACTION_MOVE)
            owner.routeRequestCount++;
        // Other actions leave the count unchanged, so an up event after three or more moves
        // triggers this once more.
        if (owner.routeRequestCount > 2) {
            if (owner.naviOverlay != null){
                owner.searchPending = owner.naviOverlay.getCompassMode();
                owner.naviOverlay.setAsistCompassMode(false);

                owner.handler.removeCallbacks(owner.zoomRunnable);
                owner.handler.postDelayed(owner.zoomRunnable, owner.retryInterval);
            }
        }
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
