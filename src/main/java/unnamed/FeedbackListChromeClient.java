/*
 * Supplies a WebChromeClient that holds the feedback-list activity but overrides no callback, so
 * browser events get the default handling.
 */
package unnamed;

import android.webkit.WebChromeClient;

import com.didichuxing.omega.sdk.feedback.activity.FeedbackListWebviewActivity;

public class FeedbackListChromeClient extends WebChromeClient {
    final FeedbackListWebviewActivity activity;

    public FeedbackListChromeClient(FeedbackListWebviewActivity activity) {
        this.activity = activity;
    }
}
