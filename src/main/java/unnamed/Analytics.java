package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.didichuxing.omega.sdk.common.backend.BatteryChangeReceiver;

import java.util.Map;

/**
 * The analytics entry: init ties it to the application (its preferences, the page events of its
 * activities, the battery level); tracked events are queued and sent in batches to the collector,
 * with the ids of the user and device that the providers give. Events tracked before init are
 * dropped.
 */
public class Analytics {
    /** The collector; ServerSetting points it elsewhere. */
    static final String COLLECTOR_URL = "https://omega.example/omega/v1/collect";

    private static volatile Application application;
    private static volatile String issue;
    private static volatile TimeConfig.UserIdProvider userIdProvider;
    private static volatile TimeConfig.DeviceIdProvider deviceIdProvider;

    public static synchronized void init(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (application == app) {
            return;
        }
        UserPrefs.init(app);
        app.registerActivityLifecycleCallbacks(new ActivityMonitor(new PageTrackingCallbacks()));
        app.registerReceiver(new BatteryChangeReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        application = app;
    }

    public static void setIssue(String value) {
        issue = value;
    }

    public static void setUserIdProvider(TimeConfig.UserIdProvider provider) {
        userIdProvider = provider;
    }

    public static void setDeviceIdProvider(TimeConfig.DeviceIdProvider provider) {
        deviceIdProvider = provider;
    }

    static String getIssue() {
        return issue;
    }

    static String getUserId() {
        return userIdProvider == null ? null : userIdProvider.getUserId();
    }

    static String getDeviceId() {
        return deviceIdProvider == null ? null : deviceIdProvider.getDeviceId();
    }

    static Application getApplication() {
        return application;
    }

    public static AnalyticsEvent newEvent(String eventId) {
        return new AnalyticsEvent(eventId);
    }

    public static void track(AnalyticsEvent event) {
        if (application != null) {
            EventBatcher.enqueue(event);
        }
    }

    public static void track(String eventId, String label, Map<String, Object> attrs) {
        AnalyticsEvent event = new AnalyticsEvent(eventId, label);
        event.putExtras(attrs);
        track(event);
    }

    public static void trackEvent(String eventId) {
        track(new AnalyticsEvent(eventId));
    }

    public static void trackEvent(String eventId, String label) {
        track(new AnalyticsEvent(eventId, label));
    }

    public static void trackEvent(String eventId, String label, Map<String, Object> attrs) {
        track(eventId, label, attrs);
    }
}
