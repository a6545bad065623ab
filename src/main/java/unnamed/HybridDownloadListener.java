/*
 * Hands WebView download requests to the system DownloadManager. Each request copies the
 * User-Agent and Content-Disposition as headers and limits the allowed networks. When the URL has
 * a file extension, it saves into the public Downloads directory. A SecurityException on enqueue
 * is retried once with plain VISIBILITY_VISIBLE. An IllegalArgumentException on enqueue opens the
 * app-details settings screen of the downloads provider.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.didichuxing.provider.hybrid.HybridWebView;

public class HybridDownloadListener implements DownloadListener {
    /**
     * Package Uri of the system downloads provider, used to open its settings page.
     */
    private static final String downloadsPackage = "package:com.android.providers.downloads";
    private static final TaggedLogger logger = LoggerFactory2.getLogger("HybridDownloadListener");

    protected final Context appContext;
    protected final DownloadManager downloadManager;
    protected final int networkTypes;

    public HybridDownloadListener(HybridWebView hybridWebView) {
        // By default both mobile and Wi-Fi are allowed; the flags are bit values combined with OR.
        this(hybridWebView, DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
    }

    public HybridDownloadListener(HybridWebView hybridWebView, int networkTypes) {
        this.appContext = hybridWebView.getContext().getApplicationContext();
        // getSystemService can return null, and onDownloadStart then does nothing.
        this.downloadManager = (DownloadManager) hybridWebView.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        this.networkTypes = networkTypes;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (downloadManager != null) {
            DownloadManager.Request request;
            try {
                // DownloadManager.Request rejects URIs whose scheme is not http or https with
                // IllegalArgumentException. Such URLs are logged and dropped.
                request = new DownloadManager.Request(Uri.parse(url));
            } catch (IllegalArgumentException ex) {
                logger.error(ex.getMessage(), ex);
                return;
            }
            if (!TextUtils.isEmpty(userAgent)) {
                request.addRequestHeader("User-Agent", userAgent);
            }
            if (!TextUtils.isEmpty(contentDisposition)) {
                request.addRequestHeader("Content-Disposition", contentDisposition);
            }
            request.setAllowedNetworkTypes(networkTypes);
            request.setMimeType(mimetype);

            // URLUtil.guessFileName derives a name from Content-Disposition, the URL or the MIME
            // type. When the URL has no extension, no destination is set and DownloadManager uses
            // its own default location.
            if (!TextUtils.isEmpty(MimeTypeMap.getFileExtensionFromUrl(url))) {
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
            }

            // Media scanning and completion notifications are only available from Honeycomb on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); // 通知栏显示下载进度
            }

            try {
                // The inner try retries after a SecurityException. If the retry also throws
                // SecurityException, it leaves this method uncaught.
                try {
                    downloadManager.enqueue(request);
                } catch (SecurityException ex) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                    }
                    downloadManager.enqueue(request);
                }
            } catch (IllegalArgumentException ex) {
                try {
                    // 跳转到Android Settings 打开下载权限
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse(downloadsPackage));
                    // NEW_TASK is required because the activity is started from the application
                    // context, not from an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(intent);
                } catch (Exception ex1) {
                    // Any failure to open the settings screen is only logged.
                    logger.error(ex1.getMessage(), ex1);
                }
            }
        }
    }
}
