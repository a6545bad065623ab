/*
 * Holds one passenger's entry in a trip reply, mapped from JSON by Gson. It carries identity and
 * contact fields, a status code, a seat count and an order id. Its pickup and drop-off are held as
 * TripStationInfoResponse objects, the same type the trip uses for its stations list.
 */
package com.didichuxing.sofa.store.trip.rpc.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TripPassengerInfoResponse implements Serializable {

    /**
     * Stays "" when the JSON lacks "user_id", because Gson builds the object through the implicit
     * no-arg constructor, so the initializer runs.
     */
    @SerializedName("user_id")
    private String mUserId = "";
    @SerializedName("username")
    private String mUsername;
    @SerializedName("phone")
    private String mPhone;
    @SerializedName("icon")
    private String mIconUrl;
    /**
     * The "start" and "end" objects are parsed with the station type, so they carry id, address,
     * coordinates, passed flag and arrival time.
     */
    @SerializedName("start")
    private TripStationInfoResponse mBeginning;
    @SerializedName("end")
    private TripStationInfoResponse mDestination;
    /**
     * JSON "status" is stored as mState and exposed through getState and setState.
     */
    @SerializedName("status")
    private int mState;
    /**
     * Count of people on this booking, from "passenger_cnt"; it is 0 when the key is absent.
     */
    @SerializedName("passenger_cnt")
    private int mPassengerCnt;
    @SerializedName("order_id")
    private String mOrderId;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.mIconUrl = iconUrl;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        this.mUsername = username;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        this.mState = state;
    }

    public TripStationInfoResponse getBeginning() {
        return mBeginning;
    }

    public void setBeginning(TripStationInfoResponse beginning) {
        this.mBeginning = beginning;
    }

    public TripStationInfoResponse getDestination() {
        return mDestination;
    }

    public void setDestination(TripStationInfoResponse destination) {
        this.mDestination = destination;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    public int getPassengerCnt() {
        return mPassengerCnt;
    }

    public void setPassengerCnt(int passengerCnt) {
        this.mPassengerCnt = passengerCnt;
    }

    public String getOrderId(){
        return mOrderId;
    }

    public void setOrderId(String orderId){
        mOrderId = orderId;
    }
}
