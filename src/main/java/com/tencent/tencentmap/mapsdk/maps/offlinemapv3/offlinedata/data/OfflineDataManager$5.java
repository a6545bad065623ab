/*
 * Shows a short toast from a string resource, using the static application context. The manager
 * posts it to the main looper because Toast needs a looper thread.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data;

import android.widget.Toast;

class OfflineDataManager$5 implements Runnable {
    final OfflineDataManager this$0;
    final int val$resId;
    OfflineDataManager$5(OfflineDataManager offlinedatamanager, int i) {
        this.this$0 = offlinedatamanager;
        this.val$resId = i;
    }


    @Override
    public void run() {
        Toast.makeText(OfflineDataManager.appContext, this.val$resId, Toast.LENGTH_SHORT).show();
    }
}
