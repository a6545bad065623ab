/*
 * Receives download events for an update package and turns each one into a Runnable posted to the
 * upgrade handler's Handler. This means dialog changes run on that Handler's thread, not on the
 * thread that reports the event. On success it checks the file's MD5 against the update info
 * before it offers the install.
 */
package unnamed;

import android.app.Application;
import android.view.View;

import java.io.File;

class DownloadCallback implements DownloadProgressListener {
    final UpdateDialogHandler.DownloadClickListener owner;
    final View view;

    DownloadCallback(UpdateDialogHandler.DownloadClickListener owner, View view) {
        this.owner = owner;
        this.view = view;

    }

    @Override
    public void onProgress(long progress, long total, boolean isChunked) {
        // A new task is posted for every progress event, and the chunked flag is not used.
        owner.upgradeHandler.handler.post(new UpdateProgressTask(this, progress, total));

    }

    @Override
    public void onFailed() {
        owner.upgradeHandler.handler.post(new DownloadFailedTask(this));
    }

    @Override
    public void onSuccess(File file) {
        UpdateDialogHandler.LOG.debug("downloadFile success");
        // The File argument is not used. The package is found again as the child of the download
        // folder named from the update URL.
        FileHelper downloadFolder = new FileHelper(new File(
                DownloadPaths.getDownloadPath(ContextProvider.get(Application.class))));
        boolean checkMd5OK = Md5Util.checkMd5(owner.upgradeInfo.getMd5(),
                downloadFolder.getChildFile(owner.upgradeInfo.getUrl()));
        if (!checkMd5OK) {
            UpdateDialogHandler.LOG.debug("downloadFile success but MD5 check failed");
            // When the MD5 does not match, the package and the cache are cleared before the retry
            // state is shown.
            owner.upgradeHandler.clearDownloadedFile(ContextProvider.get(Application.class),
                    downloadFolder.getChildFile(owner.upgradeInfo.getUrl()));
            owner.upgradeHandler.handler.post(new DownloadFailedRetryTask(this));
        } else {
            owner.upgradeHandler.handler.post(new InstallReadyTask(this));
        }

    }

    /**
     * Pausing leaves the dialog unchanged.
     */
    @Override
    public void onPaused() {
    }

    @Override
    public void onNoSpace() {
        owner.upgradeHandler.handler.post(new NoSpaceTask(this));
    }
}
