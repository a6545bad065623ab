package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * Where a tile source keeps its data: the vector data, the satellite data and the render root.
 */
public interface ServerConfig {
    String getPrimaryDir();

    String getSecondaryDir();

    String getRootDir();
}
