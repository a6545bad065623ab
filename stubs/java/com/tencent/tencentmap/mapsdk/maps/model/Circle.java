package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

/** Stand-in for the map SDK's Circle: a centre and a radius in metres. */
public final class Circle extends FilledOverlay {
    private final CircleOptions options;
    private LatLng center;
    private double radius;

    public Circle(CircleOptions options, List<? super MapOverlay> owner, Runnable onChange) {
        super("circle", owner, onChange, options.getFillColor(), options.getStrokeColor(),
                options.getStrokeWidth(), options.isVisible(), options.getZIndex());
        this.options = options;
        center = options.getCenter();
        radius = options.getRadius();
    }

    public CircleOptions getOptions() {
        return options;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
        changed();
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
        changed();
    }
}
