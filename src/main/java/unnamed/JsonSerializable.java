/*
 * Lets an object give its own state as a JSONObject.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonSerializable {
    JSONObject toJson();
}
