/*
 * Uploads a trip's log files together with a feedback note. uploadFeedback first scans the log
 * directory for .txt names that contain the trip id, storing the directory and the matches in
 * fields. For each match it then appends the feedback text, compresses the file, passes the result
 * to LogUploader2 and deletes the uncompressed log. The per-file steps read the fields the scan
 * fills, so the scan must come first. The method is synchronized, so concurrent calls do not
 * interleave on those fields.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LogUploader {

  /**
   * Read once when the uploader is created, so it reflects whatever directory DeviceLogger held at
   * that time.
   */
  private final String logDirPath = DeviceLogger.getInstance().getLogDirectory(); //日志目录路径
  private File logDir;  //日志目录句柄
  private List<String> logFileNames;    //日志文件名

  public synchronized void uploadFeedback(String tripId, String feedBackContent) {
    AppLog.error("YTDIDI","--司机端log：日志上传--tripid："+tripId+"  feedBackContent："+feedBackContent);
    boolean needLogs = hasLogsForTrip(tripId);  //tripid做为标识，判断日志目录是否有 含有该标识的日志文件
    AppLog.error("YTDIDI","--司机端log：日志上传--是否能够允许上传:"+needLogs);
    // The scan returns true for any non-empty directory even with no matches; the empty-list check
    // in uploadTripLogs stops that case.
    if (needLogs) {
      uploadTripLogs(feedBackContent);
    }
  }

  private void uploadTripLogs(String feedBackContent) {
    List<String> logs = getLogFileNames();
    if (logs == null || logs.size() == 0) {
      AppLog.error("YTDIDI","--司机端log：日志上传--查找id失败");
      return;
    }
    uploadEach(logs, feedBackContent);
  }

  private void uploadEach(List<String> logFileNames, String feedBackContent) {
    for (String name : logFileNames) {
      // Built from the logDir that the scan just set.
      String fullPath = logDir.getAbsolutePath() + File.separator + name;

      String text = "反馈内容：" + "\n" + feedBackContent;
      // The note is appended only if the file still exists at that path.
      DeviceLogHelper.writeLogText(fullPath, text);

      //压缩
      String srcPathname = ZipUtil.compressLogFile(fullPath);

      //上传
      try {
        LogUploader2.uploadLogFile(srcPathname);
      } catch (Exception e) {
        AppLog.error("YTDIDI","--司机端log：日志上传--上传工具异常："+fullPath);
      }

      boolean deleteSuccess  = DeviceLogHelper.deleteFile(fullPath);
      AppLog.error("YTDIDI","--司机端log：日志上传--上传路径:"+srcPathname+"  日志删除:"+deleteSuccess);
    }
  }

  //目录非空时返回true，并填充文件名含tripid的日志文件列表；文件名字段依次为前缀，tripid，时间
  private boolean hasLogsForTrip(String tripId) {
    logDir = new File(logDirPath);

    if (!logDir.exists() || !logDir.isDirectory()) {
      AppLog.error("YTDIDI","--司机端log：日志上传--路径错误");
      return false;
    }

    String[] logs = logDir.list();
    if (logs == null || logs.length <= 0) {
      AppLog.error("YTDIDI","--司机端log：日志上传--日志为空");
      return false;
    }

    List<String> logFiles = new ArrayList<>();
    for (String s : logs) {
      // This is a plain substring test: trip id "12" also matches names containing "123", and
      // ".txt" may appear anywhere in the name.
      if (s.contains(tripId) && s.contains(".txt")) {
        logFiles.add(s);
      }
    }
    setLogFileNames(logFiles);
    return true;
  }

  public List<String> getLogFileNames() {
    return logFileNames;
  }

  public void setLogFileNames(List<String> logFileNames) {
    this.logFileNames = logFileNames;
  }
}
