/*
 * Keeps a context and the ActivityManager looked up from it in static fields, both set only by
 * init.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

public class ActivityManagerHolder {

    private static ActivityManager activityManager;
    private static Context context;

    public static void init(Context inputContext) {
        context = inputContext;
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }
}
