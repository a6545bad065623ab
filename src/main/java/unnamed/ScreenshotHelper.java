package unnamed;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Draws views into bitmaps on the main thread and writes them as PNG files under the app's cache
 * ("screenshots") on a worker thread: one view through ScreenshotSaver with its URI callback, or
 * several at once through BitmapSaveHandler, waiting until all are written.
 */
public class ScreenshotHelper implements ScreenshotCallbacks {
    static final TaggedLogger logger = LoggerFactory2.getLogger("ScreenshotHelper");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread worker;
    private int count;

    /** A screenshot to write: the PNG file it goes to. */
    public static class ScreenshotLogger {
        public final File file;

        public ScreenshotLogger(File file) {
            this.file = file;
        }
    }

    @Override
    public void takeScreenshot(final View view, final UriCallback callback) {
        final UriCallback timed = new TimedUriCallback(this, System.currentTimeMillis(), callback);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                int index = nextIndex();
                Bitmap bitmap = draw(view);
                if (bitmap == null) {
                    bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                }
                new Handler(workerLooper()).post(new ScreenshotSaver(ScreenshotHelper.this,
                        newFile(index), bitmap, timed, view, index));
            }
        });
    }

    /**
     * Writes each view's PNG and waits for all of them; the screenshots whose file was written come
     * back. Runs off the main thread, which draws the views once its queued work is done.
     */
    public List<ScreenshotLogger> takeScreenshots(final List<View> views) throws InterruptedException {
        CountDownLatch settled = new CountDownLatch(1);
        new CountDownHandler(this, Looper.getMainLooper(), settled).sendEmptyMessage(0);
        settled.await();
        final List<ScreenshotLogger> results = Collections.synchronizedList(new ArrayList<ScreenshotLogger>());
        final CountDownLatch written = new CountDownLatch(views.size());
        for (final View view : views) {
            final BitmapSaveHandler saver = new BitmapSaveHandler(this, workerLooper(),
                    new ScreenshotLogger(newFile(nextIndex())), results, written);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    saver.obtainMessage(0, draw(view)).sendToTarget();
                }
            });
        }
        written.await();
        return results;
    }

    /** The file a screenshot of view was written to. */
    File resolveFile(View view, File file, int index) {
        return file;
    }

    private synchronized int nextIndex() {
        return count++;
    }

    private synchronized Looper workerLooper() {
        if (worker == null) {
            worker = new HandlerThread("screenshot");
            worker.start();
        }
        return worker.getLooper();
    }

    private File newFile(int index) {
        File dir = new File(ContextProvider.get(Application.class).getCacheDir(), "screenshots");
        dir.mkdirs();
        return new File(dir, "screenshot_" + System.currentTimeMillis() + "_" + index + ".png");
    }

    private static Bitmap draw(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
