/*
 * Routes log calls to Android Logcat, gated by one process-wide threshold read once from a JSON
 * resource when the class loads. The static initializer sets configLevel, each is*Enabled method
 * compares its own Level against it, and each trace/debug/info/warn/error pair checks the matching
 * gate before writing under the instance's tag from BaseLogger. Because configLevel starts at OFF
 * and is replaced only after a successful parse, a missing, unreadable or malformed config leaves
 * all output silenced.
 */
package com.didi.sdk.logging;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.json.JSONObject;
import org.json.JSONTokener;

import unnamed.BaseLogger;

public class LogcatLogger extends BaseLogger {
    private static final String TAG = "LogcatLogger";

    private static final String CONFIG_PATH = "assets/logcat.json";

    /**
     * Shared by all instances; stays OFF until the static block parses a valid level name, and is
     * not changed after class loading.
     */
    private static Level configLevel = Level.OFF;

    static {
        // Looked up through the class loader, so the file must be packaged at this classpath path;
        // a null stream skips loading and keeps OFF.
        final InputStream inputStream = LogcatLogger.class.getClassLoader().getResourceAsStream(CONFIG_PATH);
        if (null != inputStream) {
            final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            try {
                int length = 0;
                while (-1 != (length = inputStream.read(buffer))) {
                    outputStream.write(buffer, 0, length);
                }
                outputStream.flush();

                // Bytes are decoded with the platform default charset.
                final String content = outputStream.toString();
                if (!TextUtils.isEmpty(content)) {
                    final JSONTokener jsonTokener = new JSONTokener(content);
                    final Object nextValue = jsonTokener.nextValue();
                    if (nextValue instanceof JSONObject) {
                        final JSONObject object = (JSONObject) nextValue;
                        // Level.valueOf is case-sensitive and needs an exact constant name such as
                        // "WARN"; a missing key or an unknown name throws
                        // IllegalArgumentException, which the catch below logs, so configLevel
                        // stays OFF.
                        configLevel = Level.valueOf(object.optString("level"));
                    }
                }
            } catch (Throwable e) {
                // Catching Throwable keeps any read or parse failure from escaping the static
                // initializer, where it would leave the class unusable.
                Log.e(TAG, "Loading configuration error", e);
            } finally {
                if (null != inputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public LogcatLogger(final String tag) {
        super(tag);
    }

    @Override
    public boolean isTraceEnabled() {
        // A level is enabled when its number is at or above the threshold: with configLevel
        // WARN(4), TRACE 1 and INFO 3 fail while WARN 4 and ERROR 5 pass; OFF uses
        // Integer.MAX_VALUE, so no level passes.
        return Level.TRACE.level >= configLevel.level;
    }

    @Override
    public boolean isDebugEnabled() {
        return Level.DEBUG.level >= configLevel.level;
    }

    @Override
    public boolean isInfoEnabled() {
        return Level.INFO.level >= configLevel.level;
    }

    @Override
    public boolean isWarnEnabled() {
        return Level.WARN.level >= configLevel.level;
    }

    @Override
    public boolean isErrorEnabled() {
        return Level.ERROR.level >= configLevel.level;
    }

    @Override
    public void trace(String message, Throwable tr) {
        if (isTraceEnabled()) {
            Log.v(getTag(), message, tr);
        }
    }

    @Override
    public void trace(String format, Object... args) {
        if (isTraceEnabled()) {
            // With no arguments the text is logged verbatim, so a literal '%' in a plain message
            // is not parsed as a format specifier; otherwise String.format with the default locale
            // builds the line, and a bad pattern throws to the caller.
            if (null == args || args.length <= 0) {
                Log.v(getTag(), format);
            } else {
                Log.v(getTag(), String.format(Locale.getDefault(), format, args));
            }
        }
    }

    @Override
    public void debug(String message, Throwable tr) {
        if (isDebugEnabled()) {
            Log.d(getTag(), message, tr);
        }
    }

    @Override
    public void debug(String format, Object... args) {
        if (isDebugEnabled()) {
            if (null == args || args.length <= 0) {
                Log.d(getTag(), format);
            } else {
                Log.d(getTag(), String.format(Locale.getDefault(), format, args));
            }
        }
    }

    @Override
    public void info(String message, Throwable tr) {
        if (isInfoEnabled()) {
            Log.i(getTag(), message, tr);
        }
    }

    @Override
    public void info(String format, Object... args) {
        if (isInfoEnabled()) {
            if (null == args || args.length <= 0) {
                Log.i(getTag(), format);
            } else {
                Log.i(getTag(), String.format(Locale.getDefault(), format, args));
            }
        }
    }

    @Override
    public void warn(String message, Throwable tr) {
        if (isWarnEnabled()) {
            Log.w(getTag(), message, tr);
        }
    }

    @Override
    public void warn(String format, Object... args) {
        if (isWarnEnabled()) {
            if (null == args || args.length <= 0) {
                Log.w(getTag(), format);
            } else {
                Log.w(getTag(), String.format(Locale.getDefault(), format, args));
            }
        }
    }

    @Override
    public void error(String message, Throwable tr) {
        if (isErrorEnabled()) {
            Log.e(getTag(), message, tr);
        }
    }

    @Override
    public void error(String format, Object... args) {
        if (isErrorEnabled()) {
            if (null == args || args.length <= 0) {
                Log.e(getTag(), format);
            } else {
                Log.e(getTag(), String.format(Locale.getDefault(), format, args));
            }
        }
    }

    enum Level {
        /**
         * The numbers only order the levels for the threshold comparison; OFF sits above ERROR so
         * that it disables everything.
         */
        OFF(Integer.MAX_VALUE), TRACE(1), DEBUG(2), INFO(3), WARN(4), ERROR(5);

        private final int level;

        private Level(final int level) {
            this.level = level;
        }
    }
}
