/*
 * A hand-filled location that stores only longitude, latitude, bearing and time. Every other
 * TencentLocation getter returns a fixed value: null for place names, POIs and extras, and
 * constants for accuracy, speed, altitude, elapsed realtime and provider.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentPoi;

import java.util.List;

/**
 * TencentLocation的简单实现
 */
public class SimpleTencentLocation implements TencentLocation {

    /**
     * All four fields read as zero until their setters are called.
     */
    private double longitude;
    private double latitude;
    private float bearing;
    private long time;

    public SimpleTencentLocation() {
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public float getAccuracy() {
        // A fixed accuracy of 10, whatever coordinates are set.
        return 10;
    }

    @Override
    public String getAddress() {
        // This getter and the other place-name getters return null, so callers must handle null.
        return null;
    }

    @Override
    public double getAltitude() {
        return 0;
    }

    @Override
    public Integer getAreaStat() {
        return null;
    }

    @Override
    public float getBearing() {
        return bearing;
    }

    @Override
    public String getCity() {
        return null;
    }

    @Override
    public String getCityCode() {
        return null;
    }

    @Override
    public String getDistrict() {
        return null;
    }

    @Override
    public long getElapsedRealtime() {
        // Always 0; only getTime reflects the timestamp passed to setTime.
        return 0;
    }

    @Override
    public Bundle getExtra() {
        return null;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getNation() {
        return null;
    }

    @Override
    public List<TencentPoi> getPoiList() {
        // Returns null, not an empty list.
        return null;
    }

    @Override
    public String getProvider() {
        // Reports the provider as gps even though the values are set by hand.
        return "gps";
    }

    @Override
    public String getProvince() {
        return null;
    }

    @Override
    public float getSpeed() {
        // A constant speed of 3, independent of how the set positions change.
        return 3;
    }

    @Override
    public String getStreet() {
        return null;
    }

    @Override
    public String getStreetNo() {
        return null;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public String getTown() {
        return null;
    }

    @Override
    public String getVillage() {
        return null;
    }
}
