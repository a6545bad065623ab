/*
 * A stateless static helper: each call reads a fresh ActivityManager.MemoryInfo snapshot through
 * the application context and copies three of its fields into a new map that the caller owns.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The device's memory, for analytics events: available and total bytes, and whether it is low.
 */
public final class MemoryInfo {
    private MemoryInfo() {
    }

    public static Map<String, Object> getMemoryInfo() {
        ActivityManager am = (ActivityManager) ContextProvider.get(Application.class)
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        Map<String, Object> result = new HashMap<>();
        result.put("avail", info.availMem);
        result.put("total", info.totalMem);
        // The low-memory flag is stored as 1 or 0 rather than a boolean, while avail and total are
        // stored as boxed long byte counts.
        result.put("low", info.lowMemory ? 1 : 0);
        return result;
    }
}
