/*
 * Builds one analytics event as a string-keyed map. The constructor stores the id under "e", the
 * creation time under "ts" and an optional label under "l". Later calls add entries to a nested
 * extras map under "ex", including network, Wi-Fi, memory and battery readings. getParams hands
 * out the map itself, and toString serializes it to JSON.
 */
package unnamed;

import com.didichuxing.omega.sdk.common.backend.BatteryChangeReceiver;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsEvent {

    private Map<String, Object> params;

    public AnalyticsEvent(String id) {
        this(id, null);
    }

    /**
     * Rejects a null id. A null label is allowed, and then no "l" key is written.
     */
    public AnalyticsEvent(String id, String label) {
        if (id == null) {
            throw new IllegalArgumentException("EventId is null!");
        }
        params = new HashMap<>();
        params.put("e", id);
        params.put("ts", System.currentTimeMillis());
        if (label != null) {
            params.put("l", label);
        }
    }

    public <T> void putExtra(String key, T value) {
        // The extras map is created on the first put, so "ex" is absent until something is added.
        Map<String, Object> extras = (Map<String, Object>) params.get("ex");
        if (extras == null) {
            extras = new HashMap<>();
            params.put("ex", extras);
        }
        extras.put(key, value);
    }

    public void putExtras(Map<String, Object> input) {
        if (input != null) {
            Map<String, Object> extras = (Map<String, Object>) params.get("ex");
            if (extras == null) {
                // The caller's map is stored itself, so later putExtra calls write into that same
                // map.
                params.put("ex", input);
            } else {
                extras.putAll(input);
            }
        }
    }

    public void setFrom(String from) {
        params.put("f", from);
    }

    /**
     * Returns the backing map, not a copy. EventBatch adds this map to its list, so later changes
     * to this event still show in the batch.
     */
    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(params);
    }

    public void addNetworkType() {
        putExtra("nt", NetworkInfo2.getNetworkType());
    }

    public void addWifiState() {
        putExtra("ws", NetworkInfo2.getWifiState());
    }

    public void addMemoryInfo() {
        putExtra("mi", MemoryInfo.getMemoryInfo());
    }

    public void addBatteryInfo() {
        putExtra("bi", BatteryChangeReceiver.getBatteryLevel());
    }
}
