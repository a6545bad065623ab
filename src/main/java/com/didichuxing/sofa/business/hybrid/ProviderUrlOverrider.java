package com.didichuxing.sofa.business.hybrid;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.didichuxing.provider.hybrid.UrlOverrider;

import unnamed.AppConfig;

/**
 * The app's own page (AppConfig.PROVIDER_H5_URL), which a page opens to hand the driver back to the
 * app: the web screen closes and the screen below it shows again.
 */
public class ProviderUrlOverrider implements UrlOverrider {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || !url.startsWith(AppConfig.PROVIDER_H5_URL)) {
            return false;
        }
        Context context = view.getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        return true;
    }
}
