package com.tencent.tencentmap.mapsdk.maps;

/** Stand-in for the map SDK's OrientationListener: device azimuth, pitch and roll in degrees. */
public interface OrientationListener {
    void onOrientationChanged(float azimuth, float pitch, float roll);
}
