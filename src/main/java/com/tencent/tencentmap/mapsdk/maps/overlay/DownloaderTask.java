/*
 * Runs one resumable download on a shared thread pool. resume starts transfer, which requests the
 * file from the byte already saved, streams the body through copy and ends in one of three
 * outcomes. The state fields are volatile: the worker writes them while the main thread reads
 * them, and running and finished change under the object's lock. Each event is posted to the main
 * looper and turned into a listener slot by deliver.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ServerSetting;

/**
 * One file download over HTTP into saveDir/fileName, resumed by Range from the bytes already
 * there. The URL passes through ServerSetting. getName() is the download URL and getUrl() the
 * target directory, as OfflineDownloadManager keys its tasks. Its events reach the listener on
 * the main thread, after the caller's work there (OfflineDownloadManager hands the install on to
 * a background task from there).
 */
public class DownloaderTask {
    /** Error codes: the server answered another HTTP status (the code is its negative), or I/O failed. */
    public static final int ERROR_IO = -1;
    /**
     * Shared by all tasks; each started transfer holds one pool thread until it ends.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();
    private static final int PROGRESS_STEP = 8 * 1024;

    private final int type;
    private final String downloadUrl;
    private final String saveDir;
    private final String fileName;
    private final long expectedSize;
    private volatile DownloaderTaskListener listener;
    private volatile long totalSize;
    private volatile long downloadedSize;
    private volatile boolean running;
    private volatile boolean finished;
    private volatile boolean stopRequested;
    private volatile int errorCode;

    DownloaderTask(int type, String downloadUrl, String saveDir, String fileName, DownloaderTaskListener listener,
            long expectedSize) {
        this.type = type;
        this.downloadUrl = downloadUrl;
        this.saveDir = saveDir;
        this.fileName = fileName;
        this.listener = listener;
        this.expectedSize = expectedSize;
        // Reported as the total until the server sends a content length.
        this.totalSize = expectedSize;
    }

    public String getId() {
        // The URL and the directory joined, so the same URL saved to two directories gives two
        // ids.
        return downloadUrl + saveDir;
    }

    public int getState() {
        return type;
    }

    public String getName() {
        return downloadUrl;
    }

    public String getUrl() {
        return saveDir;
    }

    public String getSavePath() {
        return new File(saveDir, fileName).getAbsolutePath();
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isRunning() throws DownloaderStateException {
        return running;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setListener(DownloaderTaskListener listener) {
        this.listener = listener;
    }

    /** Stops a running transfer; the bytes so far stay for a later resume. */
    public void pause() {
        stop();
    }

    public void cancel() {
        stop();
    }

    private synchronized void stop() {
        if (running) {
            // Only sets a flag. copy checks it after each read and returns before writing that
            // chunk; a stop that lands before copy starts takes effect at copy's first read.
            stopRequested = true;
        }
    }

    /** Starts (or restarts) the transfer unless it runs or is done. */
    public synchronized void resume() {
        if (running) {
            return;
        }
        // running is set under the lock before the worker is queued, so a second resume while this
        // one runs returns at once.
        running = true;
        finished = false;
        stopRequested = false;
        errorCode = 0;
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                transfer();
            }
        });
    }

    private void transfer() {
        File file = new File(saveDir, fileName);
        HttpURLConnection con = null;
        int outcome;
        try {
            file.getParentFile().mkdirs();
            // Bytes already on disk are kept and asked for from the next offset: 3000 bytes held
            // sends "Range: bytes=3000-".
            long have = file.exists() ? file.length() : 0;
            con = (HttpURLConnection) new URL(ServerSetting.apply(downloadUrl)).openConnection();
            con.setConnectTimeout(15000);
            con.setReadTimeout(20000);
            if (have > 0) {
                con.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int status = con.getResponseCode();
            // A 416 with the file already at the expected size means nothing is left to fetch, so
            // it counts as done.
            if (status == 416 && have > 0 && have == expectedSize) {
                outcome = 0;
            } else if (status != 200 && status != 206) {
                // For example, a 404 leaves errorCode at -404.
                errorCode = -status;
                outcome = 2;
            } else {
                // A 206 means the server honoured the range and the body is appended; a 200 sends
                // the whole file, which overwrites it from zero.
                boolean append = status == 206;
                downloadedSize = append ? have : 0;
                long length = con.getContentLengthLong();
                if (length >= 0) {
                    // With 3000 bytes held and a 206 of length 2000, the total becomes 5000; a
                    // length of -1 (unknown) keeps the previous total.
                    totalSize = downloadedSize + length;
                }
                notify(Slot.RUNNING);
                outcome = copy(con.getInputStream(), file, append);
            }
        } catch (IOException e) {
            errorCode = ERROR_IO;
            outcome = 2;
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        synchronized (this) {
            // State changes before the event is posted, so a listener sees running as false and
            // can call resume again.
            running = false;
            finished = outcome == 0;
        }
        // Outcome 0 is DONE, 1 is STOPPED, and anything else is FAILED.
        notify(outcome == 0 ? Slot.DONE : outcome == 1 ? Slot.STOPPED : Slot.FAILED);
    }

    /** 0 when the body is in the file, 1 when stopped on request. */
    private int copy(InputStream in, File file, boolean append) throws IOException {
        FileOutputStream out = new FileOutputStream(file, append);
        try {
            byte[] buf = new byte[4096];
            long lastReported = downloadedSize;
            for (int n; (n = in.read(buf)) > 0; ) {
                if (stopRequested) {
                    return 1;
                }
                out.write(buf, 0, n);
                downloadedSize += n;
                // Progress is posted once at least 8 KiB have arrived since the last post: with
                // 4096-byte reads, that is every second read.
                if (downloadedSize - lastReported >= PROGRESS_STEP) {
                    lastReported = downloadedSize;
                    notify(Slot.PROGRESS);
                }
            }
            // A last progress event reports the tail below a full step.
            notify(Slot.PROGRESS);
            return 0;
        } finally {
            // Both streams are closed on every exit, including a stop.
            out.close();
            in.close();
        }
    }

    private enum Slot { RUNNING, PROGRESS, DONE, FAILED, STOPPED }

    private void notify(final Slot slot) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(slot);
            }
        });
    }

    private void deliver(Slot slot) {
        DownloaderTaskListener l = listener;
        // The listener is read when the event runs on the main thread, so setListener(null) drops
        // events still queued.
        if (l == null) {
            return;
        }
        switch (slot) {
            case RUNNING:
                l.onWaiting(this);
                break;
            case PROGRESS:
                l.onCanceled(this);
                break;
            case DONE:
                l.onAdded(this);
                break;
            case FAILED:
                l.onPaused(this);
                break;
            default:
                l.onStarted(this);
                break;
        }
    }
}
