/*
 * Writes info-level messages to the Android log under ParamKeys2.LOG_TAG.
 */
package unnamed;

import android.util.Log;

public class OmegaLog {


    public static void info(String s) {
        Log.i(ParamKeys2.LOG_TAG, s);
    }

}
