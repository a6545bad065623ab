/*
 * Posted to the main looper by FeedbackUploadTask after a failed upload; it dismisses the
 * activity's progress dialog when it exists and is showing, then shows a fixed failure toast.
 */
package unnamed;

import com.didichuxing.omega.sdk.feedback.activity.FeedbackWebviewActivity;

class FeedbackUploadFailureTask implements Runnable {
    final FeedbackUploadTask task;

    FeedbackUploadFailureTask(FeedbackUploadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (FeedbackWebviewActivity.getProgressDialog(task.host.activity) != null
                && FeedbackWebviewActivity.getProgressDialog(task.host.activity).isShowing()) {
            FeedbackWebviewActivity.getProgressDialog(task.host.activity).dismiss();
        }

        AndroidUtil.showToast("网络原因，发送失败。");
    }
}
