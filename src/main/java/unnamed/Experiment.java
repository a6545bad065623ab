/*
 * A Gson-mapped experiment made of a test key and an args map, read through getValue with a
 * fallback that also picks the target type. Gson turns JSON numbers in a Map<String, Object> into
 * Double, so a Double arg is converted to the fallback's boxed numeric type or to a String. Any
 * other value is used only when its class exactly matches the fallback's class. toJson writes
 * "testKey" and "params", leaving out empty keys and null values. equals and hashCode treat a null
 * test key as "".
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Experiment implements Parameters {

    // region Json Fields

    @SerializedName("testKey")
    public String testKey = "";

    /**
     * Holds Gson's generic values: Double for numbers, String, Boolean, and lists or maps for
     * nested JSON.
     */
    @SerializedName("args")
    public Map<String, Object> args;

    // endregion

    // region Implement Parameters Interface

    @Override
    public <T> T getValue(String key, T fallback) {
        // A null map, a missing key or a null value returns the fallback unchanged.
        if (args != null) {
            Object value = args.get(key);
            if (value != null) {
                boolean matchType = false;
                try {
                    // A null fallback gives no type to match, so the method returns null.
                    if (fallback != null && value instanceof Double) {
                        // 参数值为 Double 时，尝试根据 fallback 类型做类型转换
                        matchType = true;
                        if (fallback.getClass().equals(Byte.class)) {
                            // Narrowing follows Java's primitive casts: 3.9 with an Integer
                            // fallback gives 3, and 300.0 with a Byte fallback gives 44.
                            fallback = (T) Byte.valueOf(((Double) value).byteValue());
                        } else if (fallback.getClass().equals(Short.class)) {
                            fallback = (T) Short.valueOf(((Double) value).shortValue());
                        } else if (fallback.getClass().equals(Integer.class)) {
                            fallback = (T) Integer.valueOf(((Double) value).intValue());
                        } else if (fallback.getClass().equals(Long.class)) {
                            fallback = (T) Long.valueOf(((Double) value).longValue());
                        } else if (fallback.getClass().equals(Float.class)) {
                            fallback = (T) Float.valueOf(((Double) value).floatValue());
                        } else if (fallback.getClass().equals(String.class)) {
                            // Uses Double.toString, so 5.0 becomes "5.0", not "5".
                            fallback = (T) value.toString();
                        } else {
                            // Other fallback types, Double included, fall through to the
                            // exact-class check below, where a Double fallback accepts the Double
                            // value.
                            matchType = false;
                        }
                    }
                    // Only an exact class match counts: a String "true" with a Boolean fallback
                    // returns the fallback.
                    if (!matchType && fallback != null && value.getClass() == fallback.getClass()) {
                        fallback = (T) value;
                    }
                } catch (Exception e) {
                    // Any exception leaves fallback with whatever value it had when the exception
                    // occurred.
                    e.printStackTrace();
                }
            }
        }
        return fallback;
    }

    @Override
    public String getTestKey() {
        return testKey == null ? "" : testKey;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("testKey", testKey == null ? "" : testKey);
            JSONObject jsonParams = new JSONObject();
            if (args != null) {
                for (Map.Entry<String, Object> entry : args.entrySet()) {
                    final String key = entry.getKey();
                    final Object value = entry.getValue();

                    // Entries with an empty key or a null value are dropped from the JSON.
                    if (!TextUtils.isEmpty(key) && value != null) {
                        jsonParams.put(key, value);
                    }
                }
            }
            jsonObject.put("params", jsonParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    // endregion

    // region Override Object

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Experiment)) {
            return false;
        }
        Experiment other = (Experiment) o;

        // Test keys are compared after the null-to-"" normalization; args must both be null or be
        // equal maps.
        return other.getTestKey().equals(getTestKey())
                && ((other.args == null && args == null)
                || ((other.args != null) && (args != null) && other.args.equals(args)));
    }

    public int hashCode() {
        // Uses the same normalized test key and the same args as equals, so equal experiments hash
        // alike.
        int result = getTestKey().hashCode();
        if (args != null) {
            result = result * 31 + this.args.hashCode();
        }
        return result;
    }

    public String toString() {
        // Uses the raw testKey field, so a null key prints as "null".
        return String.format("{Experiment: [testKey=%s][params=%s]}", testKey, formatParams(args));
    }

    /**
     * Joins entries as "(key -> value)" in the map's iteration order; {"a": 1.0} gives "(a ->
     * 1.0)", and an empty map gives "".
     */
    private String formatParams(Map<String, Object> params) {
        if (params == null) {
            return "null";
        }
        String tmpResult = "";
        Set<Map.Entry<String, Object>> entrySet = params.entrySet();
        for (Map.Entry entry : entrySet) {
            tmpResult = tmpResult + String.format("(%s -> %s)", entry.getKey(), entry.getValue());
        }
        return tmpResult;
    }

    // endregion
}
