/*
 * Routes page navigation and resource requests through registered overriders and interceptors.
 * They are tried in insertion order until one handles the request. Both shouldInterceptRequest
 * overloads end in interceptRequest; the older one supplies GET and only a User-Agent header.
 * After each page load, the page title is copied to a hosting Activity and cookies are flushed to
 * storage. Resource loads and errors are only logged.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.didichuxing.provider.hybrid.HybridWebView;
import com.didichuxing.provider.hybrid.UrlInterceptor;
import com.didichuxing.provider.hybrid.UrlOverrider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceConfigurationError;

public class HybridWebViewClient extends WebViewClient {
    private static final TaggedLogger logger = LoggerFactory2.getLogger("HybridWebViewClient");

    /**
     * Both lists are consulted in insertion order, and null entries are skipped. The same object
     * can be added twice, and each remove call takes out only its first occurrence.
     */
    protected final List<UrlOverrider> urlOverriders = new ArrayList<>();
    protected final List<UrlInterceptor> urlInterceptors = new ArrayList<>();
    protected final HybridWebView hybridWebView;

    public HybridWebViewClient(HybridWebView hybridWebView) {
        this.hybridWebView = hybridWebView;
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            for (UrlOverrider overrider : urlOverriders) {
                // The first overrider that returns true stops the loop and tells WebView the URL
                // was handled; later overriders are not asked.
                if (overrider != null && overrider.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
            }
        } catch (ServiceConfigurationError ex) {
            logger.error(ex.getMessage(), ex);
        }
        // The WebViewClient default returns false, which lets WebView load the URL itself.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        logger.debug("Loading %s ...", url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Context context = view.getContext();
        // Only an Activity host receives the page title as its window title.
        if (context instanceof Activity) {
            ((Activity) context).setTitle(view.getTitle());
        }
        // Flush any remaining cookie changes to persistent storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Map<String, String> headers = new HashMap<>();
        // The legacy callback passes only a URL, so the request is rebuilt as a GET carrying the
        // WebView's user agent.
        headers.put("User-Agent", hybridWebView.getUserAgent());
        return interceptRequest(view, Uri.parse(url), "GET", headers);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view,
                                                      WebResourceRequest request) {
        // WebView calls this on a background thread, so interceptors also run off the UI thread.
        return interceptRequest(view, request.getUrl(), request.getMethod(), request.getRequestHeaders());
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        logger.error("Received error %d from %s: %s", errorCode, failingUrl, description);
    }

    public void addUrlOverrider(UrlOverrider overrider) {
        urlOverriders.add(overrider);
    }

    public void removeUrlOverrider(UrlOverrider overrider) {
        urlOverriders.remove(overrider);
    }

    public void addUrlInterceptor(UrlInterceptor interceptor) {
        urlInterceptors.add(interceptor);
    }

    public void removeUrlInterceptor(UrlInterceptor interceptor) {
        urlInterceptors.remove(interceptor);
    }

    /**
     * Returns the first non-null interceptor response. A null result lets WebView fetch the
     * resource itself.
     */
    private WebResourceResponse interceptRequest(WebView view, Uri url, String method, Map<String, String> requestHeaders) {
        try {
            for (UrlInterceptor interceptor : urlInterceptors) {
                if (interceptor != null) {
                    WebResourceResponse response = interceptor.intercept(view, url, method, requestHeaders);
                    if (response != null) {
                        return response;
                    }
                }
            }
        } catch (ServiceConfigurationError ex) {
            logger.error(ex.getMessage(), ex);
        }
        return null;
    }
}
