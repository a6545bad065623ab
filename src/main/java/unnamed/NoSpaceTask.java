/*
 * Runs on the upgrade Handler when the downloader reports no free space. It re-enables the clicked
 * button and changes the dialog to the no-space title and message with an OK button.
 */
package unnamed;

import com.didichuxing.sofa.R;

class NoSpaceTask implements Runnable {
    final DownloadCallback callback;

    NoSpaceTask(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        UpdateDialogHandler.LOG.debug("downloadFile noSpace runnable");
        this.callback.view.setClickable(true);
        this.callback.owner.upgradeHandler.upgradeDialog
                .setTitle(this.callback.owner.upgradeHandler.context
                        .getString(R.string.provider_update_dialog_title_no_space));
        this.callback.owner.upgradeHandler.upgradeDialog.setMessage(
                (CharSequence) this.callback.owner.upgradeHandler.context
                        .getString(R.string.provider_update_dialog_content_no_space));
        this.callback.owner.upgradeHandler.upgradeDialog.setProgressTextRes(
                R.string.provider_update_dialog_button_ok);
        // Unlike the failure tasks, this offers no retry: the button's listener now only dismisses
        // the dialog.
        this.callback.owner.upgradeHandler.upgradeDialog
                .setProgressListener(new NoSpaceDismissListener(this));
    }
}
