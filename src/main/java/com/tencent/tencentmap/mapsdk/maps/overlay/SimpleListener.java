/*
 * Argument-less callback; ActionScheduler fires onEvent after the map stops changing.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

public interface SimpleListener {

    void onEvent();

}
