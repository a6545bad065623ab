/*
 * Callback that delivers a status code and an untyped result object.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

public interface ResultCallback {
    void dispatch(int statusCode, Object res);
}
