/*
 * Activity lifecycle callbacks that emit page events. On resume, an OMGPageResume event is tracked
 * with the formatted activity class name under "pn", and ActivityRecorder is notified. On pause,
 * an OMGPagePause event is tracked and a ping is recorded in UserPrefs. On start, only
 * ActivityRecorder is notified. Created, stopped and destroyed do nothing.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class PageTrackingCallbacks
    implements ActivityMonitor.Callbacks
{

    public PageTrackingCallbacks()
    {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle)
    {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityRecorder.onStarted(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        AnalyticsEvent analyticsevent = new AnalyticsEvent("OMGPageResume");
        analyticsevent.putExtra("pn", PageNameFormatter.format(activity.getClass().getName()));
        // A ping is recorded on every pause, and that ping feeds this check. When the time since
        // the last ping is longer than the session interval, the resume event also gets "is" set
        // to 1 and the Wi-Fi state.
        if (UserPrefs.getTimeSinceLastPing() > TimeConfig.sessionInterval)
        {
            AnalyticsEvent analyticsevent1 = analyticsevent;
            analyticsevent1.putExtra("is", Integer.valueOf(1));
            analyticsevent1.addWifiState();
        }
        Analytics.track(analyticsevent);
        ActivityRecorder.onResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
        AnalyticsEvent analyticsevent = new AnalyticsEvent("OMGPagePause");
        analyticsevent.putExtra("pn", PageNameFormatter.format(activity.getClass().getName()));
        Analytics.track(analyticsevent);
        UserPrefs.recordPing();
    }
}
