/*
 * Hands out tagged loggers from a single shared instance. Each request first asks the loggers
 * found by ServiceLoader and returns the first non-null result; otherwise it reuses a cached
 * logger for the tag or creates one, choosing Logcat output when the Android Log class loads and
 * console output when it does not.
 */
package unnamed;

import com.didi.sdk.logging.LogcatLogger;
import com.didi.sdk.logging.spi.LoggerFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

class LoggerManager {

    private final Map<String, TaggedLogger> loggers = new HashMap<String, TaggedLogger>();
    private static LoggerManager instance;

    /**
     * Factories are discovered from service registrations on the class path when the manager is
     * built.
     */
    private final ServiceLoader<LoggerFactory> loggerFactories = ServiceLoader.load(LoggerFactory.class);

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static final synchronized LoggerManager getInstance() {
        if (instance == null) {
            instance = new LoggerManager();
        }
        return instance;
    }

    private LoggerManager() {
    }

    public final TaggedLogger getLogger(final String tag) {
        // Loggers from factories are returned directly and never cached, so each call may get a
        // new one.
        for (final LoggerFactory factory : this.loggerFactories) {
            final TaggedLogger logger = factory.createLogger(tag);
            if (logger != null) {
                return logger;
            }
        }
        synchronized (this.loggers) {
            final TaggedLogger logger = this.loggers.get(tag);
            if (logger != null) {
                return logger;
            }
        }
        TaggedLogger logger = null;
        try {
            // Use logcat when running on Android, otherwise fall back to the console
            final Class<?> androidLog = Class.forName("android.util.Log");
            if (androidLog != null) {
                logger = new LogcatLogger(tag);
            }
        } catch (final Exception e) {
            logger = new ConsoleLogger(tag);
        }
        synchronized (this.loggers) {
            // Two threads missing the cache together each create a logger, and the later put
            // replaces the earlier one.
            this.loggers.put(logger.getTag(), logger);
        }
        return logger;
    }
}
