/*
 * Turns a share: link into an ACTION_SEND chooser with one plain-text message built from its text
 * and url query parameters.
 */
package com.didichuxing.sofa.business.hybrid;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.didichuxing.provider.hybrid.UrlOverrider;

/**
 * A share link of a page ({@code share://?text=...&url=...}): the text and link go to Android's
 * share sheet.
 */
public class ShareUrlOverrider implements UrlOverrider {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        if (uri == null || !"share".equals(uri.getScheme())) {
            return false;
        }
        String text = uri.getQueryParameter("text");
        String link = uri.getQueryParameter("url");
        StringBuilder message = new StringBuilder(text == null ? "" : text);
        if (link != null) {
            // The space goes in only after non-empty text: text Hi and url x give "Hi x", while a
            // url alone gives just x.
            message.append(message.length() > 0 ? " " : "").append(link);
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, message.toString());
        Context context = view.getContext();
        // NEW_TASK lets a non-Activity context start the chooser; returning true keeps the WebView
        // from loading the share: link.
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }
}
