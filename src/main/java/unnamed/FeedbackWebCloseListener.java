/*
 * Click listener that closes the feedback web activity given to its constructor by finishing it,
 * whichever view reported the click.
 */
package unnamed;

import android.view.View;

import com.didichuxing.omega.sdk.feedback.activity.FeedbackWebviewActivity;

public class FeedbackWebCloseListener implements View.OnClickListener {

    final FeedbackWebviewActivity activity;

    public FeedbackWebCloseListener(FeedbackWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
