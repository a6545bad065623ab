/*
 * Downloads one url into a partial file over THREAD_COUNT ranged requests and can resume from
 * segments saved through CacheCleaner. startDownload either hands back an existing completed file
 * or registers a DownloadKey, then probes the size (ProbeCallback calls splitIntoSegments) or
 * reschedules the saved segments. Each segment becomes a RangeDownloadTask on the two-thread
 * download pool and counts segmentLatch down once. DownloadCompletionTask waits on that latch,
 * while FileSizeChecker polls the file length; both read running and active, and a failing task
 * clears running. The key and task sets are static, so every instance shares them.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.net.MalformedURLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FileDownloader {
    public static final int THREAD_COUNT = 2;
    public static final int DOWNLOAD_WAIT_TIME = 50;//轮询时间 50毫秒
    static final String LOG_TAG = FileDownloader.class.getSimpleName();
    /**
     * 回调线程池
     */
    private static ExecutorService callbackExecutor = Executors.newFixedThreadPool(THREAD_COUNT);
    /**
     * downloader cached set
     */
    final static Set<DownloadKey> activeKeys = new HashSet<>();
    /**
     * thread task cached set
     */
    final static Set<RangeDownloadTask> activeTasks =new HashSet<>();
    /**
     * 下载线程池
     */
    private static ExecutorService downloadPool = new ThreadPoolExecutor(THREAD_COUNT, THREAD_COUNT,
            60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new DownloadThreadFactory());
    DownloadKey currentKey;
    /**
     * Cleared by a failing RangeDownloadTask; FileSizeChecker then stops polling and reports the
     * failure.
     */
    volatile boolean running = true;
    volatile boolean active = true;
    /**
     * Set by the first start, so any later startDownload on this instance first clears every key
     * and cancels every task in the shared sets.
     */
    private volatile boolean needsReset = false;
    /**
     * http request url
     */
    String url;
    private Context context;
    CountDownLatch segmentLatch;
    private CacheCleaner segmentDao;
    FileHelper fileStore;
    /**
     * target file
     */
    File targetFile;
    private File cacheFile;

    private FileDownloader(FileDownloaderBuilder builder) {
        this.url = builder.url;
        this.context = builder.context;
        // The count equals the number of segments splitIntoSegments creates, with one countDown
        // per RangeDownloadTask.
        this.segmentLatch = new CountDownLatch(THREAD_COUNT);
        this.segmentDao = new CacheCleaner();
        segmentDao.init(context);
        fileStore = new FileHelper(new File(DownloadPaths.getDirectory(context)));
        targetFile = fileStore.getDownloadFile(url);
        cacheFile = fileStore.getCompletedFile(url);
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    private void resetState() {
        this.needsReset = true;
        this.running = true;
        this.active = true;
    }

    public void cancel(){
        // Does nothing unless this downloader's key is still registered; cancelTasks then stops
        // every task in the shared set, whichever downloader scheduled it.
        if(activeKeys.contains(currentKey)){
            activeKeys.remove(currentKey);
            cancelTasks();
        }
    }

    private void clearAllTasks() {
        activeKeys.clear();
        cancelTasks();
    }

    private void prepareSegments() {
        // With the partial file gone, saved progress matches nothing on disk, so the segment
        // records are deleted before startDownload looks them up.
        if (!targetFile.exists()) {
            List<DownloadSegment> segments = segmentDao.getSegments(url);
            if (segments != null && segments.size() > 0) {
                segmentDao.deleteAll();
            }
        }
    }

    private void cancelTasks() {
        Iterator<RangeDownloadTask> iterator = activeTasks.iterator();
        while (iterator.hasNext()) {
            RangeDownloadTask task = iterator.next();
            task.cancel();
        }
        activeTasks.clear();
    }

    public void startDownload(DownloadListener3 listener) {
        if (this.url == null || targetFile == null) return;
        // With a null listener this shortcut is skipped, and the download path runs even when a
        // completed file exists.
        if (hasCacheFile() && listener != null) {
            listener.onSuccess(fileStore.getCompletedFile(url));
        } else {
            if(needsReset)clearAllTasks();
            currentKey = new DownloadKey(url);
            // An already registered key makes the call do nothing, which keeps one run per key.
            if(!activeKeys.contains(currentKey)){
                activeKeys.add(currentKey);
                // A CountDownLatch cannot be reset, so each run gets a fresh one before any task
                // is built.
                segmentLatch = new CountDownLatch(THREAD_COUNT);
                prepareSegments();
                resetState();
                List<DownloadSegment> segments = segmentDao.getSegments(url);
                if (segments == null || segments.size() == 0) {
                    requestFileSize(listener);
                } else {
                    long totalSize = scheduleSegments(segments);
                    awaitCompletion(totalSize,listener);
                    startProgressCheck(listener, totalSize);
                }
            }
        }
    }

    private long scheduleSegments(List<DownloadSegment> segments) {
        long totalSize = 0;
        for (DownloadSegment segment : segments) {
            // The last segment ends at the final byte, so its end + 1 is the file size: end 1000
            // gives 1001. Without a segment of that index the total stays 0.
            if (segment.getIndex() == THREAD_COUNT) {
                totalSize = segment.getEnd() + 1;
            }
            long rangeStart;
            if (segment.getProgress() == null) {
                rangeStart = segment.getStart();
            } else {
                // Resumes after the bytes already written: start 501, end 1000 and progress 200
                // give 701. A progress beyond the range length clamps the start to end, so only
                // the last byte is requested.
                if (segment.getProgress() > segment.getEnd() - segment.getStart()) {
                    rangeStart = segment.getEnd();
                } else {
                    rangeStart = segment.getStart() + segment.getProgress();
                }
            }
            scheduleSegment(segment,rangeStart,segment.getEnd());
        }
        return totalSize;
    }

    private void scheduleSegment(DownloadSegment segment,long rangeStart,long rangeEnd){
        RangeDownloadTask task = new RangeDownloadTask.RangeDownloadTaskBuilder()
                .setUrl(url)
                .setFile(targetFile)
                .setStart(rangeStart)
                .setEnd(rangeEnd)
                .setSegment(segment)
                .setIndex((int) segment.getIndex())
                .setLatch(segmentLatch)
                .setDao(segmentDao)
                .setDownloader(this)
                .build();
        activeTasks.add(task);
        // The pool queues a task submitted while both threads are busy. Each task's run only
        // enqueues a call, so its thread frees quickly.
        downloadPool.execute(task);
    }

    /**
     * 将文件分块
     *
     * @param fileLength 文件长度
     */
    void splitIntoSegments(long fileLength) throws MalformedURLException {
        long t;
        // Rounds the share up so the segments cover every byte: 1001 bytes give 501, so segment 1
        // is 0-500 and segment 2 is 501-1000, while 1000 bytes give 0-499 and 500-999.
        if (fileLength % THREAD_COUNT == 0) {
            t = fileLength / THREAD_COUNT;
        } else {
            t = fileLength / THREAD_COUNT + 1;
        }
        for (int i = 0; i < THREAD_COUNT; i++) {
            int idx = i + 1;
            long rangeStart = t * (idx - 1);
            long rangeEnd;
            if (idx == THREAD_COUNT) {
                rangeEnd = fileLength - 1;//文件大小是从1开始，下标需要-1
            } else {
                rangeEnd = t * (idx) - 1;
            }
            new DownloadSegment();
            DownloadSegment downloadSegment = new DownloadSegment();
            downloadSegment.setStart(rangeStart);
            downloadSegment.setEnd(rangeEnd);
            downloadSegment.setUrl(url);
            downloadSegment.setIndex(idx);
            // The segment is stored before its task is scheduled, so the task's progress updates
            // have a record to update.
            segmentDao.insert(downloadSegment);
            scheduleSegment(downloadSegment,rangeStart,rangeEnd);
        }
    }

    /**
     * 请求获取文件长度
     */
    private void requestFileSize(DownloadListener3 listener) {
        HttpRequest request = new HttpRequest(url);
        request.enqueue2(new ProbeCallback(this, listener));
    }

    boolean hasEnoughSpace(long fileSize) {
        // Free space is measured on the external storage root as block size times available
        // blocks; before API 18 the int block size is widened to long before the multiplication.
        StatFs s = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        long totalBlocks;
        if (Build.VERSION.SDK_INT >= 18) {
            totalBlocks = s.getBlockSizeLong() * s.getAvailableBlocksLong();
        } else {
            totalBlocks = (long) s.getBlockSize() * s.getAvailableBlocks();
        }
        Log.d(FileDownloader.LOG_TAG, "checkSpaceAvailable: totalBlocks=" + totalBlocks);
        Log.d(FileDownloader.LOG_TAG, "checkSpaceAvailable: fileSize=" + fileSize);
        Log.d(FileDownloader.LOG_TAG, "checkSpaceAvailable: fileSize=" + (totalBlocks > fileSize));
        // The comparison is strict, so a file exactly as large as the free space is refused.
        return fileSize < totalBlocks;
    }

    /**
     * callbackExecutor has two threads, so this checker and the completion task fill it; another
     * download's pair waits in its queue until these return.
     */
    void startProgressCheck(DownloadListener3 listener, long totalSize) {
        callbackExecutor.execute(new FileSizeChecker(this, listener, totalSize));
    }

    void awaitCompletion(long fileLength, DownloadListener3 listener) {
        callbackExecutor.execute(new DownloadCompletionTask(this, fileLength, listener));
    }

    private boolean hasCacheFile() {
        return cacheFile != null && cacheFile.exists();
    }

    public static class FileDownloaderBuilder {

        private String url;
        private Context context;

        public FileDownloaderBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public FileDownloaderBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public FileDownloader build() {
            return new FileDownloader(this);
        }
    }

}
