/*
 * Writes navigation SDK log messages into the trip log file under LogPaths. The file name and
 * directory are copied when the object is built, so the logger stays tied to the session active
 * then. Each onLog call creates the folder and file if needed, opens the file, appends one
 * timestamped line in UTF-8 and closes it again. Exceptions at each step are caught and printed
 * rather than thrown.
 */
package unnamed;

import com.tencent.tencentmap.navisdk.navigation.NavLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NavFileLogger implements NavLogger {

  private String fileName;
  private String logDir;
  private boolean enabled = true;

  public NavFileLogger() {
    // A snapshot of LogPaths; a later session does not change where this instance writes.
    if (fileName == null) fileName = LogPaths.logFilePath;
    if (logDir == null) logDir = LogPaths.logDir;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  @Override public void onLog(int level, String msg) {
    if (!enabled) return;
    // Null and empty messages are dropped before any file work.
    if (msg == null || msg.length() == 0) return;

    File logFolder = new File(logDir);
    if (!logFolder.exists()) logFolder.mkdirs();

    boolean fileReady = true;
    File logFile = new File(logFolder, fileName);
    if (!logFile.exists()) {
      try {
        // If the file cannot be created, the message is dropped at the check below.
        fileReady = logFile.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    if (!fileReady) return;

    RandomAccessFile randomFile = null;
    try {
      // Mode "rws" syncs both content and metadata to storage on every write.
      randomFile = new RandomAccessFile(logFile, "rws");
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }

    if (null == randomFile) return;

    long filelength = 0;
    try {
      filelength = randomFile.length();
    } catch (IOException e) {
      e.printStackTrace();
    }

    try {
      // Seeking to the current length makes the write an append.
      randomFile.seek(filelength);
    } catch (IOException e) {
      e.printStackTrace();
    }

    // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe,
    // across callers.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date curDate = new Date(System.currentTimeMillis());
    String timeinfo = dateFormat.format(curDate);

    try {
      randomFile.write((timeinfo + "  navi_sdk_log  " + msg + lineSeparator()).getBytes("UTF-8"));
    } catch (IOException e) {
      e.printStackTrace();
    }

    try {
      randomFile.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private String lineSeparator() {
    return System.getProperty("line.separator", "/n");
  }
}
