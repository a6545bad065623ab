/*
 * Wrapper around a HashMap where only String values can be put in, while reads return the live
 * map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ParamsMap {
    private Map<String, Object> values = new HashMap<>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    public Map<String, Object> getValues() {
        return values;
    }
}
