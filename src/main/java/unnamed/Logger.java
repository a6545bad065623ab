/*
 * Static logging front end that sends every call to one LogDelegate, a DefaultLogDelegate created
 * when the class loads, so tag and stack-offset settings all come from that single delegate. It
 * also forwards show, dismiss and detach requests for the floating log view to the
 * FloatingLogManager singleton.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * 日志实用工具
 *
 */
public final class Logger {

    /**
     * Constant flag; none of the methods below read it.
     */
    public static final boolean ENABLED = true;

    /**
     * Tag used by getDefaultConfig when looking up a configuration.
     */
    public static final String DEFAULT_TAG = "theone";

    private static final LogDelegate delegate;

    static {
        // Built once in a static initializer, so every Logger call shares this delegate and its
        // configuration.
        delegate = new DefaultLogDelegate();
    }

    private Logger(){}

    /**
     * 获取默认Tag的显示日志配置
     * @return
     */
    public static LogConfig getDefaultConfig() {
        return delegate.getConfig(DEFAULT_TAG);
    }

    /**
     * 获取某个Tag的日志配置
     * @param tag
     * @return
     */
    public static LogConfig getConfig(String tag) {
        return delegate.getConfig(tag);
    }

    /**
     * 根据Tag获取LogDelegate
     * @param tag tag值
     * @return
     */
    public static LogDelegate withTag(String tag) {
        // The default configuration's method count is passed as the stack offset, so tagged
        // loggers use the default depth.
        return delegate.withTagAndStackOffset(tag, delegate.getDefaultConfig().getMethodCount());
    }

    public static LogDelegate withStackOffset(int stackOffset) {
        // A null tag leaves the choice of tag to the delegate.
        return delegate.withTagAndStackOffset(null, stackOffset);
    }

    public static LogDelegate withTagAndStackOffset(String tag, int stackOffset) {
        return delegate.withTagAndStackOffset(tag, stackOffset);
    }

    /**
     * 输出Verbose日志
     * @param format 格式
     * @param args 格式参数
     */
    public static void verbose(String format, Object... args) {
        delegate.verbose(format, args);
    }

    /**
     * 输出debug日志
     * @param format
     * @param args
     */
    public static void debug(String format, Object... args) {
        // debug goes through logThrowable with a null throwable, not through a separate debug
        // method on the delegate.
        delegate.logThrowable(null, format, args);
    }

    public static void logThrowable(Throwable t, String format, Object... args) {
        delegate.logThrowable(t, format, args);
    }


    /**
     * json日志输出
     * @param content json内容
     */
    public static void json(String content) {
        delegate.json(content);
    }

    /**
     * xml日志输出
     * @param content xml内容
     */
    public static void xml(String content) {
        delegate.xml(content);
    }

    public static void info(String format, Object... args) {
        delegate.info(format, args);
    }

    public static void warn(String format, Object... args) {
        delegate.warn(format, args);
    }

    public static void error(String format, Object... args) {
        delegate.error(format, args);
    }

    public static void wtf(String format, Object... args) {
        delegate.wtf(format, args);
    }

    /**
     * 根据tag输出日志
     *
     * @param tag
     * @param msg
     */
    public static void logWithTag(String tag, String msg) {
        // The message is printed raw through a delegate built for this tag, without format
        // arguments.
        withTag(tag).printRaw(msg);
    }


    /**
     * 关闭FloatingLog
     * @param context
     */
    public static void dismissFloatingView(Context context) {
        // Checks for a null manager before dismissing, so calling this before any view exists does
        // nothing.
        if (FloatingLogManager.getInstance() != null) {
            FloatingLogManager.getInstance().dismiss(context);
        }
    }

    /**
     * 关闭FloatingView
     * @param context
     */
    public static void detachFloatingView(Context context) {
        if (FloatingLogManager.getInstance() != null) {
            FloatingLogManager.getInstance().detach(context);
        }
    }

    /**
     * 显示FloatingView
     * @param context
     */
    public static void showFloatingView(Context context) {
        // Here only the context is checked; the manager instance is used directly.
        if(context != null) {
            FloatingLogManager.getInstance().attach(context);
        }
    }

    /**
     * 显示FloatingView某一行数据
     * @param msg
     */
    public static void showFloatingMessage(String msg) {
        // Null or empty messages are dropped before the floating view is touched.
        boolean isEmpty = TextUtils.isEmpty(msg);
        if(!isEmpty){
            if (FloatingLogManager.getInstance() != null) {
                FloatingLogManager.getInstance().showMessage(msg);
            }
        }
    }
}
