/*
 * Portrait, title-less screen that shows one web page in a BaseWebView with a title bar and an
 * error panel. onCreate builds a WebViewModel from the intent, then inflates the layout, binds
 * views, sets up the title bar and configures and loads the WebView. PageWebClient keeps the title
 * in step with the page, hides the loading indicator and swaps in the error panel on failure. The
 * back key and the title back button walk the history and finish with RESULT_OK when no other page
 * is left. File chooser and camera results return through onActivityResult to a callback and file
 * that outside listeners set through the static accessors.
 */
package com.didichuxing.omega.sdk.feedback.webview.neweb;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.didichuxing.omega.sdk.feedback.webview.TitleBar;
import com.didichuxing.omega.sdk.omegasdk_feedback.R;

import java.io.File;

import unnamed.BackClickListener;
import unnamed.FileChooserHandler;
import unnamed.JsBridge;
import unnamed.NetworkUtils;
import unnamed.RetryClickListener;
import unnamed.WebViewRegistry;

public class AfantyWebActivity extends FragmentActivity {

    /** WebViewModel的Key */
    public static final String EXTRA_WEB_VIEW_MODEL = "web_view_model";
    /**
     * Plain intent extras, read only when no serialized model is passed; a title extra also stops
     * page titles from replacing it.
     */
    private static final String URL_KEY = "url";
    private static final String TITLE_KEY = "title";

    /**
     * Request codes that onActivityResult routes to handleActivityResult; any other code only
     * reaches the superclass.
     */
    private static final int REQUEST_FILE_CHOOSER = 1005;
    private static final int REQUEST_CAPTURE = 1006;

    private View contentView;
    private TitleBar titleBar;
    private BaseWebView webView;
    private View errorView;
    private ImageView errorImage;
    private TextView errorText;

    /**
     * Built in onCreate and read by title setup, page loading and the page client; it stays null
     * only when onCreate finishes early.
     */
    private WebViewModel model;

    // 相机文件
    private File cameraFile;
    /**
     * Pending chooser callback, paired with cameraFile; both are set from outside through the
     * static setters and cleared after each result.
     */
    private ValueCallback<Uri> filePathCallback;

    // 以下静态方法供外部的监听器访问本页面
    public static ValueCallback setFilePathCallback(AfantyWebActivity activity, ValueCallback callback) {
        activity.filePathCallback = callback;
        return callback;
    }

    public static File setCameraFile(AfantyWebActivity activity, File file) {
        activity.cameraFile = file;
        return file;
    }

    public static void performBack(AfantyWebActivity activity) {
        activity.navigateBackInHistory();
    }

    public static void showLoadingStatus(AfantyWebActivity activity, String status) {
        activity.showStatus(status);
    }

    public static BaseWebView getBaseWebView(AfantyWebActivity activity) {
        return activity.webView;
    }

    public static View getErrorView(AfantyWebActivity activity) {
        return activity.errorView;
    }

    public static View getContentView(AfantyWebActivity activity) {
        return activity.contentView;
    }

