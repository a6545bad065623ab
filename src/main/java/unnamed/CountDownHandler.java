/*
 * Counts a shared latch down once for each message handled on the given looper, letting a thread
 * blocked on the latch resume after those messages run.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.CountDownLatch;

class CountDownHandler extends Handler {

    final ScreenshotHelper owner;
    final CountDownLatch latch;

    CountDownHandler(ScreenshotHelper owner, Looper looper, CountDownLatch latch) {
        super(looper);
        this.owner = owner;
        this.latch = latch;
    }

    @Override
    public void handleMessage(Message msg) {
        latch.countDown();
    }

}
