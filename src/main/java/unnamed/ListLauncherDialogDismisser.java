/*
 * Posted to the main thread to close the shared FeedbackSession dialog if it exists and is
 * showing; otherwise a no-op.
 */
package unnamed;

class ListLauncherDialogDismisser implements Runnable {
    final FeedbackListLauncher launcher;

    ListLauncherDialogDismisser(FeedbackListLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        if (FeedbackSession.dialog != null && FeedbackSession.dialog.isShowing()) {
            FeedbackSession.dialog.dismiss();
        }
    }
}
