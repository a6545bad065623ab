/*
 * Single-method callback with no arguments and no result.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

public interface VoidCallback {
    void call();
}
