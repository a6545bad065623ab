package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.Rect;

import com.tencent.map.lib.basemap.data.DoublePoint;
import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The camera of a map view: its MapParam (centre, zoom, screen rect), its rotation and its skew
 * (tilt). A render request goes to the view's engine, which asks for a frame when it needs one.
 * The overlays reach it as their MapContext's map. The eye stands where the screen's height spans
 * FIELD_OF_VIEW degrees, so one GL unit on the map plane is one pixel. Tasks queued here run on
 * the camera's action thread (ActionScheduler), started by the first task. A screenshot moves the
 * camera onto its area (fitRect) and puts it back when it is taken. The camera serves none of the
 * engine's data requests.
 */
public class CameraState implements MapEventListener {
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
    private volatile boolean animating;
    private GeoPoint savedCenter;
    private float savedZoom;

    static final float FIELD_OF_VIEW = 60f;
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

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

    public void removeScaleChangeListener(ScaleChangeListener listener) {
        scaleListeners.remove(listener);
    }

    /**
     * Runs the action on the action thread: a runnable runs, a scroll step (Animator2.TYPE_SCROLL)
     * moves the centre by its values in pixels, anything else asks for a frame. The action stays
     * queued until its canPerform says it is done.
     */
    public void queueTask(Animator2 action) {
        scheduler().addAction(action);
    }

    public void startAnimation(Animator2 action) {
        animating = true;
        queueTask(action);
    }

    /** Drops the queued actions that are not urgent (they are cancelled). */
    public synchronized void stopAnimation() {
        animating = false;
        if (scheduler != null) {
            scheduler.flushActions();
        }
    }

    private synchronized ActionScheduler scheduler() {
        if (scheduler == null) {
            scheduler = new ActionScheduler(new ActionScheduler.Performer() {
                @Override
                public void perform(Animator2 a) {
                    if (a.runnable != null) {
                        a.runnable.run();
                    } else if (a.type == Animator2.TYPE_SCROLL && a.values != null && a.values.length >= 2) {
                        scrollBy((float) a.values[0], (float) a.values[1]);
                    } else {
                        requestRender();
                    }
                }
            });
            scheduler.start();
        }
        return scheduler;
    }

    /** Gestures move the camera unless an animation started and has not finished or stopped. */
    public boolean isGestureAllowed() {
        return !animating;
    }

    /** Moves the centre by a distance on the screen, in pixels (x right, y down). */
    public void scrollBy(float dx, float dy) {
        DoublePoint c = mapParam.getCenter();
        float scale = mapParam.getScale();
        double cos = Math.cos(Math.toRadians(rotation));
        double sin = Math.sin(Math.toRadians(rotation));
        double wx = (dx * cos + dy * sin) / scale;
        double wy = (dx * sin - dy * cos) / scale;
        mapParam.setCenter(MercatorProjection.toGeoPoint(mapParam, new DoublePoint(c.x + wx, c.y + wy)));
        changed();
    }

    /** The zoom as level plus the fraction the scale within the level gives. */
    public float getZoom() {
        return (float) (mapParam.getZoomLevel() + Math.log(mapParam.getScale()) / Math.log(2));
    }

    public void setZoom(float zoom) {
        MapParam.ScaleChange change = mapParam.setZoom(Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
        for (ScaleChangeListener l : scaleListeners) {
            l.onScaleChanged(change);
        }
        changed();
    }

    /** Sets the scale within the current level (1 is the level itself, 2 the next one). */
    public void setScale(float scale) {
        setZoom((float) (mapParam.getZoomLevel() + Math.log(scale) / Math.log(2)));
    }

    public void scaleBy(float zoomDelta) {
        setZoom(getZoom() + zoomDelta);
    }

    public void zoomIn(Runnable done) {
        setZoom(getZoom() + 1);
        done.run();
    }

    public void zoomOut(Runnable done) {
        setZoom(getZoom() - 1);
        done.run();
    }

    /** One level in, keeping the map point under (x, y) where it is on the screen. */
    public void zoomInAt(float x, float y, Runnable done) {
        Rect screen = getScreenRect();
        float dx = x - screen.width() / 2f;
        float dy = y - screen.height() / 2f;
        scrollBy(dx, dy);
        setZoom(getZoom() + 1);
        scrollBy(-dx, -dy);
        done.run();
    }

    /** Scales by the factor around the middle of the two pointers. */
    public void scaleAround(double factor, float x1, float y1, float x2, float y2, Runnable done) {
        Rect screen = getScreenRect();
        float dx = (x1 + x2) / 2 - screen.width() / 2f;
        float dy = (y1 + y2) / 2 - screen.height() / 2f;
        scrollBy(dx, dy);
        setZoom(getZoom() + (float) (Math.log(factor) / Math.log(2)));
        scrollBy(-dx, -dy);
        done.run();
    }

    /** Turns the map by the given degrees (the pointers only say where the gesture was). */
    public void rotate(float degrees, float x1, float y1, float x2, float y2) {
        rotation = ((rotation + degrees) % 360 + 360) % 360;
        for (RotationChangeListener l : rotationListeners) {
            l.onRotationChanged(degrees);
        }
        changed();
    }

    public void onAnimationFinished() {
        animating = false;
        changed();
    }

    private void changed() {
        for (MapChangeListener l : mapChangeListeners) {
            l.onMapChanged();
        }
        requestRender();
    }

    @Override
    public byte[] load(String url) {
        return null;
    }

    /** Whether the camera is still animating (the renderer then draws another frame). */
    public boolean animateFrame() {
        return animating;
    }

    public void onViewportChanged() {
        mapParam.setScreenRect(context.getViewport());
        changed();
    }

    public void onPause() {
        stopAnimation();
    }

    public void onResume() {
        requestRender();
    }

    public void onCaptureStart() {
        savedCenter = getCenter();
        savedZoom = getZoom();
    }

    public void onCaptureFinish() {
        if (savedCenter != null) {
            mapParam.setCenter(savedCenter);
            setZoom(savedZoom);
            savedCenter = null;
        }
    }

    /**
     * Centres the camera on an area (left/right: longitudes, top/bottom: latitudes, in 1e-6
     * degrees) at the largest zoom that shows it inside the screen less the margins that padding
     * gives on each side.
     */
    public void fitRect(Rect area, Rect padding) {
        Rect screen = getScreenRect();
        int width = screen.width() - padding.left - padding.right;
        int height = screen.height() - padding.top - padding.bottom;
        GeoPoint sw = new GeoPoint(Math.min(area.top, area.bottom), Math.min(area.left, area.right));
        GeoPoint ne = new GeoPoint(Math.max(area.top, area.bottom), Math.max(area.left, area.right));
        MapParam world = new MapParam();
        world.setZoom(MAX_ZOOM);
        DoublePoint a = MercatorProjection.toMercatorPoint(world, sw);
        DoublePoint b = MercatorProjection.toMercatorPoint(world, ne);
        double spanX = Math.max(1, b.x - a.x);
        double spanY = Math.max(1, b.y - a.y);
        double fit = Math.min(Math.max(1, width) / spanX, Math.max(1, height) / spanY);
        float zoom = (float) (MAX_ZOOM + Math.log(fit) / Math.log(2));
        mapParam.setCenter(MercatorProjection.toGeoPoint(world, new DoublePoint((a.x + b.x) / 2, (a.y + b.y) / 2)));
        setZoom(zoom);
    }

    public void addOverlay(Overlay overlay) {
        context.getOverlayLayer().addOverlay(overlay);
    }

    public void removeOverlay(Overlay overlay) {
        context.getOverlayLayer().removeOverlay(overlay);
    }
}
