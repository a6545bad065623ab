/*
 * Gson-mapped user profile holding an icon, a name, a phone number and a list of menu items. It is
 * Serializable for passing between screens.
 */
package com.didichuxing.sofa.business.sliderbar.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProfileInfoEntity implements Serializable {
    @SerializedName("icon")
    private String icon;
    @SerializedName("name")
    private String name;
    @SerializedName("phone")
    private String phone;
    /**
     * The JSON key "menuList" fills this field; each element is parsed as a MenuItemInfoEntity.
     */
    @SerializedName("menuList")
    private List<MenuItemInfoEntity> menus;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<MenuItemInfoEntity> getMenus() {
        return menus;
    }

    public void setMenus(List<MenuItemInfoEntity> menus) {
        this.menus = menus;
    }
}
