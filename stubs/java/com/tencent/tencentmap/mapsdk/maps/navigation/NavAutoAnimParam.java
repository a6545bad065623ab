package com.tencent.tencentmap.mapsdk.maps.navigation;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/** Stand-in for the map SDK's NavAutoAnimParam: one key frame of the navigation auto animation. */
public class NavAutoAnimParam implements Cloneable {
    public LatLng center;
    public float rotateAngle;
    public float scale;
    public int index = -1;
    public long endTime;

    @Override
    public NavAutoAnimParam clone() {
        try {
            return (NavAutoAnimParam) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
