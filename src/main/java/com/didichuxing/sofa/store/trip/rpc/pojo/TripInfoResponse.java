/*
 * Holds a whole trip reply that Gson builds from JSON. It nests the driver, the passengers and the
 * stations as their own response types. Because every nested type is also Serializable, the full
 * object graph can go through Java serialization as well. Some fields are set only from code, not
 * from JSON: mServiceTime and mRestoreFromCrash have no annotation, and transientTime is skipped
 * entirely.
 */
package com.didichuxing.sofa.store.trip.rpc.pojo;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TripInfoResponse implements Serializable {

    /**
     * The initializer runs because the class has an implicit no-arg constructor that Gson uses.
     * The id therefore stays "" rather than null when the JSON has no "trip_id". An explicit JSON
     * null still overwrites it.
     */
    @SerializedName("trip_id")
    private String mTripId = "";
    @SerializedName("status")
    private int mStatus;
    @SerializedName("msg")
    private String mMsg;
    @SerializedName("passengers")
    private List<TripPassengerInfoResponse> mPassengerInfos;
    @SerializedName("stations")
    private List<TripStationInfoResponse> mStations;
    @SerializedName("current_station")
    private TripStationInfoResponse mCurrentStation;
    @SerializedName("driver")
    private TripDriverInfoResponse mDriver;
    private long mServiceTime;
    @SerializedName("online_time")
    private long mOnlineTime;
    @SerializedName("earliest_left_time")
    private long mFrozenTime;
    @SerializedName("left_time")
    private int mLeftTime;

    @SerializedName("left_timestamp")
    private long mLeftStampTime;

    /**
     * Marked transient, so Java serialization drops it, and Gson excludes it by default. It never
     * appears in toString output and is lost on any round trip.
     */
    private transient long transientTime;

    /**
     * Like mServiceTime, this has no annotation and maps to the JSON key "mRestoreFromCrash".
     */
    private boolean mRestoreFromCrash;

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        this.mMsg = msg;
    }

    public List<TripStationInfoResponse> getStations() {
        return mStations;
    }

    public void setStations(List<TripStationInfoResponse> stations) {
        this.mStations = stations;
    }

    public String getTripId() {
        return mTripId;
    }

    public void setTripId(String tripId) {
        this.mTripId = tripId;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public List<TripPassengerInfoResponse> getPassengerInfos() {
        return mPassengerInfos;
    }

    public void setPassengerInfos(List<TripPassengerInfoResponse> passengerInfos) {
        this.mPassengerInfos = passengerInfos;
    }

    public TripStationInfoResponse getCurrentStation() {
        return mCurrentStation;
    }

    public void setCurrentStation(TripStationInfoResponse currentStation) {
        this.mCurrentStation = currentStation;
    }

    public TripDriverInfoResponse getDriver() {
        return mDriver;
    }

    public void setDriver(TripDriverInfoResponse driver) {
        this.mDriver = driver;
    }

    public int getLeftTime() {
        return mLeftTime;
    }

    public void setLeftTime(int leftTime) {
        this.mLeftTime = leftTime;
    }

    public long getTransientTime() {
        return transientTime;
    }

    public void setTransientTime(long transientTime) {
        this.transientTime = transientTime;
    }

    /**
     * Both null and an empty list give false, so callers can test with this instead of checking
     * for null first.
     */
    public boolean hasPassengerInfos() {
        return this.mPassengerInfos != null && this.mPassengerInfos.size() > 0;
    }

    /**
     * Same rule as hasPassengerInfos: null or empty gives false.
     */
    public boolean hasStations() {
        return this.mStations != null && this.mStations.size() > 0;
    }

    public boolean isRestoreFromCrash() {
        return mRestoreFromCrash;
    }

    public void setRestoreFromCrash(boolean restoreFromCrash) {
        this.mRestoreFromCrash = restoreFromCrash;
    }

    public long getServiceTime() {
        return mServiceTime;
    }

    public void setServiceTime(long MServiceTime){
        mServiceTime = MServiceTime;
    }

    public long getFrozenTime(){return mFrozenTime;}

    public void setFrozenTime(long frozenTime){
        mFrozenTime = frozenTime;
    }

    public long getOnlineTime(){return mOnlineTime;}

    public void setOnlineTime(long onlineTime){
        mOnlineTime = onlineTime;
    }

    public long getLeftStampTime(){
        return mLeftStampTime;
    }

    public void setLeftStampTime(long leftStampTime){
        mLeftStampTime = leftStampTime;
    }

    /**
     * Builds a new Gson per call and emits JSON using the annotated key names. Gson drops fields
     * that are null by default and excludes transientTime.
     */
    @Override
    public String toString(){
        return new Gson().toJson(this);
    }
}
