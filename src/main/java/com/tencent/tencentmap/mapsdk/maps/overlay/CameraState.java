package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.Rect;

import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The camera of a map view: its MapParam (centre, zoom, screen rect), its rotation and its skew
 * (tilt). A render request goes to the view's engine, which asks for a frame when it needs one.
 * The overlays reach it as their MapContext's map. The eye stands where the screen's height spans
 * FIELD_OF_VIEW degrees, so one GL unit on the map plane is one pixel. Tasks queued here run on
 * the camera's action thread (ActionScheduler), started by the first task.
 */
public class CameraState {
    private final MapViewContext context;
    private final MapParam mapParam;
    private float rotation;
    private float skewAngle;
    private final float[] maskColor = new float[4];
    private int maskLayer = -1;

    private final CopyOnWriteArrayList<MapChangeListener> mapChangeListeners = new CopyOnWriteArrayList<MapChangeListener>();
    private final CopyOnWriteArrayList<RotationChangeListener> rotationListeners = new CopyOnWriteArrayList<RotationChangeListener>();
    private final CopyOnWriteArrayList<ScaleChangeListener> scaleListeners = new CopyOnWriteArrayList<ScaleChangeListener>();
    private ActionScheduler scheduler;

    static final float FIELD_OF_VIEW = 60f;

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

    public float getRotateAngle() {
        return rotation;
    }

    public Projection2 getProjection() {
        return context.getProjection();
    }

    public float getCameraDistance() {
        return (float) (getScreenRect().height() / 2.0 / Math.tan(Math.toRadians(FIELD_OF_VIEW / 2)));
    }

    public float getScale() {
        return mapParam.getScale();
    }

    public int getZoomLevel() {
        return mapParam.getZoomLevel();
    }

    public Rect getScreenRect() {
        return mapParam.getScreenRect();
    }

    public GeoPoint getCenter() {
        return MercatorProjection.toGeoPoint(mapParam, mapParam.getCenter());
    }

    /** Tints the map below the given layer (-1: no mask) by the colour ratios. */
    public void setMaskLayer(float red, float green, float blue, float ratio, int layer) {
        maskColor[0] = red;
        maskColor[1] = green;
        maskColor[2] = blue;
        maskColor[3] = ratio;
        maskLayer = layer;
    }

    public void addMapChangeListener(MapChangeListener listener) {
        mapChangeListeners.addIfAbsent(listener);
    }

    public void removeMapChangeListener(MapChangeListener listener) {
        mapChangeListeners.remove(listener);
    }

    public void addRotationChangeListener(RotationChangeListener listener) {
        rotationListeners.addIfAbsent(listener);
    }

    public void removeRotationChangeListener(RotationChangeListener listener) {
        rotationListeners.remove(listener);
    }

    public void addScaleChangeListener(ScaleChangeListener listener) {
        scaleListeners.addIfAbsent(listener);
    }

    /** Runs the action's runnable on the action thread; other actions ask for a frame. */
    public synchronized void queueTask(Animator2 action) {
        if (scheduler == null) {
            scheduler = new ActionScheduler(new ActionScheduler.Performer() {
                @Override
                public void perform(Animator2 a) {
                    if (a.runnable != null) {
                        a.runnable.run();
                    } else {
                        requestRender();
                    }
                }
            });
            scheduler.start();
        }
        scheduler.addAction(action);
    }
}
