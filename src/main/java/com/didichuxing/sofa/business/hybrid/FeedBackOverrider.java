package com.didichuxing.sofa.business.hybrid;

import android.net.Uri;
import android.webkit.WebView;

import com.didichuxing.provider.hybrid.UrlOverrider;

import unnamed.AppConfig;
import unnamed.FeedbackSession;

/**
 * The pages of the feedback service (AppConfig.FEEDBACK_H5_URL's host and path, whatever the query:
 * the form and the driver's list) open in the feedback screen (FeedbackSession.openUrl).
 */
public class FeedBackOverrider implements UrlOverrider {

    private static final Uri FEEDBACK = Uri.parse(AppConfig.FEEDBACK_H5_URL);

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        if (uri == null || !FEEDBACK.getHost().equals(uri.getHost()) || !FEEDBACK.getPath().equals(uri.getPath())) {
            return false;
        }
        FeedbackSession.openUrl(url);
        return true;
    }
}
