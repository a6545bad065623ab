/*
 * Runnable that writes one bitmap to a file as PNG and frees the bitmap. It then hands the
 * callback a file URI for the file that the owner resolves from the view, file and index.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class ScreenshotSaver implements Runnable {

    final ScreenshotHelper owner;
    final File file;
    final Bitmap bitmap;
    final ScreenshotCallbacks.UriCallback callback;
    final View view;
    final int index;

    ScreenshotSaver(ScreenshotHelper owner, File file, Bitmap bitmap, ScreenshotCallbacks.UriCallback callback, View view, int index) {
        this.owner = owner;
        this.file = file;
        this.bitmap = bitmap;
        this.callback = callback;
        this.view = view;
        this.index = index;
    }

    @Override
    public void run() {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // The quality 75 is ignored for lossless PNG, and the boolean that compress returns is
            // not checked here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 75, fileOutputStream);
            ScreenshotHelper.logger.debug("Compress %s to file://%s", bitmap, file);
        } catch (IOException e) {
            ScreenshotHelper.logger.error("Take screenshot error", e);
        } finally {
            if (null != fileOutputStream) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The bitmap is recycled in finally, so it is unusable after run whether or not the
            // write succeeded.
            bitmap.recycle();
        }
        // Reached even after an IOException, so the callback still receives a URI.
        callback.onUriReady(Uri.fromFile(owner.resolveFile(view, file, index)));
    }

}
