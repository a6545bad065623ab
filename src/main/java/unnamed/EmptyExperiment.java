/*
 * Parameters with no values: getValue always returns the caller's fallback, the test key is "",
 * and toJson writes an empty "params" object. All instances are equal and share one class-based
 * hash.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class EmptyExperiment implements Parameters {

    public <T> T getValue(String key, T fallback) {
        return fallback;
    }

    @Override
    public String getTestKey() {
        return "";
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("testKey", getTestKey());
            jsonObject.put("params", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof EmptyExperiment;
    }

    public int hashCode() {
        return getClass().hashCode() * 31;
    }
}
