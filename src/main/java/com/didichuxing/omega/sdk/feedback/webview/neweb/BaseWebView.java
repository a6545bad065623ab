package com.didichuxing.omega.sdk.feedback.webview.neweb;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.FeedbackConstants;
import unnamed.JsBridge;

/**
 * The web view of AfantyWebActivity: JavaScript and DOM storage on, the page's JsBridge under
 * FeedbackConstants.jsBridgeName, a loading dialog, and file inputs handed to the
 * FileChooserListener. It remembers the page it was last asked to show, so that a retry after an
 * error page (about:blank) loads that page again.
 */
public class BaseWebView extends WebView {

    /** Picks a file for a file input of the page and hands its Uri (or null) to the callback. */
    public interface FileChooserListener {
        void onOpenFileChooser(ValueCallback<Uri> callback, String acceptType, boolean capture);
    }

    private ProgressDialog loading;
    private FileChooserListener fileChooserListener;
    private String pageUrl;

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebChromeClient(new FileChooserClient());
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setWebViewSetting(WebViewModel model) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    @SuppressLint("AddJavascriptInterface")
    public void setJavascriptBridge(JsBridge bridge) {
        addJavascriptInterface(bridge, FeedbackConstants.jsBridgeName);
    }

    public void setFileChooserListener(FileChooserListener listener) {
        fileChooserListener = listener;
    }

    @Override
    public void loadUrl(String url) {
        remember(url);
        super.loadUrl(url);
    }

    /** The page last asked for, about:blank and script calls aside. */
    public String getPageUrl() {
        return pageUrl;
    }

    private void remember(String url) {
        if (url != null && !url.startsWith("javascript:") && !url.equals("about:blank")) {
            pageUrl = url;
        }
    }

    public void showLoading(String status) {
        if (loading == null) {
            loading = new ProgressDialog(getContext());
            loading.setIndeterminate(true);
        }
        loading.setMessage(status);
        loading.show();
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /** Remembers each page the view starts, links followed in the page included. */
    public static class BaseWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (view instanceof BaseWebView) {
                ((BaseWebView) view).remember(url);
            }
        }
    }

    private class FileChooserClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams params) {
            if (fileChooserListener == null) {
                return false;
            }
            String[] types = params.getAcceptTypes();
            fileChooserListener.onOpenFileChooser(new ValueCallback<Uri>() {
                @Override
                public void onReceiveValue(Uri value) {
                    filePathCallback.onReceiveValue(value == null ? null : new Uri[] {value});
                }
            }, types != null && types.length > 0 ? types[0] : "", params.isCaptureEnabled());
            return true;
        }
    }
}
