/*
 * Touch listener that returns true for every event, consuming every touch that reaches the view it
 * is attached to.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class ContentTouchListener implements View.OnTouchListener {
    final UpdateDialog dialog;

    ContentTouchListener(UpdateDialog updateDialog) {
        this.dialog = updateDialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
