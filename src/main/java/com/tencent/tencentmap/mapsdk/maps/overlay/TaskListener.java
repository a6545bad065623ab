/*
 * Callbacks mirroring the downloader's task events; TaskManager's adapters forward each event with
 * its DownloaderTask wrapped as a Task.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

public interface TaskListener {
    public void onAdded(Task task);

    public void onDeleted(Task task);

    public void onCompleted(Task task);

    public void onFailed(Task task);

    public void onPaused(Task task);

    public void onResumed(Task task);

    public void onStarted(Task task);

    public void onStopped(Task task);

    public void onProgress(Task task);

    public void onCanceled(Task task);

    public void onRetry(Task task);

    public void onWaiting(Task task);

    public void onUpdated(Task task);
}
