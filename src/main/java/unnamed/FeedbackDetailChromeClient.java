/*
 * WebChromeClient for the detail web activity that only stores the activity and keeps every
 * default callback.
 */
package unnamed;

import android.webkit.WebChromeClient;

import com.didichuxing.omega.sdk.feedback.activity.FeedbackDetailWebActivity;

public class FeedbackDetailChromeClient extends WebChromeClient {
    final FeedbackDetailWebActivity activity;

    public FeedbackDetailChromeClient(FeedbackDetailWebActivity activity) {
        this.activity = activity;
    }
}
