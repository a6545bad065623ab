/*
 * Writes formatted messages to logcat under one tag, gated by a global switch and a per-tag
 * LogConfig shared by all delegates through a static map. Every level method funnels into log(),
 * which formats the message, appends the caller frames chosen by the config's method offset and
 * count, adds any throwable's trace and prints at that level's priority. json() and xml()
 * pretty-print their input and log it at debug, or log an error when it can't be parsed.
 * withTagAndStackOffset returns a new delegate rather than changing this one.
 */
package unnamed;

import android.util.Log;

import com.didi.sdk.log.LogLevel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * The delegate behind Logger: writes to logcat under a tag, as the tag's LogConfig allows, and
 * appends the calling methods (as many as the config's method count) after the message.
 */
class DefaultLogDelegate implements LogDelegate {
    /**
     * Static, so two delegates with the same tag share one config object; every access
     * synchronizes on the map itself.
     */
    private static final Map<String, LogConfig> configs = new HashMap<String, LogConfig>();

    private final String tag;
    private final int stackOffset;

    DefaultLogDelegate() {
        this(Logger.DEFAULT_TAG, 0);
    }

    private DefaultLogDelegate(String tag, int stackOffset) {
        // A null tag falls back to the default, so getConfig and Log never receive null.
        this.tag = tag == null ? Logger.DEFAULT_TAG : tag;
        this.stackOffset = stackOffset;
    }

    @Override
    public LogDelegate withTagAndStackOffset(String tag, int stackOffset) {
        return new DefaultLogDelegate(tag, stackOffset);
    }

    @Override
    public LogConfig getDefaultConfig() {
        return getConfig(Logger.DEFAULT_TAG);
    }

    @Override
    public LogConfig getConfig(String tag) {
        synchronized (configs) {
            LogConfig config = configs.get(tag);
            // Created lazily with LogConfig's defaults; a change made through one delegate shows
            // in every delegate of that tag.
            if (config == null) {
                config = new LogConfig();
                configs.put(tag, config);
            }
            return config;
        }
    }

    @Override
    public void verbose(String format, Object... args) {
        log(Log.VERBOSE, null, format, args);
    }

    @Override
    public void logThrowable(Throwable t, String format, Object... args) {
        // Throwables are logged at DEBUG priority, not ERROR.
        log(Log.DEBUG, t, format, args);
    }

    @Override
    public void debug(String format, Object... args) {
        log(Log.DEBUG, null, format, args);
    }

    @Override
    public void info(String format, Object... args) {
        log(Log.INFO, null, format, args);
    }

    @Override
    public void warn(String format, Object... args) {
        log(Log.WARN, null, format, args);
    }

    @Override
    public void error(String format, Object... args) {
        log(Log.ERROR, null, format, args);
    }

    @Override
    public void wtf(String format, Object... args) {
        log(Log.ASSERT, null, format, args);
    }

    @Override
    public void json(String content) {
        try {
            // Null becomes "", which the JSON parsers reject, so it ends in the error branch; a
            // leading "[" picks array parsing, anything else object parsing, and toString(2)
            // indents by two spaces.
            String text = content == null ? "" : content.trim();
            debug(text.startsWith("[") ? new JSONArray(text).toString(2) : new JSONObject(text).toString(2));
        } catch (JSONException e) {
            error("Invalid Json: %s", content);
        }
    }

    @Override
    public void xml(String content) {
        // Catching Exception covers both malformed XML and a null content, which StringReader
        // rejects.
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter out = new StringWriter();
            transformer.transform(new StreamSource(new StringReader(content)), new StreamResult(out));
            debug(out.toString());
        } catch (Exception e) {
            error("Invalid xml: %s", content);
        }
    }

    @Override
    public void printRaw(String msg) {
        // Bypasses formatting and frame listing; a null message prints as "null".
        if (enabled()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    private boolean enabled() {
        LogConfig config = getConfig(tag);
        // All three must hold, so any level other than FULL silences every message, errors
        // included.
        return Logger.ENABLED && config.isEnabled() && config.getLogLevel() == LogLevel.FULL;
    }

    private void log(int priority, Throwable t, String format, Object... args) {
        if (!enabled()) {
            return;
        }
        // Without arguments the format is printed literally, so a '%' in a plain message is
        // harmless and a null format prints "null".
        StringBuilder message = new StringBuilder(args == null || args.length == 0 ? String.valueOf(format)
                : String.format(format, args));
        LogConfig config = getConfig(tag);
        StackTraceElement[] trace = new Throwable().getStackTrace();
        // Frames 0..2 are this class and Logger; the caller's frames follow after the offsets.
        int first = 3 + stackOffset + config.getMethodOffset();
        // Stops at the end of the trace, so offsets past it add no frames.
        for (int i = first; i < first + config.getMethodCount() && i < trace.length; i++) {
            message.append("\n\tat ").append(trace[i]);
        }
        if (t != null) {
            message.append('\n').append(Log.getStackTraceString(t));
        }
        Log.println(priority, tag, message.toString());
    }
}
