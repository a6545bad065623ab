package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.didichuxing.provider.R;
import com.didichuxing.provider.hybrid.AssetsInterceptor;
import com.didichuxing.provider.hybrid.DefaultUrlInterceptor;
import com.didichuxing.provider.hybrid.HybridWebView;
import com.didichuxing.provider.hybrid.UrlOverrider;

/**
 * Shows a web page in a HybridWebView. Opened as a screen with
 * {@code new Intent(context, HybridFragment.class).setData(uri)} (the start redirects it to
 * WrapperActivity) or start(activity, url), or put into a container of an activity with
 * showInActivity. The web client gets the UrlOverriders registered for the app and serves the
 * app's assets; back goes back in the page history first.
 */
public class HybridFragment extends BaseFragment implements BackPressHandler {

    static final String URL_KEY = "url";

    private HybridWebView webView;

    public static void start(Activity activity, String url) {
        activity.startActivity(new Intent(activity, HybridFragment.class).setData(Uri.parse(url)));
    }

    public static void showInActivity(FragmentActivity activity, int containerId, String url) {
        HybridFragment fragment = new HybridFragment();
        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, HybridFragment.class.getName()).commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.provider_fragment_hybrid;
    }

    @Override
    public void initView() {
        webView = (HybridWebView) rootView.findViewById(R.id.provider_fragment_hybrid_webview);
        HybridWebViewClient client = (HybridWebViewClient) webView.getWebViewClient();
        for (UrlOverrider overrider : ProviderLoader.load(UrlOverrider.class)) {
            client.addUrlOverrider(overrider);
        }
        client.addUrlInterceptor(new AssetsInterceptor());
        client.addUrlInterceptor(new DefaultUrlInterceptor());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String url = getUrl();
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /** The url argument of showInActivity, else the data of the hosting activity's intent. */
    String getUrl() {
        if (getArguments() != null && getArguments().getString(URL_KEY) != null) {
            return getArguments().getString(URL_KEY);
        }
        Uri data = getActivity().getIntent().getData();
        return data == null ? null : data.toString();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroyView();
    }
}
