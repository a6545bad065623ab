/*
 * Contract for deciding whether a URL load in a WebView should be overridden, returning true to
 * override it.
 */
package com.didichuxing.provider.hybrid;

import android.webkit.WebView;

public interface UrlOverrider {

  boolean shouldOverrideUrlLoading(WebView view, String url);
}
