package com.didichuxing.sofa.business.hybrid;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import com.didichuxing.provider.hybrid.UrlOverrider;

import unnamed.AppConfig;
import unnamed.OrderRecordFragment;

/**
 * The order links of the wallet pages (the host of AppConfig.BALANCE_URL, a path with "order"): the
 * driver's order records open in the app.
 */
public class WalletOrderOverrider implements UrlOverrider {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        String host = Uri.parse(AppConfig.BALANCE_URL).getHost();
        if (uri == null || host == null || !host.equals(uri.getHost()) || uri.getPath() == null
                || !uri.getPath().contains("order")) {
            return false;
        }
        Context context = view.getContext();
        if (!(context instanceof Activity)) {
            return false;
        }
        OrderRecordFragment.start((Activity) context);
        return true;
    }
}
