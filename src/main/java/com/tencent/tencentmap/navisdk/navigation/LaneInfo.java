package com.tencent.tencentmap.navisdk.navigation;

import android.graphics.Bitmap;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * The lanes ahead: their flags and arrows, where they start on the route, and the picture shown.
 */
public class LaneInfo {
    public String flag;
    public String lane;
    public LatLng mapPoint;
    public int startIndex;
    public Bitmap laneBitmap;
}
