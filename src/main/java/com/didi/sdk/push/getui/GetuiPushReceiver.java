/*
 * Broadcast receiver for Getui push SDK events: it reads the extras Bundle's "action" code,
 * forwards non-empty payloads to PushDispatcher under the Getui push type, and persists the client
 * ID when it changes. The context from the latest broadcast is stored on the instance so
 * GetuiMessageHandler, created with this receiver, can read it through the static getContext
 * accessor when the delayed message 102 arrives.
 */
package com.didi.sdk.push.getui;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.didi.sdk.push.manager.DPushType;
import com.igexin.sdk.PushManager;

import unnamed.GetuiMessageHandler;
import unnamed.Logger;
import unnamed.PushDispatcher;
import unnamed.PushHandler;
import unnamed.PushMessage;
import unnamed.PushPreferences;

public class GetuiPushReceiver extends BroadcastReceiver {


    /**
     * Static, so one PushHandler is shared by all receiver instances; it is set and read through
     * setListener and getListener.
     */
    public static PushHandler listener;
    /**
     * Null until the first onReceive and overwritten on every broadcast.
     */
    private Context context;
    private final Handler handler = new GetuiMessageHandler(this);

    public static Context getContext(GetuiPushReceiver getuiPushReceiver) {
        return getuiPushReceiver.context;
    }

    public static PushHandler getListener() {
        return listener;
    }

    public static void setListener(PushHandler listener) {
        GetuiPushReceiver.listener = listener;
    }

    private static final String TAG = "getuitag";


    @TargetApi(9)
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Logger.withTag(TAG).warn("收到getui消息:onReceive***********");
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            if (bundle.getByteArray("payload") != null) {
                Logger.withTag(TAG).warn("收到getui消息:" + new String(bundle.getByteArray("payload")));
            }

            switch (bundle.getInt("action")) {
                case 10001:
                    // 获取透传数据
                    byte[] payload = bundle.getByteArray("payload");
                    if (payload != null) {
                        Logger.withTag(TAG).warn("playload: data---：" + new String(payload));
                        // Bytes are decoded with the platform default charset; an empty payload is
                        // logged but not dispatched.
                        if (!TextUtils.isEmpty(new String(payload))) {
                            PushMessage pushMessage = new PushMessage();
                            pushMessage.setData(payload);
                            PushDispatcher.getInstance().dispatchMessage(DPushType.GEITUI_PUSH.getValue(), pushMessage);
                        }
                    }
                    break;
                case 10002:
                    // 获取ClientID(CID)
                    String oldCid = PushPreferences.getValue(context, "getui_key");
                    String cid = PushManager.getInstance().getClientid(context);
                    Log.d(TAG, " oldCid: " + oldCid);
                    Log.d(TAG, " newCid: " + cid);
                    // The ID is written only when none was stored or it differs from the stored
                    // one, so repeated broadcasts carrying the same ID neither rewrite preferences
                    // nor schedule another message.
                    if (TextUtils.isEmpty(oldCid) || !oldCid.equals(cid)) {
                        PushPreferences.saveValue(context, "getui_key", PushManager.getInstance().getClientid(context));
                        Logger.withTag(TAG).warn("save :onReceive clientid---：" + PushPreferences.getValue(context, "getui_key"));
                        // Message 102 reaches GetuiMessageHandler 15000 ms (15 seconds) later, and
                        // only after a changed ID has been saved.
                        handler.sendEmptyMessageDelayed(102, 15000L);
                    }
                    Logger.withTag(TAG).warn("playload:onReceive clientid---：" + PushManager.getInstance().getClientid(context));
                    break;
                default:
                    break;
            }
        }

    }
}
