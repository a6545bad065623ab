package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * The camera of a map view: its MapParam (centre, zoom, screen rect), its rotation and its skew
 * (tilt). A render request goes to the view's engine, which asks for a frame when it needs one.
 */
public class CameraState {
    private final MapViewContext context;
    private final MapParam mapParam;
    private float rotation;
    private float skewAngle;

    public CameraState(MapViewContext context) {
        this.context = context;
        this.mapParam = context.getMapParam();
    }

    public MapParam getMapParam() {
        return mapParam;
    }

    public float getRotation() {
        return rotation;
    }

    public float getSkewAngle() {
        return skewAngle;
    }

    public void requestRender() {
        MapEngine engine = context.getMapEngine();
        if (engine != null) {
            engine.onRenderRequested();
        }
    }
}
