package unnamed;

import android.view.View;

import com.didichuxing.omega.sdk.feedback.webview.neweb.AfantyWebActivity;
import com.didichuxing.omega.sdk.feedback.webview.neweb.BaseWebView;
import com.didichuxing.omega.sdk.omegasdk_feedback.R;

/**
 * A tap on the error view after a failed load: the error goes away and the page that failed is
 * loaded again (the view shows about:blank meanwhile).
 */
public class RetryClickListener implements View.OnClickListener {
    final AfantyWebActivity activity;

    public RetryClickListener(AfantyWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AfantyWebActivity.getErrorView(activity).setVisibility(View.GONE);
        AfantyWebActivity.showLoadingStatus(activity, activity.getString(R.string.afanty_webview_loading));
        BaseWebView webView = AfantyWebActivity.getBaseWebView(activity);
        webView.loadUrl(webView.getPageUrl());
    }
}
