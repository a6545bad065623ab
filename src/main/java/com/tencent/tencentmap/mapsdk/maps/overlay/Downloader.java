package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.util.ArrayList;
import java.util.List;

/**
 * The download service behind TaskManager: it creates DownloaderTasks and keeps those not yet
 * removed. createTask takes its arguments in the places OfflineDownloadManager fills them.
 */
public class Downloader {
    private final List<DownloaderTask> tasks = new ArrayList<DownloaderTask>();

    public void initOptions(boolean use2G, boolean use3G) {
        configure(use2G, use3G);
    }

    /** Mobile-network options; a call stops every running task, as OfflineDataManager.stopAll expects. */
    public synchronized void configure(boolean use2G, boolean use3G) {
        for (DownloaderTask task : tasks) {
            task.cancel();
        }
    }

    public synchronized DownloaderTask createTask(int type, String unusedUrl, String downloadUrl,
            List<String> unusedPaths, String backupUrl, List<String> unusedNames, String saveDir, String fileName,
            DownloaderTaskListener listener, boolean foreground, long expectedSize) throws DownloaderStateException {
        if (downloadUrl == null || saveDir == null || fileName == null) {
            throw new DownloaderStateException("a download needs a URL, a directory and a file name");
        }
        DownloaderTask task = new DownloaderTask(type, downloadUrl, saveDir, fileName, listener, expectedSize);
        tasks.add(task);
        return task;
    }

    public synchronized void removeTask(DownloaderTask task) throws DownloaderStateException {
        if (task == null) {
            throw new DownloaderStateException("no task");
        }
        tasks.remove(task);
    }

    public synchronized List<DownloaderTask> getTasks() {
        return new ArrayList<DownloaderTask>(tasks);
    }

    /** Called when the task's data is removed: the transfer stops. */
    public void updateTask(DownloaderTask task, boolean foreground) {
        if (task != null) {
            task.cancel();
        }
    }
}
