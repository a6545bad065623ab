/*
 * Gson-mapped entry for one menu item, holding an icon, a display name and a url. It is
 * Serializable, so it can be put into an Intent or a Bundle as it is.
 */
package com.didichuxing.sofa.business.sliderbar.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MenuItemInfoEntity implements Serializable {
    @SerializedName("icon")
    private String icon;
    @SerializedName("name")
    private String name;
    @SerializedName("url")
    private String url;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
