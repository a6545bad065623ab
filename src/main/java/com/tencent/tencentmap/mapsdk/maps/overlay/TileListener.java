package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * Hears the tiles of a tile source.
 */
public interface TileListener {
}
