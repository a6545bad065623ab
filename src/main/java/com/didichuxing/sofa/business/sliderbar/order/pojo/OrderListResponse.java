/*
 * Holds the top-level order list response: its "list" array is parsed into one DayOrderInfo per
 * day, and toString writes the object back out as JSON.
 */
package com.didichuxing.sofa.business.sliderbar.order.pojo;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderListResponse implements Serializable {

    @SerializedName("list")
    private List<DayOrderInfo> order;

    public List<DayOrderInfo> getOrder() {
        return order;
    }

    @Override
    public String toString() {
        // A fresh Gson per call serializes all fields, giving a JSON string useful for logging.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
