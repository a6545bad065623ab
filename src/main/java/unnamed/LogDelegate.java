/*
 * Contract for a logging backend: format-and-arguments methods for each level, raw, JSON and XML
 * output, per-tag config lookup, and a way to derive a delegate bound to a tag and a stack offset.
 */
package unnamed;

public interface LogDelegate {
    LogDelegate withTagAndStackOffset(String tag, int stackOffset);

    LogConfig getDefaultConfig();

    LogConfig getConfig(String tag);

    void verbose(String format, Object... args);

    void logThrowable(Throwable t, String format, Object... args);

    void json(String content);

    void debug(String format, Object... args);

    void xml(String content);

    void error(String format, Object... args);

    void printRaw(String msg);

    void info(String format, Object... args);

    void warn(String format, Object... args);

    void wtf(String format, Object... args);
}
