/*
 * Contract for answering a WebView request with a WebResourceResponse, given the URL, HTTP method
 * and request headers; the implementations here return null when they do not serve it.
 */
package com.didichuxing.provider.hybrid;

import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.util.Map;

public interface UrlInterceptor {

  WebResourceResponse intercept(WebView view, Uri url, String method, Map<String, String> headers);
}
