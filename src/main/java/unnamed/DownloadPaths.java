package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's download directory (the update APKs): Download under the app's external files, or
 * under its internal files while external storage is missing. The three names are one directory.
 */
public final class DownloadPaths {

    private DownloadPaths() {
    }

    public static String getDownloadPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getDirectory(Context context) {
        return getDownloadPath(context);
    }

    public static String getDownloadDir(Context context) {
        return getDownloadPath(context);
    }
}
