/*
 * Runs on the main thread after each data change and picks the item the download notification
 * follows. The first entry in status 2 becomes currentData; when no entry is in status 2, the
 * notification is cancelled and currentData is cleared.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data;

import java.util.List;

 class OfflineDataManager$2 implements Runnable {
    final OfflineDataManager this$0;
    OfflineDataManager$2(OfflineDataManager offlinedatamanager) {
        this.this$0 = offlinedatamanager;
    }

    @Override
    public void run() {
        List<OfflineData> downloadingList = this.this$0.getDataByStatus(2);
        if ((downloadingList == null) || (downloadingList.size() == 0)) {
            if (this.this$0.notifier != null) {
                this.this$0.notifier.cancel(true);
            }
            this.this$0.currentData = null;
        } else {
            this.this$0.currentData = downloadingList.get(0);
        }
    }
}
