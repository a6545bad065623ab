/*
 * Refreshes the ongoing download notification on the main thread. It shows the captured item's
 * current and target sizes, formatted as file sizes, under currentData's name.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data;

import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.ui.FileSizeFormatter;

class OfflineDataManager$3 implements Runnable {
    final OfflineDataManager this$0;
    final OfflineData val$data;
    OfflineDataManager$3(OfflineDataManager offlinedatamanager, OfflineData offlinedata) {
        this.this$0 = offlinedatamanager;
        this.val$data = offlinedata;
    }

    @Override
    public void run() {
        // An earlier data-change task may have cleared currentData, so the update is skipped
        // rather than dereferencing null.
        if (this.this$0.currentData != null) {
            String message = "下载进度 - " + FileSizeFormatter.formatSize(this.val$data.mCurSize) + " / "
                    + FileSizeFormatter.formatSize(this.val$data.mTargetSize);
            // The intent flag is true only for type 4 items.
            this.this$0.notifier.update(true, this.this$0.currentData.mName, message,
                    this.this$0.notifier.createIntent(this.val$data.mType == 4));
        }
    }
}