    public static File getCameraFile(AfantyWebActivity activity) {
        return activity.cameraFile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both calls come before setContentView, since a window feature must be requested before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (getIntent() == null) {
            finishCancelled();
            return;
        } else {
            // A serialized model wins; otherwise a url extra builds a fresh model. For example,
            // url alone gives an empty title with auto-title on, while url plus title fixes that
            // title. With neither extra the screen finishes cancelled.
            if (getIntent().hasExtra(EXTRA_WEB_VIEW_MODEL)) {
                model = (WebViewModel) getIntent().getSerializableExtra(EXTRA_WEB_VIEW_MODEL);
            } else if (getIntent().hasExtra(URL_KEY)) {
                model = new WebViewModel();
                model.url = getIntent().getStringExtra(URL_KEY);
                if (getIntent().hasExtra(TITLE_KEY)) {
                    model.title = getIntent().getStringExtra(TITLE_KEY);
                    model.canChangeWebViewTitle = false;
                }
            } else {
                finishCancelled();
                return;
            }
        }
        // Kept in contentView so outside code can reach the root through getContentView.
        contentView = LayoutInflater.from(this).inflate(R.layout.afanty_webview_main, null);
        setContentView(contentView);
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE_CHOOSER || requestCode == REQUEST_CAPTURE) {
            handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here; navigateBackInHistory decides whether the activity
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            navigateBackInHistory();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
        // The WebView is unregistered, detached from its parent and stripped of child views before
        // destroy is called on it.
        if (webView != null) {
            WebViewRegistry.clear();
            ((ViewGroup)webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Field initializers run during construction, before onCreate, so these listeners receive the
     * activity before any view exists.
     */
    private final View.OnClickListener backClickListener = new BackClickListener(this);

    private void showStatus(String status) {
        if (webView != null) {
            webView.showLoading(status);
        }
    }

    private void hideLoading() {
        if (webView != null) {
            webView.hideLoading();
        }
    }

    private void finishCancelled(){
        setResult(RESULT_CANCELED);
        finish();
    }

    private void finishOk() {
        setResult(RESULT_OK);
        finish();
    }

    private void initViews() {
        titleBar = findViewById(R.id.afanty_web_title_bar);
        webView = findViewById(R.id.afanty_web_view);
        errorView = findViewById(R.id.afanty_web_error_view);
        errorImage = findViewById(R.id.afanty_web_error_image);
        errorText = findViewById(R.id.afanty_web_error_text);

        setupTitleBar();
        loadPage();
    }

    private void setupTitleBar() {
        // An empty model title leaves the bar's title as the layout set it; the back button is
        // always installed.
        if (!TextUtils.isEmpty(model.title)) {
            titleBar.setTitle(model.title);
        }
        titleBar.setLeftBackListener(backClickListener);
    }


    private void loadPage() {
        // An empty url ends the screen with RESULT_CANCELED without configuring the WebView.
        if (TextUtils.isEmpty(model.url)) {
            finishCancelled();
        } else {
            // Settings, client, bridge and chooser listener are attached and the view registered
            // before loadUrl, so the first load already uses them.
            webView.setWebViewSetting(model);
            webView.setWebViewClient(new PageWebClient());
            webView.setJavascriptBridge(new JsBridge());
            webView.setFileChooserListener(fileChooserListener);
            WebViewRegistry.register(webView);

            // This indicator is hidden again by onPageFinished, onReceivedError or onDestroy.
            showStatus(getString(R.string.afanty_webview_loading));
            String url = model.url;
            webView.loadUrl(url);
        }
    }

    private void showError(int errorCode) {
        errorView.setVisibility(View.VISIBLE);
        // Host lookup, connect and proxy failures, and any unlisted code, get the connect-fail
        // look with a retry click. File-not-found and timeout get their own look with a null click
        // listener, so tapping the panel does nothing.
        if (errorCode == WebViewClient.ERROR_FILE_NOT_FOUND) {
            errorImage.setImageResource(R.drawable.afanty_icon_webview_error_notfound);
            errorText.setText(R.string.afanty_webview_error_notfound);
            errorView.setOnClickListener(null);
        } else if (errorCode == WebViewClient.ERROR_HOST_LOOKUP
                || errorCode == WebViewClient.ERROR_CONNECT
                || errorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION) {
            errorImage.setImageResource(R.drawable.afanty_icon_webview_error_connectfail);
            errorText.setText(R.string.afanty_webview_error_connectfail);
            errorView.setOnClickListener(retryClickListener);
        } else  if (errorCode == WebViewClient.ERROR_TIMEOUT) {
            errorImage.setImageResource(R.drawable.afanty_icon_webview_error_busy);
            errorText.setText(R.string.afanty_webview_error_busy);
            errorView.setOnClickListener(null);
        } else {
            errorImage.setImageResource(R.drawable.afanty_icon_webview_error_connectfail);
            errorText.setText(R.string.afanty_webview_error_connectfail);
            errorView.setOnClickListener(retryClickListener);
        }
    }

    private void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // result stays null on cancel, on an empty data string, or on a capture with no
        // cameraFile; null is still passed on. For example, a capture with RESULT_OK and a set
        // cameraFile yields that file's URI.
        Uri result = null;
        if (requestCode == REQUEST_FILE_CHOOSER && resultCode == RESULT_OK) {
            String dataString = data.getDataString();
            result = dataString == null ? null : Uri.parse(dataString);
        }
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK) {
            if (cameraFile != null) {
                result = Uri.fromFile(cameraFile);
            }
        }

        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(result);
        }
        // Both fields are cleared after every result, so the next chooser request starts fresh.
        filePathCallback = null;
        cameraFile = null;
    }

    private final View.OnClickListener retryClickListener = new RetryClickListener(this);

    private void navigateBackInHistory(){
        boolean canGoBack = false;
        WebBackForwardList forwardList = webView.copyBackForwardList();
        // Steps count back from the current entry: -1 is the previous page, -2 the one before, and
        // so on.
        int step = -1;
        String originalUrl = webView.getUrl();

        while(webView.canGoBackOrForward(step)) {
            // On a blank page while offline, the screen finishes instead of walking history; this
            // is checked only when at least one step back exists.
            if(TextUtils.equals(originalUrl, "about:blank") && !NetworkUtils.isConnected(this)) {
                finishOk();
                return;
            }
            String url = getWebUrl(forwardList, step);
            // Entries equal to the current URL or about:blank are skipped. For example, with
            // history A, about:blank, B and B current, step -1 is skipped and step -2 goes back to
            // A; if no entry qualifies, the screen finishes with RESULT_OK.
            if(url != null && !TextUtils.equals(url, originalUrl) && !TextUtils.equals(url, "about:blank")){
                webView.goBackOrForward(step);
                canGoBack = true;
                break;
            }
            --step;
        }
        if (!canGoBack){
            finishOk();
        }
    }

    private String getWebUrl(WebBackForwardList list, int index) {
        // The index is relative to the current entry; a missing item yields a null URL, which the
        // caller skips.
        WebHistoryItem item = list.getItemAtIndex(list.getCurrentIndex()+index);
        return item == null ? null : item.getUrl();
    }

    /**
     * onPageStarted resets the title to the model's title, onPageFinished may replace it with the
     * page title, and errors switch to the error panel.
     */
    class PageWebClient extends BaseWebView.BaseWebViewClient{
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            String title = view.getTitle();
            if (model.canChangeWebViewTitle) {
                if (title == null) {
                    title = "";
                } else if (TextUtils.equals(title, "about:blank")) {
                    title = "";
                } else if (view.getUrl() != null) {
                    Uri uri = Uri.parse(view.getUrl());
                    if (uri.getHost() != null && title.contains(uri.getHost())) {
                        title = "";
                    }
                }
                titleBar.setTitle(title);
            }
            hideLoading();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            titleBar.setTitle(model.title);
        }

        // 出错时清空当前页面，低版本用clearView，其余加载空白页
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            hideLoading();
            // Below API 18 clearView blanks the page; newer levels load about:blank, which
            // navigateBackInHistory later skips.
            if (android.os.Build.VERSION.SDK_INT < 18) {
                view.clearView();
            } else {
                view.loadUrl("about:blank");
            }
            showError(errorCode);
        }
    }

    private final BaseWebView.FileChooserListener fileChooserListener = new FileChooserHandler(this);
}
