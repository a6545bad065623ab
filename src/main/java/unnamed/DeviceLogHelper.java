/*
 * Wraps the singleton DeviceLogger to run one logging session per trip, and offers small file
 * helpers. startSession restarts the logcat capture under the trip id, marks location as ready in
 * NaviStore, then writes build and device details as the first lines of the session. writeLogText
 * appends a line to a log file that already exists, and deleteFile removes a plain file.
 * LogUploader calls both of these around each upload.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class DeviceLogHelper {

  public static void startSession(Context context, String tripId, boolean isFromCrash) {
    // Stopping first matters because startLogging does nothing while a writer is still recording;
    // without it a new trip would keep writing into the previous trip's file.
    DeviceLogger.getInstance().stopLogging();
    NaviStore.getInstance().setLocationReady(true);
    // A null or empty id falls back to a fixed placeholder id, so the file name still has a trip
    // id field.
    if (tripId != null && !tripId.isEmpty()) {
      DeviceLogger.getInstance().startLogging(tripId);
    } else {
      DeviceLogger.getInstance().startLogging("00000000");
    }
    // 日志中记录基本信息
    AppLog.error("YTDIDI","--司机端基本信息start------");
    // getAppVersion returns an empty string on failure, so this line is still written.
    AppLog.error("YTDIDI","--司机端的版本号："+getAppVersion(context));
    AppLog.error("YTDIDI","--司机端的FLAVOR：production");
    AppLog.error("YTDIDI","--司机端的构建类型：release");
    AppLog.error("YTDIDI","--司机端是否为DEBUG：false");
    AppLog.error("YTDIDI","--司机端地图sdk版本为：2.0.50.0");
    AppLog.error("YTDIDI","--司机端导航sdk版本为：1.2.25.6");
    AppLog.error("YTDIDI","--司机端基本信息end------");
    AppLog.error("YTDIDI","——手机基本信息："+ NetworkUtils.getDeviceInfo(context));
    AppLog.error("YTDIDI","——司机端log：订单开始，首次导航——是否为崩溃恢复="+isFromCrash);
  }

  /**
   * NavFileLogger copies the LogPaths file name and directory when it is built, so call this after
   * startSession has set them.
   */
  public static NavFileLogger createNavLogger(Context context) {
    NavFileLogger fileLogger = new NavFileLogger();
    fileLogger.setEnabled(true);
    return fileLogger;
  }

  //记录司机位置，目的地位置，前往的站名等信息
  public static void logLocation(double myLat, double myLon, double destLat, double destLon,
      String destName) {
    AppLog.error("YTDIDI","--司机端log：我的位置 latitude ="+myLat);
    AppLog.error("YTDIDI","--司机端log：我的位置 longitude ="+myLon);
    AppLog.error("YTDIDI","--司机端log：目的地 latitude ="+destLat);
    AppLog.error("YTDIDI","--司机端log：目的地 longitude ="+destLon);
    AppLog.error("YTDIDI","--司机端log：前往的站名 ="+destName);
  }

  public static void stopLogging() {
    DeviceLogger.getInstance().stopLogging();
  }

  /**
   * Reads versionName for this app's own package; any exception is logged and yields an empty
   * string.
   */
  private static String getAppVersion(Context context) {
    String res = "";
    try {
      PackageManager packageManager = context.getPackageManager();
      PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
      res = packInfo.versionName;
    } catch (Exception e) {
      AppLog.error("YTDIDI","--司机端log：获取版本号失败");
      res = "";
    }
    return res;
  }

  /**
   * 记录日志内容文本到文件
   *
   * @param fileName 文件名
   * @param content 文本内容
   */
  public static void writeLogText(String fileName, String content) {
    // content must not be null, since isEmpty is called on it before any other check.
    AppLog.error("YTDIDI","--司机端log：写入日志文本--fileName="+fileName+"  textContent="+content);
    if (content.isEmpty()){
      AppLog.error("YTDIDI","--司机端log：写入日志文本--内容为空");
      return;
    }
    File f = new File(fileName);
    // Only an existing regular file is written; a missing path or a directory is logged and
    // skipped, and nothing is created.
    if (!f.exists() || !f.isFile()){
      AppLog.error("YTDIDI","--司机端log：写入日志文本--日志路径异常");
      return;
    }
    writeTextToFile(f, content, true);
  }

  /**
   * Each call adds the text plus CRLF, in append mode when append is true; write errors are logged
   * and the writer is closed in finally either way.
   */
  private static void writeTextToFile(File destFile, String textInput, boolean append) {
    FileWriter fWriter = null;
    try {
      fWriter = new FileWriter(destFile, append);
      fWriter.write(textInput + "\r\n");
    } catch (Exception e) {
      AppLog.error("YTDIDI","--司机端log：写入日志文本--写入异常");
    } finally {
      if (fWriter != null) {
        try {
          fWriter.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Returns true only when the path names an existing regular file and the delete succeeded;
   * missing paths and directories give false.
   */
  public static boolean deleteFile(String filePath) {
    boolean deleteSuccess = false;
    File file = new File(filePath);
    if (file.isFile() && file.exists()) {
      deleteSuccess = file.delete();
    }
    return deleteSuccess;
  }
}
