package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the map SDK's PolygonOptions: the outline and colours of an area. */
public final class PolygonOptions {
    private final List<LatLng> points = new ArrayList<LatLng>();
    private int fillColor = 0x550000ff;
    private int strokeColor = 0xff000000;
    private float strokeWidth = 1;
    private int zIndex;
    private boolean visible = true;

    public PolygonOptions add(LatLng... added) {
        for (LatLng p : added) {
            points.add(p);
        }
        return this;
    }

    public PolygonOptions addAll(Iterable<LatLng> added) {
        for (LatLng p : added) {
            points.add(p);
        }
        return this;
    }

    public PolygonOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public PolygonOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PolygonOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }
}
