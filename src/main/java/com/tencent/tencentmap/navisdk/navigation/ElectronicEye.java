package com.tencent.tencentmap.navisdk.navigation;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * A traffic camera ahead: its kind, its speed limit and its position.
 */
public class ElectronicEye {
    public int eyeType;
    public int speed;
    public LatLng mapPoint;
}
