/*
 * Turns a TimeoutTrigger timeout into RouteNavigator.tryReroute(1).
 */
package unnamed;

class RerouteListener implements TimeoutTrigger.TimeoutListener {
    final RouteNavigator navigator;

    RerouteListener(RouteNavigator routeNavigator) {
        this.navigator = routeNavigator;
    }

    @Override
    public void onTimeout() {
        navigator.tryReroute(1);
    }
}
