/*
 * Runs on the upgrade Handler for each progress event and shows the percentage on the dialog's bar
 * and in its message.
 */
package unnamed;

class UpdateProgressTask implements Runnable {
    final DownloadCallback callback;
    final long progress;
    final long total;

    UpdateProgressTask(DownloadCallback callback, long progress, long total) {
        this.callback = callback;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public void run() {
        UpdateDialogHandler.LOG.debug("downloadFile progress runnable progress: " + progress);

        callback.owner.upgradeHandler.upgradeDialog.setProgressBackgroundColor(
                android.R.color.transparent);

        // Example: 512 of 2048 gives 25.0, shown as 25. A total of 0 gives Infinity, or NaN when
        // progress is also 0, which the int cast turns into Integer.MAX_VALUE or 0.
        callback.owner.upgradeHandler.upgradeDialog
                .setProgress((int) (progress * 100.0 / total));

        callback.owner.upgradeHandler.upgradeDialog.setProgressMessage(
                String.format("%s已下载", (int) (progress * 100.0 / total) + "%"));

    }
}
