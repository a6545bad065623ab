/*
 * Runs on the main thread to dismiss the shared FeedbackSession dialog; with no dialog, or a
 * hidden one, it does nothing.
 */
package unnamed;

class LauncherDialogDismisser implements Runnable {
    final FeedbackWebviewLauncher launcher;

    LauncherDialogDismisser(FeedbackWebviewLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        if (FeedbackSession.dialog != null && FeedbackSession.dialog.isShowing()) {
            FeedbackSession.dialog.dismiss();
        }
    }
}
