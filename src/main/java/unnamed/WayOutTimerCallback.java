/*
 * Retries the reroute search by calling RouteNavigator.doWayOutSearch when the recovery timer is
 * ready.
 */
package unnamed;

class WayOutTimerCallback implements RecoveryTimer.RecoveryListener {
    final RouteNavigator navigator;

    WayOutTimerCallback(RouteNavigator routeNavigator) {
        this.navigator = routeNavigator;
    }

    @Override
    public void onReady() {
        navigator.doWayOutSearch();
    }
}
