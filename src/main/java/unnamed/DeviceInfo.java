package unnamed;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * What the app reports about the device it runs on.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    /**
     * The phone's IMEI where the app may read it, otherwise the Android id.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            if (imei != null && imei.length() > 0) {
                return imei;
            }
        } catch (SecurityException e) {
            // no phone permission: fall back to the Android id
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceId() {
        return getImei(ContextProvider.get(Application.class));
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getClientVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * { carrier name, network type name }, e.g. { "China Mobile", "WIFI" }; an unknown one is null.
     */
    public static String[] getCarrierAndNetwork(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return new String[] {tm == null ? null : tm.getNetworkOperatorName(), info == null ? null : info.getTypeName()};
    }
}
