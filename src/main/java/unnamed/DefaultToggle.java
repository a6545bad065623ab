/*
 * A fallback Toggle that is never allowed: its name is empty, its experiment is an EmptyExperiment
 * that always returns the caller's fallback, and its log rate is 0. Every DefaultToggle equals
 * every other, and hashCode is built only from these constant values, so all instances share one
 * hash, which keeps it consistent with equals.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultToggle implements Toggle {

    @Override
    public String getName() {
        return "";
    }

    @Override
    public boolean isAllow() {
        return false;
    }

    @Override
    public Parameters getExperiment() {
        return new EmptyExperiment();
    }

    @Override
    public Integer getLogRate() {
        return 0;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", getName());
            jsonObject.put("allow", isAllow());
            // Same JSON as getExperiment().toJson(), since both come from a fresh EmptyExperiment.
            jsonObject.put("experiment", new EmptyExperiment().toJson());
            jsonObject.put("logRate", getLogRate());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof DefaultToggle;
    }

    public int hashCode() {
        int result = getName().hashCode();
        result = result * 31 + new Boolean(isAllow()).hashCode();
        result = result * 31 + getExperiment().hashCode();
        if (getLogRate() != null) {
            result = result * 31 + getLogRate().hashCode();
        }
        return result;
    }
}
