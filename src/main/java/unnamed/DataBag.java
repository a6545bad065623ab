/*
 * Holds string-keyed values in a map that subclasses can reach directly. Typed readers cover the
 * "seq" and "rid" keys, and the whole map can be turned into JSON.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class DataBag {
    protected Map<String, Object> values = new HashMap<>();

    public void putValue(String key, Object value) {
        values.put(key, value);
    }

    public void putAllValues(Map<String, Object> values) {
        if (values != null) {
            this.values.putAll(values);
        }
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    public Long getSeq() {
        // Returns 0 when no "seq" is stored. A stored value that is not a Long makes the cast
        // throw ClassCastException.
        Long seq = (Long)getValue("seq");
        if (seq == null) {
            seq = 0l;
        }
        return seq;
    }

    public String getRequestId() {
        return (String)getValue("rid");
    }

    public void setRequestId(String requestId) {

    }

    /**
     * Shallow copy: nested maps or lists are still shared with this bag.
     */
    public Map<String, Object> copyValues() {
        Map<String, Object> map = new HashMap<>();
        map.putAll(values);
        return map;
    }

    public void mergeValues(Map<String, Object> values) {
        // Unlike putAllValues, there is no null check here, and HashMap.putAll throws
        // NullPointerException on null.
        this.values.putAll(values);
    }

    public void mergeFrom(DataBag another) {
        // On keys present in both bags, the other bag's values replace this bag's.
        this.values.putAll(another.copyValues());
    }

    public String toJson() {
        return JsonUtil.toJson(values);
    }

    @Override
    public String toString() {
        return toJson();
    }

}
