package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * Loads what the engine asks for by URL (a tile, a data block); null when it has none.
 */
public interface MapEventListener {
    byte[] load(String url);
}
