/*
 * A Gson-mapped toggle read from JSON keys "name", "allow", "assign" and "log_rate". When "assign"
 * is absent, getExperiment substitutes an EmptyExperiment, so callers never get a null experiment.
 * toJson writes the keys "experiment" and "logRate" instead of the input names. equals normalizes
 * a missing log rate to 0 and compares experiments through getExperiment.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class ToggleConfig implements Toggle {

    // region Json Fields

    @SerializedName("name")
    public String name = "";

    @SerializedName("allow")
    public boolean allow = false;

    /**
     * The JSON key "assign" lands here; it is null when absent.
     */
    @SerializedName("assign")
    public Experiment experiment;

    @SerializedName("log_rate")
    public Integer logRate;

    // endregion

    // region Implement Json Serializable

    public String getName() {
        return name == null ? "" : name;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
            jsonObject.put("allow", allow);
            jsonObject.put("experiment", experiment == null ? new EmptyExperiment().toJson() : experiment.toJson());
            // In org.json, putting a null value removes the key, so a missing log rate is left out
            // of the output.
            jsonObject.put("logRate", logRate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    // endregion

    // region Implement Toggle Interface

    @Override
    public boolean isAllow() {
        return allow;
    }

    @Override
    public Parameters getExperiment() {
        return experiment == null ? new EmptyExperiment() : experiment;
    }

    @Override
    public Integer getLogRate() {
        return logRate;
    }

    // endregion

    // region Override Object

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ToggleConfig)) {
            return false;
        }
        ToggleConfig other = (ToggleConfig) o;
        // A config without "log_rate" therefore equals one whose log rate is 0.
        Integer otherLogRate = other.logRate == null ? Integer.valueOf(0) : other.logRate;
        Integer thisLogRate = getLogRate() == null ? Integer.valueOf(0) : getLogRate();
        return other.name.equals(this.name)
                && other.allow == this.allow
                && other.getExperiment().equals(this.getExperiment())
                && otherLogRate.equals(thisLogRate);
    }

    public int hashCode() {
        int result = this.name.hashCode();
        result = result * 31 + new Boolean(this.allow).hashCode();
        result = result * 31 + getExperiment().hashCode();
        if (getLogRate() != null) {
            result = result * 31 + getLogRate().hashCode();
        }
        return result;
    }

    public String toString() {
        // Prints the raw experiment field, so an absent one shows as "null".
        return String.format("{Toggle: [name=%s][allow=%s][experiment=%s]}", name, allow, experiment);
    }

    // endregion
}
