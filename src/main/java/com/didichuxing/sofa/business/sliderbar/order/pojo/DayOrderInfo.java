/*
 * Groups the orders of one date as read by Gson from JSON: the "list" array of orders, a "num"
 * count and a "date" string, all exposed through plain accessors.
 */
package com.didichuxing.sofa.business.sliderbar.order.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DayOrderInfo implements Serializable {

    /**
     * Null when the JSON has no "list" key, because Gson leaves the field unset.
     */
    @SerializedName("list")
    private List<OrderInfoResponse> mOrderInfoResponses;

    @SerializedName("num")
    private int num;

    @SerializedName("date")
    private String date;

    public List<OrderInfoResponse> getOrderInfoResponses() {
        return mOrderInfoResponses;
    }

    public void setOrderInfoResponses(final List<OrderInfoResponse> responses) {
        mOrderInfoResponses = responses;
    }

    public int getNum() {
        return num;
    }

    public void setNum(final int num) {
        this.num = num;
    }

    public String getDate() {
        return date;
    }

    public void setDate(final String date) {
        this.date = date;
    }

}
