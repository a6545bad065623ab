/*
 * Starts or stops the shared NetworkCheckHandler's check loop when connectivity-change broadcasts
 * arrive. A broadcast reporting no usable network lazily fetches the handler singleton and starts
 * the loop. A broadcast reporting a network stops the loop, but only on a handler this receiver
 * already fetched.
 */
package com.didichuxing.sofa.business.trade.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import unnamed.NetworkCheckHandler;
import unnamed.NetworkUtils;
import unnamed.LoggerFactory2;
import unnamed.TaggedLogger;

public class ProviderConnectivityChangeReceiver extends BroadcastReceiver {
    private static final TaggedLogger logger = LoggerFactory2.getLogger(ProviderConnectivityChangeReceiver.class.getSimpleName());

    private NetworkCheckHandler connectivityMonitor;

	@Override
	public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        logger.debug("onReceive action: " + action);
        // The isEmpty check guards against a null action before equals. Actions other than
        // CONNECTIVITY_ACTION are logged and ignored.
        if (!TextUtils.isEmpty(action) && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            boolean networkAvailable = NetworkUtils.isNetworkAvailable(context);
            logger.debug("onReceive networkAvailable: " + networkAvailable);
            if (!networkAvailable) {
                handleDisconnected();
            } else {
                handleConnected();
            }
        }
	}

    private void handleDisconnected() {
        if (connectivityMonitor == null) {
            connectivityMonitor = NetworkCheckHandler.getInstance();
        }
        connectivityMonitor.startCheckNetworkLoop();
    }

    private void handleConnected() {
        // The handler is only fetched on a disconnect, so a connect seen first by this instance
        // stops nothing.
        if (connectivityMonitor != null) {
            connectivityMonitor.stopCheckNetworkLoop();
        }
    }

}
