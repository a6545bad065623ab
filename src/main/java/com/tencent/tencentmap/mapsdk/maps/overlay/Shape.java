package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * What a ChainedQuery sorts by: an item's extent, and whether it meets a search area.
 */
public interface Shape {
    Bounds bounds();

    boolean matches(Bounds criteria);
}
