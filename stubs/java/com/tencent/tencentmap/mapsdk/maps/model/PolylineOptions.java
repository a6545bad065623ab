package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the map SDK's PolylineOptions: the points and look of a line. */
public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<LatLng>();
    private float width = 9;
    private int color = 0xff0000ff;
    private int zIndex;
    private boolean visible = true;
    private float alpha = 1.0f;
    private boolean arrow;
    private String textureName;
    private String textureCapName;
    private int textureCount;
    private boolean aboveMaskLayer;
    private int lineType;
    private int bezierOrder;
    private List<LatLng> bezierControlPoints;
    private Animation animation;

    public PolylineOptions add(LatLng... added) {
        for (LatLng p : added) {
            points.add(p);
        }
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> added) {
        for (LatLng p : added) {
            points.add(p);
        }
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PolylineOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public PolylineOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public PolylineOptions arrow(boolean arrow) {
        this.arrow = arrow;
        return this;
    }

    public PolylineOptions setLineType(int lineType) {
        this.lineType = lineType;
        return this;
    }

    public PolylineOptions aboveMaskLayer(boolean above) {
        aboveMaskLayer = above;
        return this;
    }

    public PolylineOptions texture(String name, String capName, int count) {
        textureName = name;
        textureCapName = capName;
        textureCount = count;
        return this;
    }

    public PolylineOptions bezier(int order, List<LatLng> controlPoints) {
        bezierOrder = order;
        bezierControlPoints = controlPoints;
        return this;
    }

    public PolylineOptions animation(Animation animation) {
        this.animation = animation;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public int getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public float getAlpha() {
        return alpha;
    }

    public boolean isArrow() {
        return arrow;
    }

    public String getTextureName() {
        return textureName;
    }

    public String getTextureCapName() {
        return textureCapName;
    }

    public int getTextureCount() {
        return textureCount;
    }

    public boolean isAboveMaskLayer() {
        return aboveMaskLayer;
    }

    public int getLineType() {
        return lineType;
    }

    public int getBezierOrder() {
        return bezierOrder;
    }

    public List<LatLng> getBezierControlPoints() {
        return bezierControlPoints;
    }

    public Animation getAnimation() {
        return animation;
    }
}
