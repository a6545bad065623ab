/*
 * WebChromeClient for the feedback web activity that only stores the activity and keeps every
 * default callback.
 */
package unnamed;

import android.webkit.WebChromeClient;

import com.didichuxing.omega.sdk.feedback.activity.FeedbackWebviewActivity;

public class FeedbackWebChromeClient extends WebChromeClient {
    final FeedbackWebviewActivity activity;

    public FeedbackWebChromeClient(FeedbackWebviewActivity activity) {
        this.activity = activity;
    }
}
