/*
 * Chooses where logs live: a SoFa folder on external storage when it is mounted, otherwise under
 * the app's files directory. initPaths must run before DeviceLogger is first used, since that
 * reads logDir.
 */
package unnamed;

import android.app.Application;
import android.os.Environment;

import java.io.File;

public class StoragePaths {

  public static String baseDir;  //存放日志的根目录
  public static String logDir;  //日志存放目录

  public static void initPaths() {
    String state = Environment.getExternalStorageState();
    if (state.equals(Environment.MEDIA_MOUNTED)) {
      baseDir = Environment.getExternalStorageDirectory().getAbsolutePath()
          + File.separator
          + "SoFa";
    } else {
      // The fallback depends on ContextProvider returning the running Application.
      baseDir = ContextProvider.get(Application.class).getFilesDir().getAbsolutePath()
          + File.separator
          + "SoFa";
    }
    // logDir is baseDir with a trailing separator added.
    logDir = baseDir + File.separator;
  }
}
