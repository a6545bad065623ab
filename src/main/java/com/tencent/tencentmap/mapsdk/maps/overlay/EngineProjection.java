package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.PointF;

import com.tencent.map.lib.basemap.data.DoublePoint;
import com.tencent.map.lib.basemap.data.GeoPoint;

public class EngineProjection implements Projection2 {
    private MapParam mapParam;
    private MapEngine engine;

    public EngineProjection(MapViewContext context) {
        mapParam = context.getCameraState().getMapParam();
        engine = context.getMapEngine();
    }

    public void setMapParam(MapParam mapParam) {
        this.mapParam = mapParam;
    }

    @Override
    public GeoPoint toGeoPoint(DoublePoint point) {
        return engine.fromScreenLocation(mapParam.getEngineState(), (float) point.x, (float) point.y);
    }

    @Override
    public DoublePoint toDoublePoint(GeoPoint point) {
        PointF pt = engine.toScreenLocation(mapParam.getEngineState(), point.getLatitudeE6() / 1E6d, point.getLongitudeE6() / 1E6d);
        return new DoublePoint(pt.x, pt.y);
    }

    @Override
    public PointF toScreenPoint(GeoPoint point) {
        float scaleD = mapParam.getScale();
        int sx = mapParam.getScreenRect().width() / 2;
        int sy = mapParam.getScreenRect().height() / 2;
        // Example: a point at the map center becomes (sx, sy) in view space, so the result is (0,
        // 0); screen y grows upward here.
        DoublePoint mercatorPoint = toViewPoint(toMercatorPoint(mapParam, point));
        return new PointF((float) (mercatorPoint.x - sx) * scaleD, (float) (sy - mercatorPoint.y) * scaleD);
    }

    private static DoublePoint toMercatorPoint(MapParam param, GeoPoint geoPoint) {
        double id = 0.0;
        double iz = 0.0;
        // Half the world size puts longitude 0 and latitude 0 at (ao, ao).
        int ao = param.getWorldSize() >> 1;
        double scaleX = param.getPixelsPerLonDegree();
        double scaleY = param.getPixelsPerLonRadian();

        if (geoPoint != null) {
            double y = Math.sin(Math.PI / 180.0 * (geoPoint.getLatitudeE6() / 1E6d));
            // Clamping keeps the log finite; at latitude 90 the sine is 1 and (1 - y) would be
            // zero.
            y = Math.max(y, -0.9999);
            y = Math.min(y, 0.9999);
            id = ao + scaleX * (geoPoint.getLongitudeE6() / 1E6d);
            iz = ao + scaleY * 0.5 * Math.log((1 + y) / (1 - y));
        }
        return new DoublePoint(id, iz);
    }

    private DoublePoint toViewPoint(DoublePoint point) {
        DoublePoint center = mapParam.getCenter();
        int sx = mapParam.getScreenRect().width() / 2;
        int sy = mapParam.getScreenRect().height() / 2;
        // Mercator y grows northward while view y grows downward, hence the subtraction.
        return new DoublePoint(sx + (point.x - center.x), sy - (point.y - center.y));
    }

    @Override
    public double getGroundResolution(double latitude) {
        return 0;
    }
}
