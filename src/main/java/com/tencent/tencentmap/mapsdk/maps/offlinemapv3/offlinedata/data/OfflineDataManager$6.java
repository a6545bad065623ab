/*
 * Deletes a batch of items in list order through deleteDownload, using one uninstall flag for all
 * of them. After the last deletion it runs the optional callback once, on the same thread.
 * deleteDownloadAsync hands this task to AsyncTask2.execute.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data;

import java.util.Iterator;
import java.util.List;

class OfflineDataManager$6 implements Runnable {
    final OfflineDataManager this$0;
    final List val$datas;
    final boolean val$uninstall;
    final Runnable val$callback;
    OfflineDataManager$6(OfflineDataManager offlinedatamanager, List list, boolean flag, Runnable runnable) {
        this.this$0 = offlinedatamanager;
        this.val$datas = list;
        this.val$uninstall = flag;
        this.val$callback = runnable;
    }


    public void run() {
        Iterator iterator = val$datas.iterator();
        while (iterator.hasNext()) {
            OfflineData offlinedata = (OfflineData) iterator.next();
            this$0.deleteDownload(offlinedata, val$uninstall);
        }

        if (val$callback != null) {
            val$callback.run();
        }
    }
}
