/*
 * Holds a trip's driver record: an id, a status code and an idle-seat count, each mapped from a
 * JSON key by Gson.
 */
package com.didichuxing.sofa.store.trip.rpc.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TripDriverInfoResponse implements Serializable {

    @SerializedName("driver_id")
    private String mDriverId;
    /**
     * Gson leaves absent numeric keys at the Java default of 0, so 0 here also means the key was
     * missing.
     */
    @SerializedName("status")
    private int mStatus;
    @SerializedName("idle_seat")
    private int mIdleSeat;

    public String getDriverId() {
        return mDriverId;
    }

    public void setDriverId(String driverId) {
        this.mDriverId = driverId;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public int getIdleSeat() {
        return mIdleSeat;
    }

    public void setIdleSeat(int idleSeat) {
        this.mIdleSeat = idleSeat;
    }

}
