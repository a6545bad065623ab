package unnamed;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * The network the device is on, for analytics events.
 */
public final class NetworkInfo2 {
    private NetworkInfo2() {
    }

    /**
     * The active network's type name (e.g. "WIFI", "MOBILE"), "NONE" when offline.
     */
    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) ContextProvider.get(Application.class)
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }

    /**
     * WifiManager's state (WIFI_STATE_*), WIFI_STATE_UNKNOWN without Wi-Fi.
     */
    public static int getWifiState() {
        WifiManager wifi = (WifiManager) ContextProvider.get(Application.class)
                .getSystemService(Context.WIFI_SERVICE);
        return wifi == null ? WifiManager.WIFI_STATE_UNKNOWN : wifi.getWifiState();
    }
}
