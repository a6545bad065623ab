/*
 * Shows one feedback record in a WebView. onCreate keeps the "alldata" extra, sets up the title
 * bar and a JavaScript bridge, then loads the bundled page. When the page's script calls the
 * bridge's init, the work is posted to the UI thread, and the static getters expose the view and
 * the record to code that holds only the activity.
 */
package com.didichuxing.omega.sdk.feedback.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.didichuxing.omega.sdk.feedback.webview.TitleBar;
import com.didichuxing.omega.sdk.omegasdk_feedback.R;

import unnamed.FeedbackConstants;
import unnamed.FeedbackDetailChromeClient;
import unnamed.FeedbackDetailCloseListener;
import unnamed.FeedbackDetailSetDataTask;

/**
 * One feedback record (fdwa_web_activity): a local page that gets the record ("alldata", JSON)
 * through fdwa_setAllData.
 */
public class FeedbackDetailWebActivity extends Activity {
    static final String PAGE_URL = "file:///android_asset/feedback/fdwa.html";

    private WebView webView;
    private String allData;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fdwa_web_activity);
        // Null when the extra is absent; nothing here checks for that.
        allData = getIntent().getStringExtra("alldata");
        TitleBar titleBar = (TitleBar) findViewById(R.id.fdwa_titlebar);
        titleBar.setTitle(getString(com.didichuxing.provider.R.string.feedback_detail_title));
        titleBar.setLeftBackListener(new FeedbackDetailCloseListener(this));
        webView = (WebView) findViewById(R.id.fdwa_myWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new FeedbackDetailChromeClient(this));
        // Registered before loadUrl, so the object already exists when the page's script first
        // runs.
        webView.addJavascriptInterface(new JsBridge(this), FeedbackConstants.jsBridgeName);
        webView.loadUrl(PAGE_URL);
    }

    public static WebView getWebView(FeedbackDetailWebActivity activity) {
        return activity.webView;
    }

    public static String getAllData(FeedbackDetailWebActivity activity) {
        return activity.allData;
    }

    /** What the detail page's script calls, under FeedbackConstants.jsBridgeName. */
    public static class JsBridge {
        public final FeedbackDetailWebActivity activity;

        JsBridge(FeedbackDetailWebActivity activity) {
            this.activity = activity;
        }

        /** The page is ready: it gets the record. */
        @JavascriptInterface
        public void init() {
            // Methods called from page script run on a WebView background thread rather than the
            // UI thread, so the task is posted to the UI thread, where the WebView may be touched.
            activity.runOnUiThread(new FeedbackDetailSetDataTask(this));
        }
    }
}
