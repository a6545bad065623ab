/*
 * Runs on the upgrade Handler after a download passes its MD5 check. It fills the progress bar to
 * 100, shows the install prompt and makes the next tap on the progress button install the package.
 */
package unnamed;

import android.app.Application;

import com.didichuxing.sofa.R;

class InstallReadyTask implements Runnable {
    final DownloadCallback callback;

    InstallReadyTask(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.view.setClickable(true);
        callback.owner.upgradeHandler.upgradeDialog.setProgress(100);

        callback.owner.upgradeHandler.upgradeDialog.setProgressMessage(ContextProvider
                .get(Application.class).getString(R.string.provider_install_now));
        // The install listener is stored on the handler as well as set on the dialog.
        callback.owner.upgradeHandler.installClickListener = callback.owner.upgradeHandler.new InstallClickListener(
                callback.owner.upgradeInfo);
        callback.owner.upgradeHandler.upgradeDialog
                .setProgressListener(callback.owner.upgradeHandler.installClickListener);
    }
}
