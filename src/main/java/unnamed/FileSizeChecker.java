/*
 * While the downloader is running and active, polls the partial file's length every
 * DOWNLOAD_WAIT_TIME milliseconds and reports progress. Once the length reaches expectedLength it
 * reports completion. If a failed range cleared running, it reports failure and unregisters the
 * key.
 */
package unnamed;

import android.util.Log;

class FileSizeChecker implements Runnable {
    final FileDownloader downloader;
    final DownloadListener3 listener;
    final long expectedLength;

    FileSizeChecker(FileDownloader downloader, DownloadListener3 listener, long expectedLength) {
        this.downloader = downloader;
        this.listener = listener;
        this.expectedLength = expectedLength;
    }

    @Override
    public void run() {
        long currentProgress = 0;
        while (downloader.running && downloader.active) {
            // This is the file's length, not bytes received: a 100-byte write by segment 2 at
            // offset 501 into an empty file makes it 601 while segment 1 has written nothing.
            currentProgress = downloader.targetFile.length();
            // A zero length together with a completed entry in the store is taken as a finished
            // download whose partial file is already gone.
            if (currentProgress == 0 && downloader.fileStore.isCompleted(downloader.url)) {
                listener.onProgress(expectedLength, expectedLength, true);
                return;
            }
            if (currentProgress != expectedLength) {
                Log.d(FileDownloader.LOG_TAG, "check");
                if (listener != null) {
                    listener.onProgress(currentProgress, expectedLength, false);
                }
                try {
                    Thread.sleep(FileDownloader.DOWNLOAD_WAIT_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                listener.onProgress(currentProgress, expectedLength, true);
                return;
            }
        }
        if (!downloader.running) {
            listener.onFailure();
            FileDownloader.activeKeys.remove(downloader.currentKey);
        }
    }
}
