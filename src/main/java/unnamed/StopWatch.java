/*
 * Gives the time elapsed since boot, and the wall-clock milliseconds since markStart was last
 * called.
 */
package unnamed;

import android.os.SystemClock;

public class StopWatch {
    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    private static long startMillis;

    public static void markStart() {
        startMillis = System.currentTimeMillis();
    }

    public static long getElapsedSinceMark() {
        // Returns 0 until markStart has run, because startMillis starts at 0.
        if (startMillis != 0l) {
            return System.currentTimeMillis() - startMillis;
        }
        return 0l;
    }
}
