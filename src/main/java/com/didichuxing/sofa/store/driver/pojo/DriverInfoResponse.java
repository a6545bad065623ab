/*
 * Holds a driver's profile, car details, status codes and contact data as parsed from a JSON
 * response, with Gson filling each field from the key named in its SerializedName annotation. Each
 * field has a getter, and all but the current trip id also have a setter. Most fields are also
 * public, so callers may read or write them directly. Keys absent from the JSON leave strings null
 * and numbers zero, since Gson starts from the implicit no-argument constructor.
 */
package com.didichuxing.sofa.store.driver.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DriverInfoResponse implements Serializable {

    @SerializedName("driver_id")
    private String mId;

    @SerializedName("driver_name")
    private String mName;

    /**
     * The key string is matched literally against the JSON, so it must stay spelled exactly as the
     * server sends it or this field stays null.
     */
    @SerializedName("car_lisence")
    private String mCarPlatteNumber;

    @SerializedName("car_type")
    public String mCarType;

    @SerializedName("car_color")
    public String mCarColor;

    /**
     * Seat count, status and age are plain ints, so a missing key reads as 0 and cannot be told
     * apart from an explicit 0.
     */
    @SerializedName("total_seat")
    public int mCarSeatCount;

    @SerializedName("status")
    public int mStatus;

    @SerializedName("age")
    public int mAge;

    @SerializedName("icon")
    public String mAvatar;

    @SerializedName("car_icon")
    public String mCarAvatar;

    @SerializedName("audit_status")
    public int mAuditStatus;

    /**
     * Kept as a long, so a number too large for int still parses; a missing key gives 0.
     */
    @SerializedName("unlock_time")
    public long mUnlockTime;

    @SerializedName("cell")
    public String mPhoneNumber;

    @SerializedName("redirect_url")
    public String mRedirectUrl;

    /**
     * No setter exists for this field, so apart from deserialization it keeps its default of 0.
     */
    @SerializedName("current_trip_id")
    private long mCurrentTripId;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getCarPlatteNumber() {
        return mCarPlatteNumber;
    }

    public void setCarPlatteNumber(String carPlatteNumber) {
        mCarPlatteNumber = carPlatteNumber;
    }

    public String getCarType() {
        return mCarType;
    }

    public void setCarType(String carType) {
        mCarType = carType;
    }

    public String getCarColor() {
        return mCarColor;
    }

    public void setCarColor(String carColor) {
        mCarColor = carColor;
    }

    public int getCarSeatCount() {
        return mCarSeatCount;
    }

    public void setCarSeatCount(int carSeatCount) {
        mCarSeatCount = carSeatCount;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public int getAge() {
        return mAge;
    }

    public void setAge(int age) {
        mAge = age;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public String getCarAvatar() {
        return mCarAvatar;
    }

    public void setCarAvatar(String carAvatar) {
        mCarAvatar = carAvatar;
    }

    public int getAuditStatus() {
        return mAuditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        mAuditStatus = auditStatus;
    }

    public long getUnlockTime() {
        return mUnlockTime;
    }

    public void setUnlockTime(long unlockTime) {
        mUnlockTime = unlockTime;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    public String getRedirectUrl() {
        return mRedirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        mRedirectUrl = redirectUrl;
    }

    public long getCurrentTripId() {
        return mCurrentTripId;
    }
}
