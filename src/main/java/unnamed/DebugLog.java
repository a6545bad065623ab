/*
 * Writes debug-level logcat messages with a fixed prefix while the DEBUG constant is true.
 */
package unnamed;

import android.util.Log;

public class DebugLog {
    private static final boolean DEBUG = true;

    public static void logDebug(String TAG, String log){
        if (DEBUG){
            Log.d(TAG, "degbug: " + log);
        }
    }
}
