package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.PointF;

import com.tencent.map.lib.basemap.data.DoublePoint;
import com.tencent.map.lib.basemap.data.GeoPoint;

/**
 * Converts between GeoPoint, engine screen coordinates and center-relative screen points.
 */
public interface Projection2 {

    GeoPoint toGeoPoint(DoublePoint point);

    DoublePoint toDoublePoint(GeoPoint point);

    PointF toScreenPoint(GeoPoint point);

    double getGroundResolution(double latitude);

}
