package com.tencent.tencentmap.mapsdk.maps.overlay;

import com.tencent.map.lib.basemap.data.GeoPoint;

/**
 * Names the city at a point, ahead of the engine's own lookup (null: not known here).
 */
public interface GeocodeProvider {
    String getCityName(GeoPoint point);
}
