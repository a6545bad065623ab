/*
 * Extends a menu item with a local info string that sits outside the JSON keys declared by the
 * parent.
 */
package com.didichuxing.sofa.business.sliderbar.pojo;

public class MenuItemLocalInfoEntity extends MenuItemInfoEntity {
    /**
     * With no SerializedName annotation, Gson maps this field by its own name.
     */
    private String info;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
