package unnamed;

import android.webkit.WebView;

/**
 * The web view of the AfantyWebActivity on screen, set once its page is set up and cleared before
 * the view is destroyed.
 */
public final class WebViewRegistry {
    private static WebView current;

    private WebViewRegistry() {
    }

    public static synchronized void register(WebView webView) {
        current = webView;
    }

    public static synchronized void clear() {
        current = null;
    }
}
