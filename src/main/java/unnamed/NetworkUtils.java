/*
 * Answers device checks from Android system services: whether the active network is connected,
 * whether the GPS provider is on, and how this process stands, found by matching its pid among the
 * running app processes. When a system service or the process entry is missing, the network and
 * GPS checks answer false, the main-process check answers true and the foreground check answers
 * false.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * The app's network, process and GPS checks.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is the active one but not yet connected counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isAvailable() {
        return isNetworkAvailable(ContextProvider.get(Application.class));
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * True in the app's main process (whose name is the package name); the other processes only
     * get the analytics and leak-detection set-up.
     */
    public static boolean isReady(Context context) {
        ActivityManager.RunningAppProcessInfo process = currentProcess(context);
        // When no entry matches this pid, the process is treated as the main one.
        return process == null || context.getPackageName().equals(process.processName);
    }

    /**
     * True while the app is in the foreground, where a toast can be seen.
     */
    public static boolean check(Context context) {
        ActivityManager.RunningAppProcessInfo process = currentProcess(context);
        // Lower importance means closer to the user: 100 (foreground) and 200 (visible) pass, 125
        // (foreground service) is excluded by the second test, and 230 or higher fails the first.
        return process != null
                && process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                && process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE;
    }

    public static boolean shouldShowNetworkError(Context context) {
        return check(context);
    }

    /**
     * Model, system version and the active network's type, e.g. "Pixel 4, Android 10, WIFI".
     */
    public static String getDeviceInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Unlike isNetworkAvailable this does not test isConnected, so an active network that is
        // down still shows its type name; only the absence of an active network gives NONE.
        return Build.MODEL + ", Android " + Build.VERSION.RELEASE + ", " + (info == null ? "NONE" : info.getTypeName());
    }

    private static ActivityManager.RunningAppProcessInfo currentProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == Process.myPid()) {
                    return process;
                }
            }
        }
        return null;
    }
}
