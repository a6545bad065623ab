/*
 * Toggle data passed to data-source callbacks: a version string and toggles by name.
 */
package unnamed;

import java.util.Map;

public class ResponseData {
    public String version = "";
    public Map<String, Toggle> toggles;

    public ResponseData(String version, Map<String, Toggle> request) {
        this.version = version;
        this.toggles = request;
    }
}
