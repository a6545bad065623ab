package unnamed;

import android.util.Log;

/**
 * Waits until every range task has counted down the latch. It reports success when the partial
 * file's length equals expectedLength, and failure otherwise.
 */
class DownloadCompletionTask implements Runnable {
    final FileDownloader downloader;
    final long expectedLength;
    final DownloadListener3 listener;

    DownloadCompletionTask(FileDownloader downloader, long expectedLength, DownloadListener3 listener) {
        this.downloader = downloader;
        this.expectedLength = expectedLength;
        this.listener = listener;
    }

    @Override
    public void run() {
        Log.d(FileDownloader.LOG_TAG, "开始下载");
        try {
            Log.d(FileDownloader.LOG_TAG, "开始等待下载");
            downloader.segmentLatch.await();
            long downloadedLength = downloader.targetFile.length();
            // The shared tasks and this key are cleared whatever the outcome, so the url can be
            // started again.
            FileDownloader.activeTasks.clear();
            FileDownloader.activeKeys.remove(downloader.currentKey);
            if (downloadedLength == expectedLength) {
                downloader.fileStore.complete(downloader.url);
                listener.onSuccess(downloader.fileStore.getCompletedFile(downloader.url));
            } else if (downloader.running) {
                // A failed range has stopped the downloader, and FileSizeChecker reports that.
                listener.onFailure();
            }
            // Setting this to false ends FileSizeChecker's loop without a failure callback.
            downloader.active = false;
            Log.d(FileDownloader.LOG_TAG, "结束下载");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
