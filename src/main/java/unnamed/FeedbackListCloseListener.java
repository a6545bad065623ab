/*
 * Click listener that closes the feedback-list activity it was built with, whatever view it is
 * attached to.
 */
package unnamed;

import android.view.View;

import com.didichuxing.omega.sdk.feedback.activity.FeedbackListWebviewActivity;

public class FeedbackListCloseListener implements View.OnClickListener {
    final FeedbackListWebviewActivity activity;

    public FeedbackListCloseListener(FeedbackListWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is not read, so any click ends the screen.
        activity.finish();
    }
}
