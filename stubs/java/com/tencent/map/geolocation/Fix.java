// Stands in for the Tencent location SDK (no registry serves it): own code, written from its callers.
package com.tencent.map.geolocation;

import android.location.Location;
import android.os.Bundle;

import java.util.List;

/** A TencentLocation read from an Android fix; no geocoding, so every address part is null. */
class Fix implements TencentLocation {

    private final Location location;

    Fix(Location location) {
        this.location = location;
    }

    @Override
    public float getAccuracy() {
        return location.getAccuracy();
    }

    @Override
    public String getAddress() {
        return null;
    }

    @Override
    public double getAltitude() {
        return location.getAltitude();
    }

    @Override
    public Integer getAreaStat() {
        return null;
    }

    @Override
    public float getBearing() {
        return location.getBearing();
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
        return location.getElapsedRealtimeNanos() / 1000000L;
    }

    @Override
    public Bundle getExtra() {
        return location.getExtras();
    }

    @Override
    public double getLatitude() {
        return location.getLatitude();
    }

    @Override
    public double getLongitude() {
        return location.getLongitude();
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
        return null;
    }

    @Override
    public String getProvider() {
        return location.getProvider();
    }

    @Override
    public String getProvince() {
        return null;
    }

    @Override
    public float getSpeed() {
        return location.getSpeed();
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
        return location.getTime();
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
