/*
 * Describes one stop on a trip, parsed by Gson from JSON. Each stop has an id, an address,
 * coordinates, a passed flag and an arrival time.
 */
package com.didichuxing.sofa.store.trip.rpc.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TripStationInfoResponse implements Serializable {

    /**
     * Parsed as int, so a non-numeric or out-of-range "id" makes Gson fail for the whole reply.
     */
    @SerializedName("id")
    private int mStationId;
    @SerializedName("address")
    private String mStationAddress;
    /**
     * Missing "lat" or "lng" leave 0.0, which cannot be told apart from a real zero coordinate.
     */
    @SerializedName("lat")
    private double mStationLat;
    @SerializedName("lng")
    private double mStationLng;
    /**
     * JSON "passed" maps here; the accessors are named isPassed and setPassed.
     */
    @SerializedName("passed")
    private boolean mIsPassed;
    @SerializedName("arrive_time")
    private long mArrivalTime;

    public int getStationId() {
        return mStationId;
    }

    public void setStationId(int stationId) {
        this.mStationId = stationId;
    }

    public String getStationAddress() {
        return mStationAddress;
    }

    public void setStationAddress(String stationAddress) {
        this.mStationAddress = stationAddress;
    }

    public double getStationLat() {
        return mStationLat;
    }

    public void setStationLat(double stationLat) {
        this.mStationLat = stationLat;
    }

    public double getStationLng() {
        return mStationLng;
    }

    public void setStationLng(double stationLng) {
        this.mStationLng = stationLng;
    }

    public long getArrivalTime() { return mArrivalTime; }

    public void setArrivalTime(long arrivalTime) {
        mArrivalTime = arrivalTime;
    }

    public boolean isPassed() {
        return mIsPassed;
    }

    public void setPassed(boolean isPassed) {
        mIsPassed = isPassed;
    }
}
