package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The toggle server's answer, decoded by Gson: code 0 with the toggles of a version and its etag,
 * 304 when the etag sent is still current, -1 on error. lat, lng and city are the location the
 * answer was for.
 */
public class ConfigResponse {
    @SerializedName("code")
    public int code = -1;

    @SerializedName("version")
    public String version = "";

    @SerializedName("etag")
    public String etag = "";

    @SerializedName("lat")
    public String lat;

    @SerializedName("lng")
    public String lng;

    @SerializedName("city")
    public String city;

    @SerializedName("toggles")
    public List<ToggleConfig> toggleList;

    /**
     * The toggles by name; never null.
     */
    public Map<String, Toggle> getToggles() {
        Map<String, Toggle> toggles = new LinkedHashMap<>();
        if (toggleList != null) {
            for (ToggleConfig toggle : toggleList) {
                if (toggle != null) {
                    toggles.put(toggle.getName(), toggle);
                }
            }
        }
        return toggles;
    }

    @Override
    public String toString() {
        return String.format("{ConfigResponse: [code=%s][version=%s][toggles=%s]}", code, version,
                toggleList == null ? 0 : toggleList.size());
    }
}
