package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.Rect;

import com.tencent.map.lib.basemap.data.DoublePoint;
import com.tencent.map.lib.basemap.data.GeoPoint;

/**
 * Map coordinates projection.
 */
public class MapProjection {
    /**
     * 256 * 2^20 = 268,435,456 pixels: the world width of 256-pixel tiles at zoom 20.
     */
    private double worldSize = 256 * 0x100000;
    private double worldHalf = worldSize / 2.0;
    private double pixelsPerDegree = worldSize / 360.0;
    private double pixelsPerRadian = worldSize / (2.0 * Math.PI);
    private MapParam mapParam;
    private MapContext mapContext;

    public MapProjection(MapContext mapContext) {
        this.mapContext = mapContext;
        mapParam = mapContext.getMapParam();
    }

    public MapParam getMapParam() {
        return mapParam;
    }

    /**
     * Convert world coordinates to screen coordinates.
     *
     * @param input World coordinates.
     * @return Screen coordinates.
     */
    public DoublePoint worldToScreen(DoublePoint input) {
        Rect size = mapContext.getMap().getScreenRect();
        int width = size.width() / 2;
        int height = size.height() / 2;
        DoublePoint anchor = mapParam.getCenter();
        double left = width + (input.x - anchor.x);
        // World y grows upward, while screen y grows downward, hence the subtraction.
        double top = height - (input.y - anchor.y);
        return new DoublePoint(left, top);
    }

    /**
     * Convert pixel coordinates to scale units by dividing by the current scale.
     *
     * @param input Input to convert.
     * @return Coordinates in scale units.
     */
    public DoublePoint toScaleUnits(DoublePoint input) {
        double scale = getScale();
        DoublePoint result = new DoublePoint();
        result.x = input.x / scale;
        result.y = input.y / scale;
        return result;
    }

    /**
     * Convert zoom level to scale.
     *
     * @return Scale.
     */
    public double getScale() {
        return zoomToScale(mapParam.getZoomLevel());
    }

    /**
     * Convert zoom to screen scale.
     *
     * @param zoom Zoom level.
     * @return Scale level.
     */
    public double zoomToScale(int zoom) {
        // 2^zoom / 2^20: zoom 20 gives 1 and zoom 18 gives 0.25. The int shift only works for zoom
        // 0 to 30.
        return (1 << zoom) / 1048576.0;
    }

    /**
     * Convert geo to world coordinates.
     *
     * @param geoPoint Geo coordinates.
     * @return World x, y.
     */
    public DoublePoint geoToWorld(GeoPoint geoPoint) {
        double worldX = 0;
        double worldY = 0;

        // A null point maps to (0, 0).
        if (geoPoint != null) {
            double siny = Math.sin(((double) geoPoint.getLatitudeE6() / 1.0e6) * (Math.PI / 180.0));
            // Clamping keeps the log finite near the poles, roughly at latitude plus or minus
            // 89.19 degrees.
            siny = Math.min(Math.max(siny, -0.9999), 0.9999);

            worldX = worldHalf + ((double) geoPoint.getLongitudeE6() / 1.0e6) * pixelsPerDegree;
            // Latitude 0 maps to worldHalf, and north lies at larger y.
            worldY = worldHalf + 0.5 * Math.log((1 + siny) / (1 - siny)) * pixelsPerRadian;
        }

        return new DoublePoint(worldX, worldY);
    }

}
