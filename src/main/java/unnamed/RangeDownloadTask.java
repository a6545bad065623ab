/*
 * Handles one byte range of a download. run only enqueues a ranged GET; its ChunkWriteCallback, on
 * an OkHttp thread, writes into file from rangeStart and updates the package-visible fields here.
 * FileDownloader builds tasks through the builder, keeps them in its shared set and calls cancel
 * to stop them. The callback reports failure through notifyFailure and counts the latch down once
 * per task.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.CountDownLatch;

import okhttp3.Response;

public class RangeDownloadTask implements Runnable {
    private static final String RANDOM_ACCESS_MODE = "rwd";
    /**
     * 1024 * 10 * 80 is 819200 bytes, the same buffer size ChunkWriteCallback reads with.
     */
    private static final int BUFFER_SIZE = 1024 * 10 * 80;
    static final String TAG = RangeDownloadTask.class.getSimpleName();
    long downloadedBytes = 0;
    /**
     * Volatile because cancel is called from another thread while the callback's copy loop reads
     * the flag.
     */
    volatile boolean cancelled = false;
    private String url;
    File file;
    long threadIndex;
    long rangeStart;
    long rangeEnd;
    DownloadSegment segment;
    CountDownLatch latch;
    private FileDownloader downloader;
    CacheCleaner dao;

    public RangeDownloadTask(RangeDownloadTaskBuilder builder) {
        this.url = builder.url;
        this.file = builder.file;
        this.threadIndex = builder.index;
        this.rangeStart = builder.start;
        this.rangeEnd = builder.end;
        this.segment = builder.segment;
        this.latch = builder.latch;
        this.downloader = builder.downloader;
        this.dao = builder.dao;
    }

    final void notifyFailure(){
        // Clearing running turns a range failure into a download failure: FileSizeChecker stops
        // and reports it, and DownloadCompletionTask stays silent on a short file.
        if(downloader != null){
            downloader.setRunning(false);
        }
    }

    protected void cancel()
    {
        this.cancelled = true;
    }

    final void abort(Response response,RandomAccessFile accessFile) throws IOException {
        // The latch is counted down first, so DownloadCompletionTask is not left waiting even if a
        // close below throws.
        latch.countDown();
        accessFile.close();
        response.body().close();
        Log.d(TAG,"取消了");
    }

    @Override
    public void run() {
        Log.d(TAG, "run");
        // The pool thread returns as soon as the call is queued; the copy itself happens in the
        // callback.
        new HttpRequest(url, rangeStart, rangeEnd).enqueue2(new ChunkWriteCallback(this));
    }

    public static class RangeDownloadTaskBuilder {
        private String url;
        private File file;
        private long start;
        private long end;
        private DownloadSegment segment;
        private int index;
        private CountDownLatch latch;
        private FileDownloader downloader;
        private CacheCleaner dao;

        public RangeDownloadTaskBuilder setFile(File file) {
            this.file = file;
            return this;
        }

        public RangeDownloadTaskBuilder setSegment(DownloadSegment segment) {
            this.segment = segment;
            return this;
        }

        public RangeDownloadTaskBuilder setStart(long start) {
            this.start = start;
            return this;
        }

        public RangeDownloadTaskBuilder setEnd(long end) {
            this.end = end;
            return this;
        }

        public RangeDownloadTaskBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public RangeDownloadTaskBuilder setIndex(int index) {
            this.index = index;
            return this;
        }

        public RangeDownloadTaskBuilder setLatch(CountDownLatch latch) {
            this.latch = latch;
            return this;
        }

        public RangeDownloadTaskBuilder setDao(CacheCleaner dao) {
            this.dao = dao;
            return this;
        }

        public RangeDownloadTaskBuilder setDownloader(FileDownloader downloader){
            this.downloader = downloader;
            return this;
        }

        /**
         * Every setter is optional; without a downloader, notifyFailure does nothing.
         */
        public RangeDownloadTask build() {
            return new RangeDownloadTask(this);
        }
    }
}
