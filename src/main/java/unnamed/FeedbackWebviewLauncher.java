/*
 * Background task that waits up to 15 seconds on a latch, posts dismissal of the loading dialog to
 * the main thread, then opens FeedbackWebviewActivity with the login ticket as "ft".
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.omega.sdk.feedback.activity.FeedbackWebviewActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class FeedbackWebviewLauncher implements Runnable {
    final CountDownLatch latch;
    final Activity activity;
    final String ticket;

    FeedbackWebviewLauncher(CountDownLatch latch, Activity activity, String ticket) {
        this.latch = latch;
        this.activity = activity;
        this.ticket = ticket;
    }

    @Override
    public void run() {
        try {
            // Timeout or interruption is ignored, so the activity opens regardless.
            latch.await(15, TimeUnit.SECONDS);
        } catch (Exception ignored) {
        }

        // Close dialog on UI thread
        new Handler(Looper.getMainLooper()).post(new LauncherDialogDismisser(this));

        // 启动新Activity打开反馈页面
        Intent myIntent = new Intent(activity, FeedbackWebviewActivity.class);
        myIntent.putExtra("ft", ticket);

        // uri is added only when set and result only when non-empty, so these extras may be
        // absent.
        if (FeedbackSession.uri != null) {
            myIntent.putExtra("uri", FeedbackSession.uri);
        }

        if (FeedbackSession.result != null && FeedbackSession.result.length() > 0) {
            myIntent.putExtra("result", FeedbackSession.result);
        }

        activity.startActivity(myIntent);
    }
}
