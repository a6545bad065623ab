/*
 * Mutable, chainable logger settings: an enabled flag, a level, and how many stack frames to print
 * starting from which offset.
 */
package unnamed;

import com.didi.sdk.log.LogLevel;

/**
 * 日志配置属性
 *
 */
public final class LogConfig {

    private int methodCount = 2;

    private boolean enabled = true;

    private int methodOffset = 0;

    private LogLevel logLevel = LogLevel.FULL;

    public LogConfig disable() {
        // No setter turns logging back on, so once disable is called this config stays off.
        enabled = false;
        return this;
    }

    public LogConfig setLogLevel(LogLevel level) {
        logLevel = level;
        return this;
    }

    /**
     * 设置调用栈层级
     * @param count
     * @return
     */
    public LogConfig setMethodCount(int count) {
        // Negative counts clamp to zero, so -3 stores 0.
        methodCount = count < 0 ? 0 : count;
        return this;
    }

    public LogConfig setMethodOffset(int offset) {
        // The offset is stored as given, negative values included.
        methodOffset = offset;
        return this;
    }

    public int getMethodCount() {
        return methodCount;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public int getMethodOffset() {
        return methodOffset;
    }
}
