/*
 * Builds an analytics event named by the given URL, adds the session's driver id as an extra, and
 * tracks it.
 */
package unnamed;

public final class DriverRequestHelper {
    private DriverRequestHelper(){}

    public static void attachDriverId(String url) {
        AnalyticsEvent event = Analytics.newEvent(url);
        event.putExtra("driver_id", UserSession.getInstance().getDriverId());
        Analytics.track(event);
    }
}
