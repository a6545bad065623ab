/*
 * Per-tag logging contract: a tag, checks for whether each level is enabled, and two overloads for
 * each level, one taking a Throwable and one taking format parameters.
 */
package unnamed;

/**
 * 日志实用工具,各级别对应的日志信息
 *
 */
public interface TaggedLogger {
    // 日志标志
    String getTag();

    boolean isLoggable();

    boolean isDebugEnabled();

    boolean isInfoEnabled();

    // 是否输出警告信息
    boolean isWarnEnabled();

    boolean isErrorEnabled();

    /**
     * A call with a single Throwable argument picks this overload, because Java prefers
     * fixed-arity methods over varargs.
     */
    void verbose(String message, Throwable t);

    void verbose(String message, Object... params);

    void debug(String message, Throwable t);

    void debug(String message, Object... params);

    void info(String message, Throwable t);

    void info(String message, Object... params);

    void warn(String message, Throwable t);

    void warn(String message, Object... params);

    void error(String message, Throwable t);

    void error(String message, Object... params);
}
