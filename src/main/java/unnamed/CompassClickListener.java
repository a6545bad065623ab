/*
 * On a compass tap, saves the overlay's compass mode in searchPending and switches assist compass
 * mode off. It then restarts the delay of zoomRunnable; removing the runnable first keeps only one
 * run pending.
 */
package unnamed;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;

class CompassClickListener implements TencentMap.OnCompassClickedListener {
    final NaviController2 owner;

    CompassClickListener(NaviController2 owner) {
        this.owner = owner;
    }

    @Override
    public void onCompassClicked() {
        if (owner.naviOverlay != null) {
            owner.searchPending = owner.naviOverlay.getCompassMode();
            owner.naviOverlay.setAsistCompassMode(false);
            owner.handler.removeCallbacks(owner.zoomRunnable);
            owner.handler.postDelayed(owner.zoomRunnable, owner.retryInterval);
        }
    }
}
