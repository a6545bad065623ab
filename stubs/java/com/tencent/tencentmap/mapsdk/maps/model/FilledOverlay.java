package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

/** Part of the map SDK stand-in: the fill and outline that a polygon and a circle share. */
abstract class FilledOverlay extends MapOverlay {
    private int fillColor;
    private int strokeColor;
    private float strokeWidth;

    FilledOverlay(String prefix, List<? super MapOverlay> owner, Runnable onChange,
                  int fillColor, int strokeColor, float strokeWidth, boolean visible, int zIndex) {
        super(prefix, owner, onChange);
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.visible = visible;
        this.zIndex = zIndex;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        fillColor = color;
        changed();
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        changed();
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        changed();
    }
}
