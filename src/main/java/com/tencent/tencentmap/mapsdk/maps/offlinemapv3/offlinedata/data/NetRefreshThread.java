/*
 * Reduces the network to one int through networkState and compares each reading with the previous
 * one, held in a local of run. The first reading is taken before the loop, so starting the thread
 * never reports a change on its own.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches the network while downloads wait or run: each time the active network changes (comes,
 * goes or changes type) it tells OfflineDataManager.onNetStatusChange. Ends when interrupted.
 */
public class NetRefreshThread extends Thread {
    private static final long INTERVAL_MS = 1000;
    private final Context context;

    public NetRefreshThread(Context context) {
        super("OfflineNetRefresh");
        this.context = context;
        setDaemon(true);
    }

    private int networkState() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // -1 means no usable network; any other value is the ConnectivityManager type, so a switch
        // between types also counts as a change.
        return info == null || !info.isAvailable() ? -1 : info.getType();
    }

    @Override
    public void run() {
        int last = networkState();
        while (!isInterrupted()) {
            try {
                Thread.sleep(INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
            int now = networkState();
            if (now != last) {
                last = now;
                OfflineDataManager.getInstance(context).onNetStatusChange();
            }
        }
    }
}
