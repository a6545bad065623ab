package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * What a ListenerHub registers: a listener of the map.
 */
public interface MapListener {
}
