/*
 * Adapts the download manager's listener callbacks to the enclosing OfflineDataManager. Each of
 * the four events is passed unchanged to the matching notify method, which finds the OfflineData
 * entry by URL. The manager builds one instance as a field and registers it in init.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data;

import com.tencent.tencentmap.mapsdk.maps.overlay.OfflineDownloadManager;

class OfflineDataManager$1 implements OfflineDownloadManager.OfflineListener {
    final OfflineDataManager this$0;

    OfflineDataManager$1(OfflineDataManager offlinedatamanager) {
        this.this$0 = offlinedatamanager;
    }

    @Override
    public void onStateChanged(String fileURL, int state, int errorCode) {
        this.this$0.notifyDownloadStatusChanged(fileURL, state, errorCode);
    }

    @Override
    public void onProgress(String fileURL, long curProgress, long maxProgress) {
        this.this$0.notifyDownloadProgress(fileURL, curProgress, maxProgress);
    }

    @Override
    public void onReady(String url) {
        this.this$0.notifyDownloadFinish(url);
    }

    @Override
    public void onDeleted(String fileURL) {
        this.this$0.notifyDownloadDeleted(fileURL);
    }
}
