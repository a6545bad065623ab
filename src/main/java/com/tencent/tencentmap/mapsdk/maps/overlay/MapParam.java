package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.Rect;

import com.tencent.map.lib.basemap.data.DoublePoint;
import com.tencent.map.lib.basemap.data.GeoPoint;

import java.nio.ByteBuffer;

/**
 * The engine's view of the map: an integer zoom level with a scale within it (1 to 2), the
 * centre in world pixels at that level (Mercator, y growing northward) and the screen rectangle.
 * Changed tells whether the view moved since the engine last took its state.
 */
public class MapParam {
    /** Whether a move changed the zoom. */
    public enum ScaleChange {
        NO_CHANGED, CHANGED
    }

    private final Rect screenRect = new Rect();
    private GeoPoint centerPoint = new GeoPoint();
    private int zoomLevel = 10;
    private float scale = 1f;
    private boolean changed = true;

    /** Sets the zoom (e.g. 15.5 is level 15 at scale 2^0.5); the change it makes. */
    public synchronized ScaleChange setZoom(float zoom) {
        int level = (int) Math.floor(zoom);
        float s = (float) Math.pow(2, zoom - level);
        ScaleChange change = level == zoomLevel && s == scale ? ScaleChange.NO_CHANGED : ScaleChange.CHANGED;
        zoomLevel = level;
        scale = s;
        changed |= change == ScaleChange.CHANGED;
        return change;
    }

    public synchronized void setCenter(GeoPoint center) {
        centerPoint = new GeoPoint(center);
        changed = true;
    }

    public synchronized void setScreenRect(Rect rect) {
        screenRect.set(rect);
        changed = true;
    }

    /** Whether the view changed since the last call. */
    public synchronized boolean isChanged() {
        boolean was = changed;
        changed = false;
        return was;
    }

    public synchronized int getZoomLevel() {
        return zoomLevel;
    }

    public synchronized int getScaleLevel() {
        return zoomLevel;
    }

    public synchronized float getScale() {
        return scale;
    }

    public float getScaleFactor() {
        return getScale();
    }

    public synchronized int getWorldSize() {
        return 256 << zoomLevel;
    }

    public double getWorldPixelSize() {
        return getWorldSize();
    }

    public double getPixelsPerLonDegree() {
        return getWorldSize() / 360.0;
    }

    public double getPixelsPerLonRadian() {
        return getWorldSize() / (2 * Math.PI);
    }

    public synchronized Rect getScreenRect() {
        return new Rect(screenRect);
    }

    /** The centre in world pixels at the zoom level. */
    public synchronized DoublePoint getCenter() {
        int half = getWorldSize() >> 1;
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(centerPoint.getLatitudeE6() / 1E6))));
        return new DoublePoint(half + getPixelsPerLonDegree() * (centerPoint.getLongitudeE6() / 1E6),
                half + getPixelsPerLonRadian() * 0.5 * Math.log((1 + sin) / (1 - sin)));
    }

    /** The state as the native engine takes it: centre (1e-6 degrees), level, scale, screen. */
    public synchronized byte[] getEngineState() {
        return ByteBuffer.allocate(32).putInt(centerPoint.getLatitudeE6()).putInt(centerPoint.getLongitudeE6())
                .putInt(zoomLevel).putFloat(scale).putInt(screenRect.left).putInt(screenRect.top)
                .putInt(screenRect.right).putInt(screenRect.bottom).array();
    }

    @Override
    public synchronized String toString() {
        return "center " + centerPoint + " level " + zoomLevel + " scale " + scale + " screen " + screenRect;
    }
}
