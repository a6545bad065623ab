package unnamed;

import android.util.Log;

/**
 * Logs an error that the caller recovers from, with its stack trace.
 */
public final class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    public static void log(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
