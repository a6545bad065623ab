package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The log of a toggle handed to the app: its name, whether it is on, its test key and the hash of
 * the client's cache key, sampled at the toggle's log rate.
 */
public class ToggleRecord implements LogEvent {
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Integer sampleRate;

    public ToggleRecord(Toggle toggle, String cacheKeyHash) {
        params.put("name", toggle.getName());
        params.put("allow", String.valueOf(toggle.isAllow()));
        params.put("test_key", toggle.getExperiment().getTestKey());
        params.put("key_hash", cacheKeyHash);
        sampleRate = toggle.getLogRate();
    }

    @Override
    public Set<Map.Entry<String, String>> getParams() {
        return params.entrySet();
    }

    @Override
    public Integer getSampleRate() {
        return sampleRate;
    }
}
