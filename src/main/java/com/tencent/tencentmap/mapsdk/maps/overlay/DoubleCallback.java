/*
 * Single-method callback that receives one double value.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

public interface DoubleCallback {
    void onValue(double value);
}
