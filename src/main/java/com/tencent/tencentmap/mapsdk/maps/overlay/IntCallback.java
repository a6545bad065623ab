/*
 * Single-method callback that receives one int value.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

public interface IntCallback {
    void onValue(int value);
}
