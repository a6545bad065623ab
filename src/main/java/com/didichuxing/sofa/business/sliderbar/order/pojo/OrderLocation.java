/*
 * Maps a JSON location with an "address" string and "lat"/"lng" doubles. It is marked @Deprecated,
 * so the compiler warns at every use. Missing keys leave the coordinates at 0.0.
 */
package com.didichuxing.sofa.business.sliderbar.order.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Deprecated
public class OrderLocation implements Serializable {

    @SerializedName("address")
    private String address;

    @SerializedName("lat")
    private double lat;

    @SerializedName("lng")
    private double lng;

    public String getAddress() {
        return address;
    }

    public void setAddress(final String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(final double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(final double lng) {
        this.lng = lng;
    }
}
