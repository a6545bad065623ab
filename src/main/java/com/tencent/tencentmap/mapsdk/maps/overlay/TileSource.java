package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * What a tile provider hands the engine: its folders, its data loader, its bitmap fetcher and
 * its tile listener.
 */
public interface TileSource {
    ServerConfig getDataConfig();

    MapEventListener getTileLoader();

    TileFetcher getBitmapLoader();

    TileListener getTileListener();
}
