package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Point;
import android.graphics.PointF;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

/**
 * Stand-in for the map SDK's Projection: Web Mercator between LatLng and the map view's pixels.
 * The world is 256 px wide at zoom 0 and doubles each level; the camera target sits at the view's
 * screen-centre proportion (the middle unless set). Bearing and tilt don't bend the plane here.
 */
public final class Projection {
    static final double WORLD = 256;
    private static final double MAX_LAT = 85.05112878;

    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final float centerX;
    private final float centerY;

    public Projection(CameraPosition camera, int width, int height, float centerProportionX, float centerProportionY) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.centerX = width * centerProportionX;
        this.centerY = height * centerProportionY;
    }

    /** x of a longitude in world pixels at zoom 0. */
    static double worldX(double longitude) {
        return (longitude + 180) / 360 * WORLD;
    }

    /** y of a latitude in world pixels at zoom 0 (north up, y grows southwards). */
    static double worldY(double latitude) {
        double lat = Math.toRadians(Math.max(-MAX_LAT, Math.min(MAX_LAT, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * WORLD;
    }

    static double longitude(double worldX) {
        return worldX / WORLD * 360 - 180;
    }

    static double latitude(double worldY) {
        double n = Math.PI * (1 - 2 * worldY / WORLD);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    private double scale() {
        return Math.pow(2, camera.zoom);
    }

    public PointF toScreenLocationF(LatLng p) {
        double s = scale();
        return new PointF((float) ((worldX(p.longitude) - worldX(camera.target.longitude)) * s + centerX),
                (float) ((worldY(p.latitude) - worldY(camera.target.latitude)) * s + centerY));
    }

    public Point toScreenLocation(LatLng p) {
        PointF f = toScreenLocationF(p);
        return new Point(Math.round(f.x), Math.round(f.y));
    }

    public LatLng fromScreenLocation(Point p) {
        double s = scale();
        double wx = worldX(camera.target.longitude) + (p.x - centerX) / s;
        double wy = worldY(camera.target.latitude) + (p.y - centerY) / s;
        return new LatLng(latitude(wy), longitude(wx));
    }

    /** Metres that one pixel covers at the given latitude. */
    public double metersPerPixel(double latitude) {
        return Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * 6378137 / (WORLD * scale());
    }

    /** The geographic box the view shows. */
    public LatLngBounds getVisibleBounds() {
        return new LatLngBounds.Builder().include(fromScreenLocation(new Point(0, height)))
                .include(fromScreenLocation(new Point(width, 0))).build();
    }

    /**
     * Zoom level at which the given points, seen from center, fit into width x height pixels less
     * the paddings.
     */
    static float zoomToFit(LatLng center, LatLng[] points, int width, int height,
                           int left, int top, int right, int bottom) {
        double cx = worldX(center.longitude);
        double cy = worldY(center.latitude);
        double spanX = 0;
        double spanY = 0;
        for (LatLng p : points) {
            if (p != null) {
                spanX = Math.max(spanX, 2 * Math.abs(worldX(p.longitude) - cx));
                spanY = Math.max(spanY, 2 * Math.abs(worldY(p.latitude) - cy));
            }
        }
        double availableX = Math.max(1, width - left - right);
        double availableY = Math.max(1, height - top - bottom);
        double zx = spanX == 0 ? Double.MAX_VALUE : Math.log(availableX / spanX) / Math.log(2);
        double zy = spanY == 0 ? Double.MAX_VALUE : Math.log(availableY / spanY) / Math.log(2);
        return (float) Math.min(zx, zy);
    }
}
