/*
 * Gates Android logcat output behind a numeric level and per-severity flags, and passes an empty
 * string to Log in place of a null message.
 */
package unnamed;

import android.util.Log;

public class AppLog {

    /**
     * Starts at 0, so every flag below starts false and nothing is logged until setEnabled(true)
     * runs.
     */
    public static int level = 0;

    /**
     * The flags are computed once from level when the class loads; assigning level directly later
     * does not refresh them, only setEnabled does.
     */
    public static boolean verboseEnabled = level > 4;
    public static boolean debugEnabled = level > 3;
    public static boolean infoEnabled = level > 2;
    public static boolean warnEnabled = level > 1;
    public static boolean errorEnabled = level > 0;

    public static void setEnabled(boolean enabled) {
        // Only two levels are reachable: 5 makes all five flags true (5 > 4, 5 > 3 down to 5 > 0),
        // and 0 makes all of them false.
        level = enabled ? 5 : 0;
        verboseEnabled = level > 4;
        debugEnabled = level > 3;
        infoEnabled = level > 2;
        warnEnabled = level > 1;
        errorEnabled = level > 0;
    }

    public static void verbose(String tag, String message) {
        if (debugEnabled) Log.v(tag, null == message ? "" : message);
    }

    public static void verboseWithThrowable(String tag, String message, Throwable throwable) {
        if (debugEnabled) Log.v(tag, null == message ? "" : message, throwable);
    }

    public static void debug(String tag, String message) {
        if (debugEnabled) Log.d(tag, null == message ? "" : message);
    }

    public static void debugWithThrowable(String tag, String message, Throwable throwable) {
        if (debugEnabled) Log.d(tag, null == message ? "" : message, throwable);
    }

    public static void error(String tag, String message) {
        if (errorEnabled) Log.e(tag, null == message ? "" : message);
    }

    public static void errorWithThrowable(String tag, String message, Throwable throwable) {
        if (errorEnabled) Log.e(tag, null == message ? "" : message, throwable);
    }

}
