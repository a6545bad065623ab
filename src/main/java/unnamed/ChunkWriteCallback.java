/*
 * Copies the ranged response for one RangeDownloadTask into the shared target file, starting at
 * the task's rangeStart, and records the byte count on the task and its DownloadSegment. Every
 * path counts the task's latch down once: through abort on cancel, or after the copy. Failures
 * also clear the downloader's running flag through notifyFailure.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

class ChunkWriteCallback implements HttpRequest.ResponseListener {
    final RangeDownloadTask task;

    ChunkWriteCallback(RangeDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onError(Call call, IOException e) {
        task.notifyFailure();
    }

    @Override
    public void onSuccess(Call call, Response response) {
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            // For a request of bytes=501-1000 this is 500, the count the copy must reach below; an
            // unknown length of -1 never matches, so it ends as a failure.
            long length = body.contentLength();
            Log.d(RangeDownloadTask.TAG, "当前线程是" + task.threadIndex + "  bytes=" + task.rangeStart + "-" + task.rangeEnd + " 剩余大小" + length);
            byte[] buffer = new byte[819200];
            int len = -1;
            BufferedInputStream inputStream = new BufferedInputStream(body.byteStream());
            RandomAccessFile accessFile = null;
            try {
                accessFile = new RandomAccessFile(task.file, "rwd");
                accessFile.seek(task.rangeStart);
                while ((len = inputStream.read(buffer, 0, 819200)) != -1) {
                    // The flag is checked after each read, so a cancel takes effect within one
                    // buffer; abort counts the latch down, the return skips the later countDown,
                    // and the finally block still runs.
                    if (task.cancelled) {
                        task.abort(response, accessFile);
                        return;
                    }
                    accessFile.write(buffer, 0, len);
                    // The count starts at this task's rangeStart, not at the segment's start.
                    task.downloadedBytes += len;
                    task.segment.setProgress(task.downloadedBytes);
                }
            } catch (FileNotFoundException e) {
                task.notifyFailure();
                e.printStackTrace();
            } catch (IOException e) {
                task.notifyFailure();
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (accessFile != null) {
                    // Progress is saved whenever the file was opened, including after an error or
                    // a cancel, so a later start can resume from it.
                    task.dao.update(task.segment);
                    try {
                        accessFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        task.notifyFailure();
                    }
                }
            }
            Log.d(RangeDownloadTask.TAG, "线程" + task.threadIndex + " 完成  currentsize=" + task.downloadedBytes + "  size" + length);
            // A short copy, including one ended early by an exception, is reported as a failure
            // here.
            if (task.downloadedBytes != length) {
                task.notifyFailure();
            }
            task.latch.countDown();
        } else {
            task.notifyFailure();
            task.latch.countDown();
        }
    }
}
