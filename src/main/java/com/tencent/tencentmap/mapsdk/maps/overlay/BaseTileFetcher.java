package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * A TileFetcher that finds a tile's file by the last part of its URL (without the query).
 */
public abstract class BaseTileFetcher implements TileFetcher {
    public String toTileKey(String url) {
        if (url == null) {
            return null;
        }
        int query = url.indexOf('?');
        String path = query < 0 ? url : url.substring(0, query);
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
