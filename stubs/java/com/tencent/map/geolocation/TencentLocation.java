// Stands in for the Tencent location SDK (no registry serves it): own code, written from its callers.
package com.tencent.map.geolocation;

import android.os.Bundle;

import java.util.List;

/** One location fix. */
public interface TencentLocation {

    float getAccuracy();

    String getAddress();

    double getAltitude();

    Integer getAreaStat();

    float getBearing();

    String getCity();

    String getCityCode();

    String getDistrict();

    long getElapsedRealtime();

    Bundle getExtra();

    double getLatitude();

    double getLongitude();

    String getName();

    String getNation();

    List<TencentPoi> getPoiList();

    String getProvider();

    String getProvince();

    float getSpeed();

    String getStreet();

    String getStreetNo();

    long getTime();

    String getTown();

    String getVillage();
}
