package com.didichuxing.sofa.business.hybrid;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.didichuxing.provider.hybrid.UrlOverrider;

import unnamed.AppConfig;
import unnamed.HybridFragment;

/**
 * A feedback page (AppConfig's feedback URLs) opened from another page gets a web screen of its own,
 * so that back returns to the page the driver came from.
 */
public class FeedBackOverrider implements UrlOverrider {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || !(url.startsWith(AppConfig.FEEDBACK_URL) || url.startsWith(AppConfig.FEEDBACK_LEGACY_URL)
                || url.startsWith(AppConfig.FEEDBACK_H5_URL))) {
            return false;
        }
        Context context = view.getContext();
        context.startActivity(new Intent(context, HybridFragment.class).setData(Uri.parse(url))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }
}
