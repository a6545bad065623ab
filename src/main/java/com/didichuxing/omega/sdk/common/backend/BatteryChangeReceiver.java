/*
 * Turns each battery broadcast into a percentage, kept in a static volatile field that
 * getBatteryLevel can read from any thread.
 */
package com.didichuxing.omega.sdk.common.backend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Keeps the battery level in percent from the battery broadcasts; -1 until the first one.
 */
public class BatteryChangeReceiver extends BroadcastReceiver {
    private static volatile int level = -1;

    public static int getBatteryLevel() {
        return level;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int value = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // A missing level (-1) or a zero scale keeps the previous value. Integer division rounds
        // down, so level 37 of scale 60 stores 61.
        if (value >= 0 && scale > 0) {
            level = value * 100 / scale;
        }
    }
}
