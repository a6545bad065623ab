/*
 * Captures this process's logcat output into a text file per trip. The singleton, created lazily
 * by the holder class, copies the directory into LogPaths.logDir and prunes old files there.
 * startLogging builds the file name into LogPaths.logFilePath, then starts a LogcatWriter thread
 * that runs logcat, keeps lines carrying this process id and appends them with a timestamp.
 * stopLogging only asks that thread to end. The synchronized start and stop methods share the
 * recording flag, so at most one writer is active at a time.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class DeviceLogger {

  /**
   * The active capture thread, or null when not recording.
   */
  private LogcatWriter logWriter = null;
  /**
   * Shared result slot written by the delete helpers.
   */
  private boolean deleteSuccess = false;
  private boolean recording = false;
  /**
   * Captured once and passed to LogcatWriter as the text that lines must contain.
   */
  private int pid;

  private DeviceLogger() {
    // StoragePaths.initPaths must have run before the first getInstance, because this builds a
    // File from StoragePaths.logDir.
    initLogDir();
    pid = android.os.Process.myPid();
  }

  public static DeviceLogger getInstance() {
    return InstanceHolder.instance;
  }

  /**
   * A freshly created directory has nothing to prune, so pruning runs only when the directory
   * already exists.
   */
  private void initLogDir() {
    LogPaths.logDir = StoragePaths.logDir;
    File directory = new File(StoragePaths.logDir);
    if (!directory.exists()) {
      directory.mkdirs();
    } else {
      cleanOldLogs(directory);
    }
  }

  /**
   * Dates become rough day numbers computed as month times 30 plus day. For example, today at
   * month 3 day 10 gives 100, a file from month 3 day 5 in the same year gives 95, and the
   * difference of 5 is more than 3, so that file is deleted.
   */
  private void cleanOldLogs(File directory) {
    File[] files = directory.listFiles();
    // listFiles returns null when the directory cannot be read; both null and empty end the
    // pruning.
    if (files == null || files.length <= 0) return;

    String date = DateUtils.today().trim();
    String[] stamp = date.split("-");

    try {
      // Any name that does not parse throws below. The catch inside the loop then skips only that
      // file.
      int today = Integer.valueOf(stamp[1]) * 30 + Integer.valueOf(stamp[2]);
      int currentYear = Integer.valueOf(stamp[0]);
      for (File f : files) {
        try {
        String fileName = f.getName().trim();
        fileName = fileName.replaceAll(" ", "-");
        // After spaces become dashes, dash fields 2, 3 and 4 of the name must hold year, month and
        // day.
        int file = Integer.valueOf(fileName.split("-")[3]) * 30 + Integer.valueOf(fileName.split("-")[4]);
        int year = Integer.valueOf(fileName.split("-")[2]);

        if (currentYear == year) {
          deleteIfExpired(today, file, f);
        } else if (currentYear - year >= 2) {
          // Files from two or more years back are deleted whatever their month and day.
          deleteFile(f.getAbsolutePath());
        } else if (currentYear - year == 1) {
          // shift today by twelve months so it compares against last year's dates
          int shiftedToday = (Integer.valueOf(stamp[1]) + 12) * 30 + Integer.valueOf(stamp[2]);
          // Example: today at month 1 day 2 shifts to 13 times 30 plus 2, which is 392. A file
          // from last year at month 12 day 30 gives 390, a difference of 2, so it is kept.
          deleteIfExpired(shiftedToday, file, f);
        }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Deletes only when the gap is more than 3 units; a gap of exactly 3 is kept, and a file dated
   * after today gives a negative gap and is kept.
   */
  private void deleteIfExpired(int today, int file, File f) {
    if (today - file > 3) {
      deleteFile(f.getAbsolutePath());
    }
  }

  private boolean deleteRecursively(String dirPath) {
    if (!dirPath.endsWith(File.separator)) dirPath = dirPath + File.separator;

    File directory = new File(dirPath);
    if (!directory.exists() || !directory.isDirectory()) return false;

    deleteSuccess = true;
    File[] files = directory.listFiles();
    for (int i = 0; i < files.length; i++) {
      if (files[i].isFile()) {
        deleteSuccess = deleteFile(files[i].getAbsolutePath());
        if (!deleteSuccess) break;
      } else {
        deleteSuccess = deleteRecursively(files[i].getAbsolutePath());
        if (!deleteSuccess) break;
      }
    }
    if (!deleteSuccess) return false;

    return directory.delete();
  }

  /**
   * Resets the shared flag, then reports true only if an existing regular file was deleted.
   */
  private boolean deleteFile(String filePath) {
    deleteSuccess = false;
    File file = new File(filePath);

    if (file.isFile() && file.exists()) {
      deleteSuccess = file.delete();
    }
    return deleteSuccess;
  }

  public synchronized void startLogging(String tripId) {
    AppLog.error("YTDIDI","--司机端log：准备开始记录日志");
    // The name must be set first, because the LogcatWriter constructor opens the file from
    // LogPaths.logFilePath.
    // While a writer is already recording, no new writer is built. Callers stop logging first to
    // get a fresh file.
    if (!recording) {
      buildLogFileName(tripId);
      logWriter = new LogcatWriter(String.valueOf(pid), StoragePaths.logDir);
      recording = true;
      AppLog.error("YTDIDI","--司机端log：正式开始记录日志");
      // The thread starts even if the output file failed to open; it then reads logcat but writes
      // nothing.
      logWriter.start();
    }
  }

  /**
   * The name has the form prefix-tripId-timestamp.txt and no directory; LogcatWriter resolves it
   * against StoragePaths.logDir.
   */
  private void buildLogFileName(String tripId) {
    LogPaths.logFilePath = AppEnv.getInstance().getLogPrefix()
        + "-"
        + tripId
        + "-"
        + DateUtils.nowFileStamp()
        + ".txt";
    return;
  }

  /**
   * 结束日志记录
   */
  public synchronized void stopLogging() {
    // stopRunning only clears a flag, so the thread can sit in readLine until logcat emits another
    // line. Dropping the reference lets the next startLogging build a new writer.
    if (logWriter != null) {
      logWriter.stopRunning();
      logWriter = null;
    }
    recording = false;
  }

  public String getLogDirectory() {
    // Returns an empty string when the directory was never set or is empty.
    if (LogPaths.logDir != null && !"".equals(LogPaths.logDir)) {
      return LogPaths.logDir;
    }
    return "";
  }

  /**
   * Each instance owns one logcat process, its reader and the output file, and releases all three
   * when run ends.
   */
  class LogcatWriter extends Thread {

    private Process logcatProcess;
    private BufferedReader reader = null;
    /**
     * Volatile so that a stopRunning call from another thread is seen by the read loop.
     */
    private volatile boolean running = true;
    String logcatCommand = null;
    private FileOutputStream output = null;
    private String pidFilter;

    public LogcatWriter(String pid, String fpath) {
      super();
      this.pidFilter = pid;
      try {
        // Opened in append mode, so restarting with the same name adds to the existing file; on
        // failure output stays null.
        output = new FileOutputStream(new File(fpath, LogPaths.logFilePath), true);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      }
        logcatCommand = "logcat *:e | -s YTDIDI "
            + "| OkHttp "
            + "| SofaBottomBarPresenter "
            + "| TripUiController";
    }

    public void stopRunning() {
      this.running = false;
    }

    public void run() {
      try {
        logcatProcess = Runtime.getRuntime().exec(logcatCommand);
        reader = new BufferedReader(new InputStreamReader(logcatProcess.getInputStream()), 1024);
        String line = null;

        while (running && (line = reader.readLine()) != null) {
          // A line that arrives after stop was requested is dropped instead of written.
          if (!running) break;
          if (line.length() == 0) continue;

          // The process id must sit between whitespace or parentheses. For example, with pid 123 a
          // line with " 123 " matches, but a line with " 1234 " does not.
          if (output != null && line.matches("(?s).*[\\s(]" + pidFilter + "[\\s)].*")) {
            // Each kept line is prefixed with a timestamp and flushed at once, so the file stays
            // current if the app dies.
            line = DateUtils.nowFileStamp() + "  " + line + "\n";
            output.write(line.getBytes());
            output.flush();
          }
        }
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        // This cleanup runs whether the loop ended by stop, by end of stream or by an IOException.
        if (logcatProcess != null) {
          logcatProcess.destroy();
          logcatProcess = null;
        }
        if (reader != null) {
          try {
            reader.close();
            reader = null;
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
        if (output != null) {
          try {
            output.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
          output = null;
        }
      }
    }
  }

  /**
   * Class initialization of the holder creates the single instance on first use, and the JVM makes
   * that initialization thread-safe.
   */
  static final class InstanceHolder {
    private static final DeviceLogger instance = new DeviceLogger();

    private InstanceHolder() {
    }
  }
}
