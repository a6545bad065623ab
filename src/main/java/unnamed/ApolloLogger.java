/*
 * Sends debug lines to logcat only while enabled is set, and hands error lines to the sink as
 * ErrorInfo, if a sink is set.
 */
package unnamed;

import android.util.Log;

public class ApolloLogger {
    private static final String TAG = "apollo";
    private static LogSink sink;
    public static boolean enabled = false;

    public static void setSink(LogSink sink) {
        ApolloLogger.sink = sink;
    }

    public static void clearSink() {
        sink = null;
    }

    public static void debug(String TAG, String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }

    public static void debug(String message) {
        debug(TAG, message);
    }

    public static void error(String message) {
        // With no sink set, or after clearSink, the error is dropped; debug lines never reach the
        // sink.
        if (sink != null) {
            sink.logError(new ErrorInfo(message));
        }
    }
}
