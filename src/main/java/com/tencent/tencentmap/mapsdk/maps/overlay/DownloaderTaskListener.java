package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * The event slots of a download task. DownloaderTask fills them as OfflineDownloadManager, their
 * one user, reads them: onWaiting when the transfer runs, onCanceled with each progress step,
 * onAdded when the file is complete, onPaused when it failed (getErrorCode tells why) and
 * onStarted when it was stopped by pause or cancel.
 */
public interface DownloaderTaskListener {
    void onAdded(DownloaderTask task);

    void onDeleted(DownloaderTask task);

    void onCompleted(DownloaderTask task);

    void onFailed(DownloaderTask task);

    void onPaused(DownloaderTask task);

    void onResumed(DownloaderTask task);

    void onStarted(DownloaderTask task);

    void onStopped(DownloaderTask task);

    void onProgress(DownloaderTask task);

    void onCanceled(DownloaderTask task);

    void onRetry(DownloaderTask task);

    void onWaiting(DownloaderTask task);

    void onUpdated(DownloaderTask task);
}
