package unnamed;

/**
 * What the navigation engine asks its host for: the HTTP client, the view it reports to, the
 * route listener, the location source and the host's settings. NavigationAdapter implements it
 * and hands it to RouteNavigator2.initialize, which wraps it in a NavConfig2.
 */
public interface EngineCallback {
    NetRequester getNetRequester();

    NavView2 getNavView();

    RouteListener getRouteListener();

    LocationSource2 getLocationSource();

    /** 0 while the route is simulated, 1 for live locations. */
    int getNavMode();

    boolean isVoiceEnabled();

    boolean isNightMode();

    boolean isAutoRouteEnabled();

    String getCacheDir();
}
