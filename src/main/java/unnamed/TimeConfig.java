package unnamed;

/**
 * The analytics timing: events are sent in batches of batchSize, or flushDelay ms after the first
 * event queued; a page resumed more than sessionInterval ms after the last pause starts a session;
 * the session id (mid) moves on after MID_REFRESH_INTERVAL_MS without a pause. The id providers
 * tell whose device and user the events are of.
 */
public final class TimeConfig {
    public static final long MID_REFRESH_INTERVAL_MS = 30 * 60 * 1000L;
    public static int batchSize = 20;
    public static long flushDelay = 10 * 1000L;
    public static long sessionInterval = 30 * 1000L;

    private TimeConfig() {
    }

    public interface UserIdProvider {
        String getUserId();
    }

    public interface DeviceIdProvider {
        String getDeviceId();
    }
}
