/*
 * Immutable stop on a trip: id, address text, coordinates, arrival time and a passed flag, all set
 * once in the constructor. Equality and hashing compare coordinates only to six decimal places, so
 * two stations built from slightly different doubles can still be equal. Every field is final and
 * either primitive or a String, so the shallow clone that copy and clone return shares nothing
 * mutable.
 */
package com.didichuxing.sofa.store.trip.model;

import unnamed.ObjectUtils;
import java.io.Serializable;
import java.util.Date;


public class Station implements Serializable, Cloneable {

    private final int mId;

    private final String mAddress;

    private final double mLatitude;

    private final double mLongitude;

    private final long mArrivalTime;

    private final boolean mPassed;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public Station(int id, String address, double latitude, double longitude, long arrivalTime, boolean passed) {
        mId = id;
        mAddress = address;
        mLatitude = latitude;
        mLongitude = longitude;
        mArrivalTime = arrivalTime;
        mPassed = passed;
    }

    /**
     * 获取站点 ID
     * 
     * @return 站点 ID
     */
    public int getId() {
        return mId;
    }

    /**
     * 获取站点的文本描述
     * 
     * @return 站点的文本描述
     */
    public String getAddress() {
        return mAddress;
    }

    /**
     * 获取站点纬度
     * 
     * @return 站点纬度
     */
    public double getLatitude() {
        return mLatitude;
    }

    /**
     * 获取站点的经度
     * 
     * @return 站点的经度
     */
    public double getLongitude() {
        return mLongitude;
    }

    /**
     * 获取站点的到达时间
     * 
     * @return 站点的到达时间
     */
    public Date getArrivalDate() {
        // Builds a new Date on each call, reading the stored value as milliseconds since the
        // epoch, so changing the returned Date does not change this station.
        return new Date(mArrivalTime);
    }

    /**
     * 判断站点是否已经被经过 。
     * 
     * @return <tt>true</tt> 已经被经过；<tt>false</tt> 否则
     */
    public boolean isPassed() {
        return mPassed;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (this == o) {
            result = true;
        } else if (o instanceof Station) {
            Station station = (Station) o;
            // Coordinates are scaled by 1E6 and cut toward zero, so for example latitudes
            // 39.9000001 and 39.9000009 both become 39900000 and count as equal.
            if (mId == station.mId
                && ObjectUtils.equal(mAddress, station.mAddress)
                && (long) (mLongitude * 1E6) == (long) (station.mLongitude * 1E6)
                && (long) (mLatitude * 1E6) == (long) (station.mLatitude * 1E6)
                && mArrivalTime == station.mArrivalTime
                && mPassed == station.mPassed) {
                // 判断两个站点是否相等：ID 相等；文本描述相等；经纬度乘以 1E6 取整后相等；
            	// 到达时间相等；是否经过的状态相等。
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Uses the same truncated coordinates as equals, so stations that compare equal also hash
        // alike; each long is folded into an int by XOR of its two halves.
        int h = mId;
        h = 31 * h + (mAddress == null ? 0 : mAddress.hashCode());
        long lng = (long) (mLongitude * 1E6);
        h = 31 * h + (int) (lng ^ (lng >>> 32));
        long lat = (long) (mLatitude * 1E6);
        h = 31 * h + (int) (lat ^ (lat >>> 32));
        h = 31 * h + (int) (mArrivalTime ^ (mArrivalTime >>> 32));
        h = 31 * h + (mPassed ? 1 : 0);
        return h;
    }

    /**
     * 拷贝一个站点对象的副本。
     * 
     * @return 站点对象的副本
     */
    public Station copy() {
        Station copied;
        try {
            copied = (Station) super.clone();
        } catch (CloneNotSupportedException e) {
            // won't get here
            e.printStackTrace();
            copied = null;
        }
        return copied;
    }

}
