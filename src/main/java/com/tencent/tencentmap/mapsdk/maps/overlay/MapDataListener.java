package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * Takes the map data blocks loaded for the engine: the data under its URL template, or no data.
 */
public interface MapDataListener {
    void writeMapDataBlock(String templateUrl, byte[] data);

    void writeMapDataBlock(String templateUrl);
}
