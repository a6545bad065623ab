/*
 * Sets and reads feature id, category, version, package name and email as parameters under short
 * keys, using the inherited EventParams storage.
 */
package unnamed;

public class FeatureInfo extends EventParams {

    public void setFeatureId(String id) {
        putParam("ft", id);
    }

    public void setFeatureCategory(String category) {
        putParam("fc", category);
    }

    /**
     * The flag is stored as an int under "feature", and no getter reads it here.
     */
    public void setFeatureFlag(int flag) {
        putParam("feature", flag);
    }

    public void setFeatureVersion(String version) {
        putParam("fv", version);
    }

    /**
     * The getters cast to String, so a value of another type under the same key throws
     * ClassCastException.
     */
    public String getFeatureId() {
        return (String)getParam("ft");
    }

    public String getFeatureCategory() {
        return (String)getParam("fc");
    }

    public String getFeatureVersion() {
        return (String)getParam("fv");
    }

    public void setPackageName(String value) {
        putParam("pn", value);
    }

    public String getPackageName() {
        return (String)getParam("pn");
    }
    
    public void setEmail(String email) {
        putParam("email", email);
    }
    
    public String getEmail() {
        return (String)getParam("email");
    }

    
}
