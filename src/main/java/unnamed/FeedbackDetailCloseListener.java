/*
 * Click listener that closes the detail web activity given to its constructor by finishing it,
 * whichever view reported the click.
 */
package unnamed;

import android.view.View;

import com.didichuxing.omega.sdk.feedback.activity.FeedbackDetailWebActivity;

public class FeedbackDetailCloseListener implements View.OnClickListener {
    final FeedbackDetailWebActivity activity;

    public FeedbackDetailCloseListener(FeedbackDetailWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
