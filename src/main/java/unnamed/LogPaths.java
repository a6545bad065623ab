/*
 * Static slots for the current log file name and log directory, set by DeviceLogger.
 */
package unnamed;

public class LogPaths {

  public static String logFilePath;  //日志文件名
  public static String logDir;  //日志目录，全路径
}
