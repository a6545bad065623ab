/*
 * Destination for Apollo log events and error records.
 */
package unnamed;

public interface LogSink {
  void logError(ErrorInfo e);
  void log(LogEvent event);
}
