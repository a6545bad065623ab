/*
 * Reads the config file on a worker thread and turns its code into a callback: 0 gives data, null
 * or -1 gives failure, 304 gives not modified. Any other code produces no callback at all.
 */
package unnamed;

class FileReadRunnable implements Runnable {
    final FileDataSource owner;
    final DataSource.NetworkCallback callback;

    FileReadRunnable(FileDataSource owner, final DataSource.NetworkCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        ConfigResponse result = owner.readFromFile();
        if (result == null) {
            callback.onFailure();
        } else if (result.code == 0) {
            callback.onSuccess(new ResponseData(result.version, result.getToggles()));
        } else if (result.code == -1) {
            callback.onFailure();
        } else if (result.code == 304) {
            callback.onNotModified();
        }
    }
}
