/*
 * Loads a javascript: URL into the list activity's WebView that calls flwa_setTotalData with the
 * activity's total data as one single-quoted string.
 */
package unnamed;

import com.didichuxing.omega.sdk.feedback.activity.FeedbackListWebviewActivity;

public class FeedbackListSetTotalDataTask implements Runnable {
    final FeedbackListWebviewActivity.JsBridge host;

    public FeedbackListSetTotalDataTask(FeedbackListWebviewActivity.JsBridge host) {
        this.host = host;
    }

    @Override
    public void run() {
        String jsFunc = "javascript:flwa_setTotalData('"
                + escapeJs(FeedbackListWebviewActivity.getTotalData(host.activity)) + "')";

        FeedbackListWebviewActivity.getWebView(host.activity).loadUrl(jsFunc);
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
