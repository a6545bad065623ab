/*
 * Download callbacks for the background update package: only success has an effect, storing true
 * in shared preferences, while progress only logs and start, failure and cancel do nothing.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;

class DownloadListener2 implements DownloadListener3 {
    final WeakUpgradeUpdater owner;
    final Context context;
    final File file;

    DownloadListener2(WeakUpgradeUpdater weakUpgradeUpdater, Context context, File file) {
        this.owner = weakUpgradeUpdater;
        this.context = context;
        this.file = file;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(long currentBytes, long totalBytes, boolean byUser) {
        Log.d("WeakUpgrade", "progress: ");
    }

    @Override
    public void onSuccess(File localFile) {
        Log.d("WeakUpgrade", "success: ");
        // Keyed by the name of the cache file given at construction, not by the localFile
        // argument.
        SharedPreferencesUtil.putValue(context, file.getName(), true);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onCancel() {

    }
}
