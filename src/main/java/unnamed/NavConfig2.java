package unnamed;

/**
 * The engine's context: it holds the host's EngineCallback and answers the engine's questions
 * from it (view, route listener, HTTP client, cache directory, settings), and it builds the
 * location tracker the navigator reads fixes from.
 */
public class NavConfig2 {
    private EngineCallback host;

    /**
     * The engine's labels (the destination placeholder, the mode query key) are the app's hidden
     * strings; no table of them ships, so no label is known and this answers null.
     */
    public static String getLabel(int index) {
        return null;
    }

    /** False, and nothing kept, without a host. */
    public boolean init(EngineCallback callback) {
        host = callback;
        return callback != null;
    }

    public NavView2 getNavView() {
        return host.getNavView();
    }

    public RouteListener getRouteListener() {
        return host.getRouteListener();
    }

    public NetRequester getHttpClient() {
        return host.getNetRequester();
    }

    public String getCacheDir() {
        return host.getCacheDir();
    }

    /**
     * A tracker over the host's location source, with the nav mode as its id (1 live, 0
     * simulated); simulated fixes are taken whatever their accuracy.
     */
    public GpsLocationTracker getLocationSource() {
        int mode = host.getNavMode();
        return new GpsLocationTracker(mode, host.getLocationSource(), mode != 1);
    }

    /** Whether an off-route search may run again (RecoveryTimer). */
    public boolean isReady() {
        return host.isAutoRouteEnabled();
    }

    /** Road-name images need the cache directory they are kept in. */
    public boolean isEnabled() {
        return host.getCacheDir() != null;
    }

    /** Route icons are preloaded into the cache directory. */
    public boolean isIconPreloadEnabled() {
        return host.getCacheDir() != null;
    }
}
