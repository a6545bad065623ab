package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

/**
 * Stand-in for the Getui push SDK, whose service can't be reached here. initialize gives the
 * device a client id (kept in the SDK's own preferences) and broadcasts it to the app as Getui
 * does, action 10002 on "com.igexin.sdk.action." + package; getClientid returns it. Pass-through
 * messages (action 10001, "payload") come only from whoever sends that broadcast.
 */
public class PushManager {
    public static final String ACTION_PREFIX = "com.igexin.sdk.action.";
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        Bundle extras = new Bundle();
        extras.putInt("action", 10002);
        extras.putString("clientid", getClientid(context));
        context.sendBroadcast(new Intent(ACTION_PREFIX + context.getPackageName())
                .setPackage(context.getPackageName()).putExtras(extras));
    }

    public String getClientid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("igexin_sdk", Context.MODE_PRIVATE);
        String cid = prefs.getString("clientid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", cid).commit();
        }
        return cid;
    }
}
