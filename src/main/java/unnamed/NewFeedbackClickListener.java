/*
 * On click, given a ticket and a current activity, shows a non-cancelable loading dialog,
 * registers a fresh one-count latch through FeedbackSession.setLatch and starts NewFeedbackUrlTask
 * on a new thread, which waits on that latch before opening the page.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import java.util.concurrent.CountDownLatch;

//我要反馈(新版)
final class NewFeedbackClickListener implements ViewClickHandler {
    @Override
    public void onClick(View v) {

        String ft = AppContext.getTicket();

        if (ft == null || ft.length() <= 0) { // 未登录
            return;
        }

        Activity activity = AppContext.getCurrentActivity();
        if (activity == null) {
            return;
        }

        FeedbackSession.dialog = ProgressDialog.show(activity, null, "正在加载,请稍候...", true, false);
        CountDownLatch latch = new CountDownLatch(1);
        FeedbackSession.setLatch(latch);

        new Thread(new NewFeedbackUrlTask(this, latch, ft)).start();
    }
}
