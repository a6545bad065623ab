/*
 * Passes each broadcast it receives to PushDispatcher's shared instance with only the Context; the
 * Intent and its extras are not passed on.
 */
package com.didichuxing.sofa.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.PushDispatcher;

public class PushReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        PushDispatcher.getInstance().dispatch(context);
    }
}
