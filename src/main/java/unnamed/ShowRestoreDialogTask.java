/*
 * Shows the restore progress dialog unless one is already showing. It tells the restore listener a
 * dialog was requested even when the existing dialog was kept.
 */
package unnamed;

class ShowRestoreDialogTask implements Runnable {
    final RestoreFetchCallback fetchCallback;

    ShowRestoreDialogTask(RestoreFetchCallback fetchCallback) {
        this.fetchCallback = fetchCallback;
    }

    @Override
    public void run() {
        if (!this.fetchCallback.step.presenter.isRestoreDialogShowing()) {
            this.fetchCallback.step.presenter.restoreDialog = this.fetchCallback.step.presenter.showRestoreDialog();
        }
        if (this.fetchCallback.step.presenter.restoreListener != null) {
            this.fetchCallback.step.presenter.restoreListener.onRestoreDialogRequested();
        }
    }
}
