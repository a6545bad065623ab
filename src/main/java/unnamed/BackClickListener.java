package unnamed;

import android.view.View;

import com.didichuxing.omega.sdk.feedback.webview.neweb.AfantyWebActivity;

/**
 * The title bar's back button: a step back in the page history, or out of the page.
 */
public class BackClickListener implements View.OnClickListener {
    final AfantyWebActivity activity;

    public BackClickListener(AfantyWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AfantyWebActivity.performBack(activity);
    }
}
