/*
 * Keeps per-install identity and counters in the shared preferences file named by PREFS_NAME.
 * These are a random UUID created once and cached, per-key sequence numbers, the time since the
 * last ping, and an "mid" counter that advances once the stored "mtime" is older than
 * TimeConfig.MID_REFRESH_INTERVAL_MS. init must run before the other methods, since they all read
 * the static prefs field. Cached values live in static fields, and writes go through commit, which
 * writes synchronously.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UserPrefs {
    private static Context context;
    private static SharedPreferences prefs;

    public static void init(Context inputContext) {
        context = inputContext;
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = context.getSharedPreferences(PREFS_NAME, 0);
    }

    public static final String PREFS_NAME = "omega_user_info";

    public static final String KEY_ID = "omega_id";
    public static String getUuid() {
        if (cachedId == null) {
            try {
                // A stored empty string counts as missing, so a new UUID is generated and saved.
                if (!prefs.contains(KEY_ID) || prefs.getString(KEY_ID, "").length() == 0) {
                    String uuid = UUID.randomUUID().toString();
                    prefs.edit().putString(KEY_ID, uuid).commit();
                }
                cachedId = prefs.getString(KEY_ID, "");
            } catch (Throwable e) {
                ErrorLogger.log("Couldn't retrieve UUId for " + context.getPackageName(), e);
                // On failure this returns an empty string and leaves cachedId null, so the next
                // call tries again.
                return "";
            }
        }
        return cachedId;
    }

    private static String cachedId;

    /**
     * Increments and saves the counter for the key, so the first call for a new key returns 1. If
     * reading the stored value fails, 0 is returned.
     */
    public static Long nextSeq(String key) {
        Long result = 0l;
        try {
            result = prefs.getLong(key, 0l) + 1l;
            prefs.edit().putLong(key, result).commit();
        } catch (Throwable e) {
            // a failure while logging is swallowed as well
            try {
                ErrorLogger.log("Couldn't retrieve seq for " + context.getPackageName(), e);
            } catch (Throwable ignored) {
            }
        }
        return result;
    }

    public static final String KEY_LAST_PING = "lppt";
    private static long lastPingTime = 0l;

    /**
     * Returns now minus the previous call's time, or minus the stored ping time on the first call.
     * It then moves the in-memory time to now without saving it. With nothing stored, the first
     * result is the full epoch milliseconds.
     */
    public static long getTimeSinceLastPing() {
        if (lastPingTime == 0l) {
            lastPingTime = prefs.getLong(KEY_LAST_PING, 0l);
        }
        long now = System.currentTimeMillis();
        long result = now - lastPingTime;
        lastPingTime = now;
        return result;
    }

    public static final String KEY_MID = "mid";
    public static final String KEY_MTIME = "mtime";

    private static long cachedMtime = 0l;
    private static long cachedMid = 0l;

    public static long getMid() {
        long now = System.currentTimeMillis();
        if (cachedMtime == 0l) {
            cachedMtime = prefs.getLong(KEY_MTIME, 0l);
        }
        if (cachedMid == 0l) {
            cachedMid = prefs.getLong(KEY_MID, 0l);
        }
        // Example: with the stored mid at 4 and now more than the interval past mtime, mid becomes
        // 5 and both values are saved. Inside the interval the cached mid comes back unchanged.
        // With no mtime stored, mid goes from 0 to 1.
        if (cachedMtime == 0l || TimeConfig.MID_REFRESH_INTERVAL_MS < now - cachedMtime) {
            cachedMid = prefs.getLong(KEY_MID, 0l) + 1l;
            cachedMtime = now;
            prefs.edit().putLong(KEY_MID, cachedMid).putLong(KEY_MTIME, now).commit();
        }
        return cachedMid;
    }

    public static void recordPing() {
        // Sets both the ping time and mtime, so a ping also restarts the mid refresh interval.
        lastPingTime = cachedMtime = System.currentTimeMillis();
        prefs.edit().putLong(KEY_LAST_PING, lastPingTime).putLong(KEY_MTIME, cachedMtime).commit();
    }
}
