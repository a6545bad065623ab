/*
 * Watches map gestures so that lifting a finger postpones or cancels the controller's automatic
 * zoom back to the route. Every gesture callback returns false, leaving each event unconsumed;
 * only onUp has an effect.
 */
package unnamed;

import com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener;

class NaviGestureListener implements TencentMapGestureListener {
    final NaviController2 navigation;

    NaviGestureListener(NaviController2 navigation) {
        this.navigation = navigation;
    }

    @Override
    public boolean onDoubleTap(float x, float y) {
        return false;
    }

    @Override
    public boolean onSingleTap(float x, float y) {
        return false;
    }

    @Override
    public boolean onFling(float x, float y) {
        return false;
    }

    @Override
    public boolean onScroll(float x, float y) {
        return false;
    }

    @Override
    public boolean onLongPress(float x, float y) {
        return false;
    }

    @Override
    public boolean onDown(float x, float y) {
        return false;
    }

    @Override
    public boolean onUp(float x, float y) {
        updateActionTime();

        return false;
    }

    @Override
    public void onMapStable() {
        // no implementation
    }

    /**
     * Records the touch time on the controller, then removes any pending zoomToRouteRunnable
     * before reposting it, so each lift restarts the wait: with timeoutMs 5000 and lifts at 0 and
     * 3000 ms, the runnable runs once, at 8000 ms. With the feature off or no positive timeout, a
     * pending run is only cancelled; with no handler, only the time is recorded.
     */
    private void updateActionTime() {
        navigation.logMessage("navigationer updateActionTime");

        navigation.lastZoomTime = System.currentTimeMillis();
        if (NavConfig.timeoutMs > 0 && NavConfig.enabled) {
            if (navigation.handler != null) {
                navigation.handler.removeCallbacks(navigation.zoomToRouteRunnable);
                navigation.handler.postDelayed(navigation.zoomToRouteRunnable, NavConfig.timeoutMs);
            }
        } else if (navigation.handler != null) {
            navigation.handler.removeCallbacks(navigation.zoomToRouteRunnable);
        }

    }
}
