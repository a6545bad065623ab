package com.didichuxing.sofa.business.hybrid;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.didichuxing.provider.hybrid.UrlOverrider;

/**
 * Links that are no web page (tel:, sms:, mailto:, the app's own schemes...) go to the app that
 * handles them; a WebView can't load them. Web links and the share links are left to the others.
 */
public class SofaUrlOverrider implements UrlOverrider {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        String scheme = uri == null ? null : uri.getScheme();
        if (scheme == null || "http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)
                || "share".equals(scheme)) {
            return false;
        }
        Context context = view.getContext();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // nothing handles it: the page stays
        }
        return true;
    }
}
