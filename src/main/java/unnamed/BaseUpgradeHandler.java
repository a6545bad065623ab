/*
 * Base for upgrade handlers. It keeps the update info and context it was built with, and offers
 * two helpers on the download folder: one deletes a downloaded package and clears the cache, the
 * other tests whether a package is already there.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public abstract class BaseUpgradeHandler implements Updater {
    protected UpdateInfo upgradeInfo;
    protected Context context;


    public BaseUpgradeHandler(UpdateInfo upgradeInfo, Context context) {
        this.upgradeInfo = upgradeInfo;
        this.context = context;
    }

    /**
     * 清理安装包
     */
    protected void clearDownloadedFile(Context context, File downloadFile) {
        if (downloadFile != null && downloadFile.exists()) {
            downloadFile.delete();
        }
        // The cache cleaner runs even when the file is null or already gone.
        CacheCleaner mCacheCleaner = new CacheCleaner();
        mCacheCleaner.setContext(context);
        mCacheCleaner.clean();

    }

    protected boolean hasDownloadedFile(Context context, String downloadFilePath) {
        FileHelper downloadFolder = new FileHelper(new File(DownloadPaths.getDownloadPath(context)));
        return downloadFolder.containsFile(downloadFilePath);
    }

}
