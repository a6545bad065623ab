/*
 * WebView preset for hybrid pages. The constructor creates private storage folders for app cache,
 * geolocation and, below API 19, databases. It enables JavaScript, DOM storage, app cache and
 * geolocation while turning file access off. It appends the package name and version to the user
 * agent and installs its own WebView, Chrome and download clients. Every loadUrl call first passes
 * the URL through the registered rewriters, and file chooser requests go to an optional launcher.
 */
package com.didichuxing.provider.hybrid;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.FileChooserCallbackAdapter;
import unnamed.ContentFileChooser;
import unnamed.FileChooserLauncher;
import unnamed.HybridDownloadListener;
import unnamed.HybridWebViewClient;
import unnamed.UrlRewriter;

public class HybridWebView extends WebView {

  /**
   * Fixed at construction as the WebView's default user agent plus a package suffix, e.g.
   * "<default UA> com.example.app/1.2.3".
   */
  private final String userAgent;
  /**
   * Applied in insertion order during loadUrl, with each rewriter given the previous one's output.
   */
  private final List<UrlRewriter> urlRewriters = new ArrayList<UrlRewriter>();
  /**
   * May be null; the chooser paths then do nothing or fall back to the WebView's default handling.
   */
  private FileChooserLauncher fileChooserOpener;

  public HybridWebView(Context context) {
    this(context, null);
  }

  public HybridWebView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HybridWebView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // getDir creates the private "hybrid" directory if needed; the subfolders are created below
    // only when absent.
    final File dir = context.getDir("hybrid", Context.MODE_PRIVATE);

    final File appCacheDir = new File(dir, "appcache");
    if (!appCacheDir.exists()) {
      //noinspection ResultOfMethodCallIgnored
      appCacheDir.mkdirs();
    }

    final File geoDir = new File(dir, "geolocation");
    if (!geoDir.exists()) {
      //noinspection ResultOfMethodCallIgnored
      geoDir.mkdirs();
    }

    final WebSettings settings = getSettings();
    // If the package info lookup fails the suffix is empty, leaving the default user agent
    // followed by a trailing space.
    userAgent = settings.getUserAgentString() + " " + getPackageUserAgentSuffix(context);

    // File access, and on API 16 and later file-URL access, is turned off for all pages.
    settings.setAllowFileAccess(false);
    settings.setAppCacheEnabled(true);
    settings.setAppCachePath(appCacheDir.getAbsolutePath());
    settings.setBuiltInZoomControls(false);
    settings.setDefaultTextEncodingName("UTF-8");
    settings.setDatabaseEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setGeolocationEnabled(true);
    settings.setGeolocationDatabasePath(geoDir.getAbsolutePath());
    settings.setJavaScriptEnabled(true);
    settings.setUserAgentString(userAgent);
    settings.setUseWideViewPort(true);

    setUniversalFileAccess(settings, false);

    // Render priority is set only below API 18.
    if (Build.VERSION.SDK_INT < 18) {
      settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    }

    // An explicit database path is set only below API 19.
    if (Build.VERSION.SDK_INT < 19) {
      final File dbDir = new File(dir, "databases");
      if (!dbDir.exists()) {
        //noinspection ResultOfMethodCallIgnored
        dbDir.mkdirs();
      }
      settings.setDatabasePath(dbDir.getAbsolutePath());
    }

    setWebViewClient(new HybridWebViewClient(this));
    setWebChromeClient(new HybridWebChromeClient(this));
    setDownloadListener(new HybridDownloadListener(this));
  }

  @Override
  public void loadUrl(String url) {
    // Routes the one-argument form through the header overload, so rewriting happens in only one
    // place.
    loadUrl(url, Collections.<String,String>emptyMap());
  }

  @Override
  public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
    for (UrlRewriter urlRewriter : urlRewriters) {
      // Null entries are skipped, e.g. rewriters [a, null, b] turn url into
      // b.rewrite(a.rewrite(url)).
      if (urlRewriter != null) {
        url = urlRewriter.rewrite(url);
      }
    }

    super.loadUrl(url, additionalHttpHeaders);
  }

  public String getUserAgent() {
    return userAgent;
  }

  public void setFileChooserOpener(FileChooserLauncher fileChooserOpener) {
    this.fileChooserOpener = fileChooserOpener;
  }

  public FileChooserLauncher getFileChooserOpener() {
    return fileChooserOpener;
  }

  public void addUrlRewriter(UrlRewriter urlRewriter) {
    // Duplicates are allowed and then applied twice; remove takes out only the first matching
    // entry.
    urlRewriters.add(urlRewriter);
  }

  public void removeUrlRewriter(UrlRewriter urlRewriter) {
    urlRewriters.remove(urlRewriter);
  }

  private String getPackageUserAgentSuffix(Context context) {
    String suffix = "";

    PackageManager pm = context.getPackageManager();
    String pkgName = context.getPackageName();

    try {
      PackageInfo pkg = pm.getPackageInfo(pkgName, 0);
      suffix = pkgName + "/" + pkg.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      // ignored
    }

    return suffix;
  }

  @TargetApi(16)
  protected static void setUniversalFileAccess(WebSettings settings, boolean flag) {
    // These two settings exist only from API 16, so on older versions the call does nothing.
    if (Build.VERSION.SDK_INT >= 16) {
      settings.setAllowFileAccessFromFileURLs(flag);
      settings.setAllowUniversalAccessFromFileURLs(flag);
    }
  }

  protected void showFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    // Without a launcher nothing happens, so uploadMsg is never called back.
    final FileChooserLauncher launcher = fileChooserOpener;
    if (launcher != null) {
      launcher.launch(this, new FileChooserCallbackAdapter(this, uploadMsg),
                      new ContentFileChooser(this, getContext(), acceptType, capture));
    }
  }
}
