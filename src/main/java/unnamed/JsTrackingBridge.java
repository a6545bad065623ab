/*
 * Exposes methods that JavaScript in a WebView can call to report events and errors. Each call
 * builds an AnalyticsEvent marked as coming from "h5", merges the optional JSON extras, and passes
 * it to Analytics.track.
 */
package unnamed;

import android.webkit.JavascriptInterface;

public class JsTrackingBridge {


    /**
     * Tracks an event reported by a web page.
     */
    @JavascriptInterface
    public void trackEvent(String event, String label, String extras) {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent(event, label);
        analyticsEvent.setFrom("h5");

        if (extras != null) {
            analyticsEvent.putExtras(JsonUtil.parse(extras));
        }
        Analytics.track(analyticsEvent);
    }

    /**
     * Tracks a JavaScript error reported by a web page.
     */
    @JavascriptInterface
    public void trackError(String message, String extras) {
        // Every error uses the same fixed event name, and the message is carried as the label.
        AnalyticsEvent analyticsEvent = new AnalyticsEvent("OMGH5JsError", message);
        analyticsEvent.setFrom("h5");
        if (extras != null) {
            analyticsEvent.putExtras(JsonUtil.parse(extras));
        }
        Analytics.track(analyticsEvent);
    }
}
