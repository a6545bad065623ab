package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One feedback category of the form's first wheel, or a sub-category of its second: id, name, an
 * optional hint for the description box and the sub-categories under it. The list comes as JSON,
 * [{"id", "name", "descHint", "children": [...]}, ...].
 */
public class FeedbackCategory {
    private final String id;
    private final String name;
    private final String descHint;
    private final List<FeedbackCategory> children;

    FeedbackCategory(JSONObject json) throws JSONException {
        id = json.getString("id");
        name = json.getString("name");
        descHint = json.optString("descHint", null);
        children = parse(json.optJSONArray("children"));
    }

    /** The categories of a JSON array; null or empty gives an empty list. */
    public static List<FeedbackCategory> parse(JSONArray array) throws JSONException {
        List<FeedbackCategory> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(new FeedbackCategory(array.getJSONObject(i)));
        }
        return list;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    public List<FeedbackCategory> getChildren() {
        return children;
    }

    public boolean hasDescHint() {
        return !TextUtils.isEmpty(descHint);
    }

    public String getDescHint() {
        return descHint;
    }
}
