/*
 * Fetches an http or https WebView request itself through HttpURLConnection and wraps the reply in
 * a WebResourceResponse. First it detects by reflection whether an HttpResponseCache is available
 * and enables connection caching only if one is. It then copies the request headers, connects, and
 * derives the MIME type and charset from Content-Type. Any failure is logged and gives null.
 */
package com.didichuxing.provider.hybrid;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import unnamed.LoggerFactory2;
import unnamed.TaggedLogger;

public class DefaultUrlInterceptor implements UrlInterceptor {

  private static final TaggedLogger sLogger = LoggerFactory2.getLogger("DefaultUrlInterceptor");

  @SuppressWarnings("unchecked")
  @Override
  public WebResourceResponse intercept(WebView view, Uri url, String method, Map<String, String> headers) {
    WebResourceResponse response = null;

    final String urlText = url.toString();
    // Only http and https URLs are handled; anything else, such as file: or data: URLs, returns
    // null right away.
    if (!URLUtil.isNetworkUrl(urlText)) {
      sLogger.debug("Non-HTTP request ignored: %s", urlText);
      return null;
    }

    HttpURLConnection connection = null;
    try {
      boolean cache;

      // HttpResponseCache is looked up by name and its static getters are invoked reflectively; if
      // the class or either method is missing, the exception sets caching off instead of failing
      // the request.
      try {
        final Class<?> clazz = Class.forName("android.net.http.HttpResponseCache");
        final Method getDefault = clazz.getMethod("getDefault");
        final Method getInstalled = clazz.getMethod("getInstalled");

        // Both methods are static, so the receiver passed to invoke is ignored; caching is on if
        // either a default or an installed cache is non-null.
        if (getDefault.invoke(clazz) != null || getInstalled.invoke(clazz) != null) {
          cache = true;
        } else {
          cache = false;
          sLogger.debug("Neither default HttpResponseCache nor installed HttpResponseCache is available");
        }
      } catch (Exception e) {
        cache = false;
        sLogger.debug("No HTTP response cache found", e);
      }

      final URL realUrl = new URL(urlText);
      connection = (HttpURLConnection) realUrl.openConnection();

      if (headers != null) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
          connection.addRequestProperty(header.getKey(), header.getValue());
        }
      }

      connection.setUseCaches(cache);
      connection.setRequestMethod(method);
      connection.connect();

      final String contentType = connection.getContentType();
      final String contentEncoding = connection.getContentEncoding();
      final String mimeType;
      if (TextUtils.isEmpty(contentType)) {
        // Without a Content-Type header the type is guessed from the URL's file name, which can
        // yield null for unknown extensions.
        mimeType = URLConnection.guessContentTypeFromName(urlText);
      } else {
        // Drops the parameters from the header, e.g. "text/html; charset=GBK" becomes "text/html".
        mimeType = contentType.replaceAll(";\\s*.+$", "");
      }
      final String encoding;
      // The charset parameter of the Content-Type is passed as the encoding; without one, UTF-8 is passed.
      if (TextUtils.isEmpty(contentType) || !contentType.matches("(?i).*charset=.*")) {
        encoding = "UTF-8";
      } else {
        // Extracts the charset value without quotes, e.g. text/html; charset="GBK" yields GBK and
        // "text/css;charset=utf-8; x=1" yields utf-8.
        encoding = contentType.replaceAll("(?i)^.*charset=\\s*\"?([^;\"\\s]+).*$", "$1");
      }

      final Map<String, List<String>> headerFields = connection.getHeaderFields();

      if (headerFields != null && !headerFields.isEmpty()) {
        final List<String> cookies = headerFields.get("Set-Cookie");
        if (cookies != null && !cookies.isEmpty() && CookieManager.getDefault() != null) {
        }
      }

      // The connection is left open on success, because the returned response reads from its input
      // stream.
      response = new WebResourceResponse(mimeType, encoding, connection.getInputStream());
    } catch (Exception e) {
      // On any exception the connection, if one was opened, is disconnected and null is returned.
      sLogger.error(e.getMessage(), e);
      if (connection != null) {
        connection.disconnect();
      }
    }

    return response;
  }
}
