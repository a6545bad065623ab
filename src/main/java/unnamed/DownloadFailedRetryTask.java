/*
 * Runs on the upgrade Handler after a download whose MD5 check failed. It re-enables the clicked
 * button and switches the dialog to the failed title, message, retry text and failure background.
 */
package unnamed;

import com.didichuxing.sofa.R;

class DownloadFailedRetryTask implements Runnable {
    final DownloadCallback callback;

    DownloadFailedRetryTask(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.view.setClickable(true);
        this.callback.owner.upgradeHandler.upgradeDialog
                .setTitle(this.callback.owner.upgradeHandler.context
                        .getString(R.string.provider_update_dialog_title_download_failed));
        this.callback.owner.upgradeHandler.upgradeDialog.setMessage(
                (CharSequence) this.callback.owner.upgradeHandler.context
                        .getString(R.string.provider_update_dialog_content_download_failed));
        this.callback.owner.upgradeHandler.upgradeDialog.setProgressTextRes(
                R.string.provider_try_again);
        // The download click listener is set back as the progress listener, so the next tap starts
        // the download again.
        this.callback.owner.upgradeHandler.upgradeDialog
                .setProgressListener(this.callback.owner);
        this.callback.owner.upgradeHandler.upgradeDialog.setProgressBackground(
                R.drawable.provider_dialog_upgrade_fail);
    }
}
