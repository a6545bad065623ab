/*
 * Closes the shared FeedbackSession dialog on the main thread when one is showing; otherwise does
 * nothing.
 */
package unnamed;

class UrlTaskDialogDismisser implements Runnable {
    final NewFeedbackUrlTask task;

    UrlTaskDialogDismisser(NewFeedbackUrlTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (FeedbackSession.dialog != null && FeedbackSession.dialog.isShowing()) {
            FeedbackSession.dialog.dismiss();
        }
    }
}
