/*
 * Runs AfantyWebActivity under Robolectric through two load errors on one page. After a timeout
 * the error view shows, and a tap loads about:blank while the error view stays. After a connection
 * error the connect-fail text shows, and a tap hides the error view and loads the first URL again.
 */
package com.didichuxing.omega.sdk.feedback.webview.neweb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;

import com.didichuxing.omega.sdk.omegasdk_feedback.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The generic web page shows an error after a failed load, and a tap retries where it may. */
@RunWith(RobolectricTestRunner.class)
public class AfantyWebActivityTest {
    private static final String URL = "http://feedback.example/crm/feedback/feedbackh5/v2?tab=1";

    @Test
    public void tapOnAConnectionErrorReloadsThePageAndATimeoutOffersNoRetry() {
        // The url extra is the page the activity loads first, as the check against the shadow's
        // last loaded URL shows.
        AfantyWebActivity activity = Robolectric.buildActivity(AfantyWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AfantyWebActivity.class).putExtra("url", URL))
                .setup().get();
        BaseWebView webView = AfantyWebActivity.getBaseWebView(activity);
        View error = AfantyWebActivity.getErrorView(activity);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());

        // as the WebView reports a load that timed out
        client.onReceivedError(webView, WebViewClient.ERROR_TIMEOUT, "timeout", URL);
        assertEquals(View.VISIBLE, error.getVisibility());
        error.performClick();
        // The last load is about:blank, so a tap after a timeout blanks the page instead of
        // retrying it.
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, error.getVisibility());

        // The same client and error view take a second error, which replaces the timeout state.
        client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "refused", URL);
        assertEquals(activity.getString(R.string.afanty_webview_error_connectfail),
                ((android.widget.TextView) activity.findViewById(R.id.afanty_web_error_text)).getText().toString());
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        // The retry loads the original URL again.
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
    }
}
