/*
 * Gson model for one banner entry: a link url, title, content text and icon. Each is a string
 * bound to the JSON key of the same name and left null when the key is absent. FocusListCallback
 * hands lists of these to the banner listener.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class FocusItem {
    @SerializedName("url")
    private String url;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("icon")
    private String icon;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
