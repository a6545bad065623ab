package unnamed;

/**
 * Base of the tagged loggers. Every level is enabled unless a subclass says otherwise; trace is
 * the verbose level, so a subclass overrides one name of each pair.
 */
public abstract class BaseLogger implements TaggedLogger {
    private final String tag;

    protected BaseLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public String getTag() {
        return tag;
    }

    public boolean isTraceEnabled() {
        return true;
    }

    @Override
    public boolean isLoggable() {
        return isTraceEnabled();
    }

    @Override
    public boolean isDebugEnabled() {
        return true;
    }

    @Override
    public boolean isInfoEnabled() {
        return true;
    }

    @Override
    public boolean isWarnEnabled() {
        return true;
    }

    @Override
    public boolean isErrorEnabled() {
        return true;
    }

    public void trace(String message, Throwable t) {
        verbose(message, t);
    }

    public void trace(String format, Object... args) {
        verbose(format, args);
    }

    @Override
    public void verbose(String message, Throwable t) {
        trace(message, t);
    }

    @Override
    public void verbose(String message, Object... params) {
        trace(message, params);
    }
}
