/*
 * Writes a bitmap posted to a looper as a PNG into the request's file, records the request on
 * success, and signals a shared latch so a waiting thread can continue.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;

class BitmapSaveHandler extends Handler {

    final ScreenshotHelper owner;
    final ScreenshotHelper.ScreenshotLogger request;
    final List results;
    final CountDownLatch latch;

    BitmapSaveHandler(ScreenshotHelper owner, Looper looper, ScreenshotHelper.ScreenshotLogger request, List results, CountDownLatch latch) {
        super(looper);
        this.owner = owner;
        this.request = request;
        this.results = results;
        this.latch = latch;
    }

    @Override
    public void handleMessage(Message msg) {
        FileOutputStream fileOutputStream = null;
        try {
            Bitmap bitmap = (Bitmap) msg.obj;
            // Returning here still runs the finally block, so a message without a bitmap counts
            // the latch down too.
            if (null == bitmap) return;
            fileOutputStream = new FileOutputStream(request.file);
            // The request is added to results only when compress reports success; the quality 75
            // is ignored for lossless PNG.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 75, fileOutputStream)) {
                results.add(request);
            }
            bitmap.recycle();
        } catch (IOException e) {
            ScreenshotHelper.logger.error(e.getMessage(), e);
        } finally {
            if (null != fileOutputStream) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Counts down once per handled message, whether the write succeeded, failed or was
            // skipped.
            latch.countDown();
        }
    }

}
