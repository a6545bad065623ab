/*
 * Holds a process-wide feedback directory under the app cache, falling back to the external cache,
 * and creates it on init; getDir returns null until init gets a non-null context.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class FeedbackDir {

    private static File dir;

    public static void init(Context context) {
        if(context != null) {
            File cacheDir = context.getCacheDir();
            if(cacheDir == null) {
                cacheDir = context.getExternalCacheDir();
            }
            dir = new File(cacheDir, "feedback");
            ensureExists(dir);
        }
    }

    public static File getDir() {
        return dir;
    }

    public static void ensureExists(File file) {
        if(!file.exists()) {
            file.mkdirs();
        }
    }

}
