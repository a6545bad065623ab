/*
 * Adds four URL overriders to a HybridWebView's client and passes links to
 * shouldOverrideUrlLoading directly. A share link opens a chooser around a send intent, and a tel
 * link opens an ACTION_VIEW intent. A feedback service URL starts AfantyWebActivity from the
 * application, and a provider H5 URL finishes the host. Ordinary web pages give false, so the
 * WebView loads them itself.
 */
package com.didichuxing.sofa.business.hybrid;

import android.app.Activity;
import android.content.Intent;

import com.didichuxing.omega.sdk.feedback.webview.neweb.AfantyWebActivity;
import com.didichuxing.provider.hybrid.HybridWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfig;
import unnamed.ContextProvider;
import unnamed.FeedbackConstants;
import unnamed.HybridWebViewClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Links of a hybrid page reach the overriders through the page's HybridWebViewClient. */
@RunWith(RobolectricTestRunner.class)
public class UrlOverriderTest {

    private Activity activity;
    private HybridWebView webView;
    private HybridWebViewClient client;

    @Before
    public void setUp() {
        // A plain Activity is enough as host: the tests read only started intents and isFinishing
        // from it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new HybridWebView(activity);
        client = (HybridWebViewClient) webView.getWebViewClient();
        client.addUrlOverrider(new SofaUrlOverrider());
        client.addUrlOverrider(new ShareUrlOverrider());
        client.addUrlOverrider(new ProviderUrlOverrider());
        client.addUrlOverrider(new FeedBackOverrider());
        // The feedback case below finds its started activity on the application's shadow, not the
        // activity's.
        ContextProvider.set(activity.getApplication());
    }

    @Test
    public void shareLinkGoesToTheShareSheet() {
        assertTrue(client.shouldOverrideUrlLoading(webView, "share://?text=My%20trip&url=https%3A%2F%2Fapp.example%2Ft%2F1"));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("My trip https://app.example/t/1", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void linkThatIsNoWebPageGoesToItsApp() {
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:10086"));

        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("tel:10086", view.getDataString());
    }

    @Test
    public void feedbackServicePageOpensInTheFeedbackScreen() {
        // Any path after FeedbackConstants.shakeTab2Url is matched, here t-1, and the full URL is
        // passed on unchanged in the url extra.
        String url = FeedbackConstants.shakeTab2Url + "t-1";
        assertTrue(client.shouldOverrideUrlLoading(webView, url));

        Intent open = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(AfantyWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(url, open.getStringExtra("url"));
    }

    @Test
    public void providerPageClosesTheWebScreenAndWebPagesLoadInPlace() {
        // Neither an ordinary https page nor another path on the feedback host is overridden, and
        // no activity starts.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://app.example/h5/driver/valuation-rules/"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://feedback.example/crm/other"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // A query string after PROVIDER_H5_URL still matches, and handling it finishes the host
        // activity.
        assertTrue(client.shouldOverrideUrlLoading(webView, AppConfig.PROVIDER_H5_URL + "?from=page"));
        assertTrue(activity.isFinishing());
    }
}
