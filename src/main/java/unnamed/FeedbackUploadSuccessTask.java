/*
 * Posted to the main looper by FeedbackUploadTask after an accepted upload; it dismisses the
 * progress dialog if present and showing, shows a fixed success toast, then finishes the activity.
 */
package unnamed;

import com.didichuxing.omega.sdk.feedback.activity.FeedbackWebviewActivity;

class FeedbackUploadSuccessTask implements Runnable {
    final FeedbackUploadTask task;

    FeedbackUploadSuccessTask(FeedbackUploadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (FeedbackWebviewActivity.getProgressDialog(task.host.activity) != null
                && FeedbackWebviewActivity.getProgressDialog(task.host.activity).isShowing()) {
            FeedbackWebviewActivity.getProgressDialog(task.host.activity).dismiss();
        }

        AndroidUtil.showToast("发送成功");
        task.host.activity.finish();
    }
}
