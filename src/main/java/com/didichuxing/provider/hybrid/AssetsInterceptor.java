/*
 * Serves files from the app's packaged assets for WebView requests addressed to the app's own
 * package name. Any other request yields null.
 */
package com.didichuxing.provider.hybrid;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.IOException;
import java.util.Map;

import unnamed.BaseWebResponse;

public class AssetsInterceptor implements UrlInterceptor {

  private static final String ASSETS = "/assets/";

  @Override
  public WebResourceResponse intercept(WebView view, Uri url, String method, Map<String, String> headers) {
    WebResourceResponse response = null;

    final Context context = view.getContext();
    if (context.getPackageName().equals(url.getHost())) {
      final String path = url.getPath();
      if (!TextUtils.isEmpty(path) && path.startsWith(ASSETS)) {
        try {
          AssetManager manager = view.getResources().getAssets();
          // Strips the /assets/ prefix, so the path /assets/img/a.png opens asset img/a.png; a
          // missing asset throws IOException, which is swallowed, and null is returned.
          response = new BaseWebResponse(BaseWebResponse.mimeTypeOf(url),
                                         manager.open(path.substring(ASSETS.length())));
        } catch (IOException e) {
          // ignored
        }
      }
    }

    return response;
  }
}
