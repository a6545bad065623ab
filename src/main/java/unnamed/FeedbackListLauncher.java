/*
 * Background task that waits up to 15 seconds on the latch the loaders count down, posts dismissal
 * of the loading dialog to the main thread, then starts FeedbackListWebviewActivity with
 * personInfo and listData from FeedbackSession.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.omega.sdk.feedback.activity.FeedbackListWebviewActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class FeedbackListLauncher implements Runnable {
    final CountDownLatch latch;
    final Activity activity;

    FeedbackListLauncher(CountDownLatch latch, Activity activity) {
        this.latch = latch;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // On timeout or interruption it still proceeds, so the extras carry whatever
            // FeedbackSession holds then.
            latch.await(15, TimeUnit.SECONDS);
        } catch (Exception ignored) {
        }

        // Close dialog on UI thread
        new Handler(Looper.getMainLooper()).post(new ListLauncherDialogDismisser(this));

        // 启动新Activity查看反馈列表
        Intent myIntent = new Intent(activity, FeedbackListWebviewActivity.class);
        myIntent.putExtra("personinfo", FeedbackSession.personInfo);
        OmegaLog.info("personStr :" + FeedbackSession.personInfo);

        myIntent.putExtra("listdata", FeedbackSession.listData);
        OmegaLog.info("myFeedbackListjsonStr :" + FeedbackSession.listData);

        activity.startActivity(myIntent);
    }
}
