package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One feedback as the form fills it: the type ("bug" or "sug"), the category and sub-category
 * picked on the wheels, the description, the sign-in ticket of the driver who sends it and when.
 * It travels as record.json inside the upload zip.
 */
public class FeedbackRecord {
    private final String type;
    private final String categoryId;
    private final String categoryName;
    private final String subCategoryId;
    private final String subCategoryName;
    private final String desc;
    private final String ticket;
    private final long time = System.currentTimeMillis();

    public FeedbackRecord(String type, String categoryId, String categoryName, String subCategoryId,
                          String subCategoryName, String desc, String ticket) {
        this.type = type;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.subCategoryId = subCategoryId;
        this.subCategoryName = subCategoryName;
        this.desc = desc;
        this.ticket = ticket;
    }

    public long getTime() {
        return time;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("type", type).put("categoryId", categoryId)
                .put("categoryName", categoryName).put("subCategoryId", subCategoryId)
                .put("subCategoryName", subCategoryName).put("desc", desc)
                .put("ticket", ticket).put("time", time);
    }
}
