/*
 * Loads a javascript: URL into the feedback activity's WebView that calls fwa_setScreenshot with
 * the screenshot string as one single-quoted argument; the WebView comes from a static accessor on
 * the activity.
 */
package unnamed;

import com.didichuxing.omega.sdk.feedback.activity.FeedbackWebviewActivity;

public class FeedbackWebSetScreenshotTask implements Runnable {
    final FeedbackWebviewActivity activity;
    final String screenshot;

    public FeedbackWebSetScreenshotTask(FeedbackWebviewActivity activity, String screenshot) {
        this.activity = activity;
        this.screenshot = screenshot;
    }

    @Override
    public void run() {
        String jsCall = "javascript:fwa_setScreenshot('" + escapeJs(screenshot) + "')";
        FeedbackWebviewActivity.getWebView(activity).loadUrl(jsCall);
    }

    private static String escapeJs(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>'
                    || c == '%' || c == '&' || c == '\u2028' || c == '\u2029') {
                sb.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
