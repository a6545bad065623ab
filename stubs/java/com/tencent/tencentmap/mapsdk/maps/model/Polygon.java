package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the map SDK's Polygon: a filled outline. */
public final class Polygon extends FilledOverlay {
    private final PolygonOptions options;
    private List<LatLng> points;

    public Polygon(PolygonOptions options, List<? super MapOverlay> owner, Runnable onChange) {
        super("polygon", owner, onChange, options.getFillColor(), options.getStrokeColor(),
                options.getStrokeWidth(), options.isVisible(), options.getZIndex());
        this.options = options;
        points = new ArrayList<LatLng>(options.getPoints());
    }

    public PolygonOptions getOptions() {
        return options;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<LatLng>(points);
        changed();
    }
}
