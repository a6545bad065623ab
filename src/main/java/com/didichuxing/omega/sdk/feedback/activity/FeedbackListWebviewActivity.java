package com.didichuxing.omega.sdk.feedback.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.didichuxing.omega.sdk.feedback.webview.TitleBar;
import com.didichuxing.omega.sdk.omegasdk_feedback.R;

import unnamed.FeedbackConstants;
import unnamed.FeedbackListChromeClient;
import unnamed.FeedbackListCloseListener;
import unnamed.FeedbackListSetListDataTask;
import unnamed.FeedbackListSetTotalDataTask;

/**
 * The driver's own feedback (flwa_web_activity): a local page that gets the month's totals
 * ("personinfo") and the records ("listdata", a JSON array) through the flwa_* functions, and
 * opens one record in FeedbackDetailWebActivity.
 */
public class FeedbackListWebviewActivity extends Activity {
    static final String PAGE_URL = "file:///android_asset/feedback/flwa.html";

    private WebView webView;
    private String totalData;
    private String listData;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flwa_web_activity);
        totalData = getIntent().getStringExtra("personinfo");
        listData = getIntent().getStringExtra("listdata");
        TitleBar titleBar = (TitleBar) findViewById(R.id.flwa_titlebar);
        titleBar.setTitle(getString(com.didichuxing.provider.R.string.feedback_list_title));
        titleBar.setLeftBackListener(new FeedbackListCloseListener(this));
        webView = (WebView) findViewById(R.id.flwa_myWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new FeedbackListChromeClient(this));
        webView.addJavascriptInterface(new JsBridge(this), FeedbackConstants.jsBridgeName);
        webView.loadUrl(PAGE_URL);
    }

    public static WebView getWebView(FeedbackListWebviewActivity activity) {
        return activity.webView;
    }

    public static String getTotalData(FeedbackListWebviewActivity activity) {
        return activity.totalData;
    }

    public static String getListData(FeedbackListWebviewActivity activity) {
        return activity.listData;
    }

    /** What the list page's script calls, under FeedbackConstants.jsBridgeName. */
    public static class JsBridge {
        public final FeedbackListWebviewActivity activity;

        JsBridge(FeedbackListWebviewActivity activity) {
            this.activity = activity;
        }

        /** The page is ready: it gets the totals and the records. */
        @JavascriptInterface
        public void init() {
            activity.runOnUiThread(new FeedbackListSetTotalDataTask(this));
            activity.runOnUiThread(new FeedbackListSetListDataTask(this));
        }

        /** Opens one record (its JSON as the page holds it) in the detail page. */
        @JavascriptInterface
        public void openDetail(String record) {
            activity.startActivity(new Intent(activity, FeedbackDetailWebActivity.class).putExtra("alldata", record));
        }
    }
}
