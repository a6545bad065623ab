/*
 * Gson wrapper for the banner reply; its list key holds the FocusItem entries and is null when
 * absent.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FocusList {
    @SerializedName("list")
    private List<FocusItem> list;

    public List<FocusItem> getList() {
        return list;
    }

    public void setList(List<FocusItem> list) {
        this.list = list;
    }
}
