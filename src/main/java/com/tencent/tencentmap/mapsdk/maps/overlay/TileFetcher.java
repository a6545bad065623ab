package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.Bitmap;

import com.tencent.map.lib.basemap.data.GeoPoint;

/**
 * Gives the bitmaps the engine asks for by URL, and the key of the tile at a point.
 */
public interface TileFetcher {
    Bitmap fetch(String url);

    String keyFor(GeoPoint point);
}
