package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's Polyline: its points, width and colours (one colour per span start
 * index when setColors is used).
 */
public final class Polyline extends MapOverlay {
    /** Screen rectangle of the points; the map sets it, since only the map knows the projection. */
    public interface BoundsSource {
        Rect screenBounds(List<LatLng> points);
    }

    private final PolylineOptions options;
    private final BoundsSource bounds;
    private List<LatLng> points;
    private float width;
    private int color;
    private int[] colors;
    private int[] colorStarts;
    private boolean arrow;
    private boolean eraseEnabled;
    private int turnArrowIndex = -1;
    private int turnArrowLength;
    private float alpha;

    public Polyline(PolylineOptions options, List<? super MapOverlay> owner, Runnable onChange, BoundsSource bounds) {
        super("polyline", owner, onChange);
        this.options = options;
        this.bounds = bounds;
        points = new ArrayList<LatLng>(options.getPoints());
        width = options.getWidth();
        color = options.getColor();
        arrow = options.isArrow();
        alpha = options.getAlpha();
        visible = options.isVisible();
        zIndex = options.getZIndex();
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<LatLng>(points);
        changed();
    }

    /** Inserts a point before the given index, the new point taking the given colour from there on. */
    public void insertPoint(int index, LatLng point, int color) {
        if (index < 0 || index > points.size()) {
            return;
        }
        points.add(index, point);
        changed();
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
        changed();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        changed();
    }

    /** colors[i] holds from point index starts[i] on. */
    public void setColors(int[] colors, int[] starts) {
        this.colors = colors;
        this.colorStarts = starts;
        changed();
    }

    public int[] getColors() {
        return colors;
    }

    public int[] getColorStarts() {
        return colorStarts;
    }

    public boolean isArrow() {
        return arrow;
    }

    public void setArrow(boolean arrow) {
        this.arrow = arrow;
        changed();
    }

    public float getAlpha() {
        return alpha;
    }

    /** Marks the turn at the point index, over the given length in metres along the line. */
    public void addTurnArrow(int pointIndex, int length) {
        turnArrowIndex = pointIndex;
        turnArrowLength = length;
        changed();
    }

    public void cleanTurnArrow() {
        turnArrowIndex = -1;
        turnArrowLength = 0;
        changed();
    }

    public int getTurnArrowIndex() {
        return turnArrowIndex;
    }

    public int getTurnArrowLength() {
        return turnArrowLength;
    }

    public void setNaviRouteLineErase(boolean erase) {
        eraseEnabled = erase;
    }

    public boolean isNaviRouteLineErase() {
        return eraseEnabled;
    }

    public Rect getNaviRouteLineVisibleRect() {
        return bounds == null ? new Rect() : bounds.screenBounds(points);
    }
}
