/*
 * Listens for connectivity-change broadcasts and forwards each one to the offline data manager
 * singleton for the receiving context; an intent that is null, has an empty action or carries any
 * other action is ignored.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemapv3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineDataManager;
import unnamed.StringUtils;

public class MapBroadcastObserver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if ((intent != null) && (!StringUtils.isEmpty(intent.getAction())))
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE"))
                OfflineDataManager.getInstance(context).onNetStatusChange();
    }
}
