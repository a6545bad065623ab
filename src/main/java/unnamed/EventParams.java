/*
 * Holds an event's named values in a HashMap: a repeated key replaces the earlier value, and a
 * missing key reads as null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values that describe an event.
 */
public class EventParams {
    private final Map<String, Object> params = new HashMap<>();

    public void putParam(String key, Object value) {
        params.put(key, value);
    }

    public Object getParam(String key) {
        return params.get(key);
    }
}
