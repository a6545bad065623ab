/*
 * Describes one order as Gson maps it from JSON, including a nested trip bill, the creation time,
 * the route stations, the amount and the passenger count. Every field except date is bound by its
 * SerializedName key. date has no annotation, so Gson binds it under its own field name. It can
 * also be filled through its setter, for example from the enclosing DayOrderInfo. The STATUS
 * constants are plain int codes kept next to the status field.
 */
package com.didichuxing.sofa.business.sliderbar.order.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderInfoResponse implements Serializable {

    /**
     * Kept as a long, so large epoch-style numbers in ctime fit without overflow.
     */
    @SerializedName("ctime")
    private long cTime;

    @SerializedName("trip_id")
    private String tripId;

    @SerializedName("status")
    private int status;

    @SerializedName("order_num")
    private int orderNum;

    @SerializedName("start_station")
    private String startStation;

    @SerializedName("end_station")
    private String endStation;

    /**
     * Kept as the raw string from the JSON, so no rounding happens while parsing.
     */
    @SerializedName("total_money")
    private String totalMoney;

    /**
     * Nested object parsed into a TripBillResponse; null when trip_bill is absent.
     */
    @SerializedName("trip_bill")
    private TripBillResponse mTripBillResponse;

    @SerializedName("trip_status")
    private int tripStatus;

    @SerializedName("passenger_cnt")
    private int passengerCnt;

    /**
     * No SerializedName, so Gson reads a "date" key by field name; otherwise it stays null until
     * setDate is called.
     */
    private String date;

    // Order status codes
    public static final int STATUS_1 = 1;

    public static final int STATUS_2 = 2;

    public static final int STATUS_3 = 3;

    public static final int STATUS_4 = 4;


    public long getCTime() {
        return cTime;
    }

    public void setCTime(final long ctime) {
        this.cTime = ctime;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(final String tripId) {
        this.tripId = tripId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(final int orderNum) {
        this.orderNum = orderNum;
    }


    public String getStartStation() {
        return startStation;
    }

    public void setStartStation(final String startStation) {
        this.startStation = startStation;
    }

    public String getEndStation() {
        return endStation;
    }

    public void setEndStation(final String endStation) {
        this.endStation = endStation;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(final String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public TripBillResponse getTripBillResponse() {
        return mTripBillResponse;
    }

    public void setTripBillResponse(final TripBillResponse tripBillResponse) {
        mTripBillResponse = tripBillResponse;
    }

    public String getDate() {
        return date;
    }

    public void setDate(final String date) {
        this.date = date;
    }

    public int getTripStatus() {
        return tripStatus;
    }

    public void setTripStatus(final int tripStatus) {
        this.tripStatus = tripStatus;
    }

    public int getPassengerCnt() {
        return passengerCnt;
    }

    public void setPassengerCnt(final int passengerCnt) {
        this.passengerCnt = passengerCnt;
    }
}
