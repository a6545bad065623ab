/*
 * Background task that waits up to 15 seconds on the latch, has the loading dialog dismissed on
 * the main thread, then builds the feedback page URL with tab=1, the ticket and the device id and
 * hands it to FeedbackSession.openUrl.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class NewFeedbackUrlTask implements Runnable {
    final NewFeedbackClickListener owner;
    final CountDownLatch latch;
    final String ticket;

    NewFeedbackUrlTask(NewFeedbackClickListener owner, CountDownLatch latch, String ticket) {
        this.owner = owner;
        this.latch = latch;
        this.ticket = ticket;
    }

    @Override
    public void run() {
        try {
            // Timeout or interruption is ignored, so the page opens even if the latch was never
            // released.
            latch.await(15, TimeUnit.SECONDS);
        } catch (Exception ignored) {
        }

        // Close dialog on UI thread
        new Handler(Looper.getMainLooper()).post(new UrlTaskDialogDismisser(this));

        String url = "https://feedback.example/crm/feedback/feedbackh5/v2?tab=1&tiyan_from=zhongce&ticket=" + ticket +
                "&tiyan_bid=" + DeviceInfo.getDeviceId();

        // the login ticket is masked in the log
        OmegaLog.info("NewFeedbackZhongceUrl is:" + url.replace(ticket, "***"));

        FeedbackSession.openUrl(url);
    }
}
