/*
 * Orders log file names in descending order of the text after a '-' separator, for the log list.
 */
package unnamed;

import java.util.Comparator;

/**
 * Sorts log file names by the part after the first '-' found from index 12, newest first.
 */
class LogFileNameComparator implements Comparator {

  final LogFilesFragment fragment;

  LogFileNameComparator(LogFilesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public int compare(Object firstObject, Object secondObject) {
    return compareDates((String) firstObject, (String) secondObject);
  }

  public int compareDates(String s1, String s2) {
    String sd2 = extractDate(s2);
    String sd1 = extractDate(s1);
    // Comparing s2 to s1 reverses natural string order, so the larger suffix sorts first.
    return sd2.compareTo(sd1);
  }

  /**
   * 取出日期（把字符串截取提取）
   */
  private String extractDate(String fileName) {
    // The search starts at index 12; when no '-' is found there or later, indexOf gives -1 and
    // substring(0) keeps the whole name.
    int firstSeparatorIndex = fileName.indexOf('-', 12);
    String result = fileName.substring(firstSeparatorIndex + 1);
    LogFilesFragment.LOG.debug("getDate: %s", result);
    return result;
  }
}
