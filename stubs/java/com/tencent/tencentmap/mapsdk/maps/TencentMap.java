package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.FrameAnimator;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the map SDK's TencentMap: the camera (moves and animations on the main looper),
 * the overlays added and not yet removed, the listeners and the view's settings. There are no
 * tiles: MapView draws the overlays as plain shapes where the projection puts them.
 */
public class TencentMap {
    public static final int MAP_TYPE_NORMAL = 1000;
    /**
     * Satellite gives the same plain day background in this stub, while the SDK shows satellite
     * imagery for it.
     */
    public static final int MAP_TYPE_SATELLITE = 1011;
    public static final int MAP_TYPE_NIGHT = 1008;

    private static final int DEFAULT_DURATION = 500;
    private static final int NAVI_FRAME = 1000;

    private final MapView view;
    private final MapManager manager = new MapManager();
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Every overlay added and not removed, in the order added. */
    final List<Object> overlays = new ArrayList<Object>();
    final List<TencentMapGestureListener> gestureListeners = new CopyOnWriteArrayList<TencentMapGestureListener>();

    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 11, 0, 0);
    private FrameAnimator cameraAnimator;
    private CancelableCallback cameraCallback;
    private float centerProportionX = 0.5f;
    private float centerProportionY = 0.5f;
    private int mapType = MAP_TYPE_NORMAL;
    private int mapStyle;
    private int cameraMode;
    private float minZoom = 3;
    private float maxZoom = 20;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private Location myLocation;
    private LocationSource locationSource;
    private boolean destroyed;
    private boolean infoWindowStillVisible;
    private boolean drawPillarWith2DStyle;
    private int compassExtraPadding;
    private boolean logoVisible = true;
    private int logoAnchor;
    private int logoLeftMargin;
    private int logoBottomMargin;
    private final float[] logoMarginRates = new float[4];
    private float scaleCenterX;
    private float scaleCenterY;

    OnCameraChangeListener cameraChangeListener;
    OnMapClickListener mapClickListener;
    OnMapLongClickListener mapLongClickListener;
    OnMarkerClickListener markerClickListener;
    OnMarkerDragListener markerDragListener;
    OnInfoWindowClickListener infoWindowClickListener;
    OnMyLocationChangeListener myLocationChangeListener;
    OnCompassClickedListener compassClickedListener;
    InfoWindowAdapter infoWindowAdapter;
    private TencentMapGestureListener gestureListener;

    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            view.postInvalidate();
        }
    };

    TencentMap(MapView view) {
        this.view = view;
    }

    public MapView getMapView() {
        return view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    int getViewWidth() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    int getViewHeight() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    float clampZoom(float zoom) {
        return Math.max(minZoom, Math.min(maxZoom, zoom));
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, getViewWidth(), getViewHeight(), centerProportionX, centerProportionY);
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    public float getMinZoomLevel() {
        return minZoom;
    }

    public void setMaxZoomLevel(float zoom) {
        maxZoom = zoom;
    }

    public void setMinZoomLevel(float zoom) {
        minZoom = zoom;
    }

    private CameraPosition target(CameraUpdate update) {
        CameraPosition next = update.apply(camera, this);
        LatLng target = next.target == null ? camera.target : next.target;
        return new CameraPosition(target, clampZoom(next.zoom), Math.max(0, Math.min(45, next.tilt)), next.bearing);
    }

    private void setCamera(CameraPosition next) {
        camera = next;
        view.postInvalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(next);
        }
    }

    public void moveCamera(CameraUpdate update) {
        stopAnimation();
        setCamera(target(update));
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, DEFAULT_DURATION, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, DEFAULT_DURATION, callback);
    }

    /**
     * Moves the camera there over the duration (ms): target, zoom, tilt and bearing blend on the
     * main looper; the callback hears onFinish at the end or onCancel when stopped or replaced.
     */
    public void animateCamera(final CameraUpdate update, final long duration, final CancelableCallback callback) {
        stopAnimation();
        final CameraPosition from = camera;
        final CameraPosition to = target(update);
        final FrameAnimator[] self = new FrameAnimator[1];
        self[0] = new FrameAnimator(duration, new AccelerateDecelerateInterpolator(), new FrameAnimator.Frame() {
            @Override
            public void onFrame(float fraction) {
                setCamera(blend(from, to, fraction));
            }

            @Override
            public void onEnd() {
                if (cameraAnimator == self[0]) {
                    cameraAnimator = null;
                    cameraCallback = null;
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
        cameraAnimator = self[0];
        cameraCallback = callback;
        self[0].start();
    }

    private static CameraPosition blend(CameraPosition a, CameraPosition b, float f) {
        double wx = Projection.worldX(a.target.longitude) + (Projection.worldX(b.target.longitude) - Projection.worldX(a.target.longitude)) * f;
        double wy = Projection.worldY(a.target.latitude) + (Projection.worldY(b.target.latitude) - Projection.worldY(a.target.latitude)) * f;
        float turn = ((b.bearing - a.bearing) % 360 + 540) % 360 - 180;
        return new CameraPosition(new LatLng(Projection.latitude(wy), Projection.longitude(wx)),
                a.zoom + (b.zoom - a.zoom) * f, a.tilt + (b.tilt - a.tilt) * f, a.bearing + turn * f);
    }

    /**
     * Follows the car while navigating: moves the camera to the target with the bearing, tilt and
     * zoom over one navigation frame (3D or flat makes no difference to the stand-in's plane).
     */
    public void animateToNaviPosition2(LatLng target, float bearing, float tilt, float zoom, boolean is3D) {
        animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(target, zoom, tilt, bearing)), NAVI_FRAME, null);
    }

    public void stopAnimation() {
        FrameAnimator running = cameraAnimator;
        CancelableCallback callback = cameraCallback;
        cameraAnimator = null;
        cameraCallback = null;
        if (running != null) {
            running.cancel();
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    /** Zoom level at which both points fit into the map view. */
    public float getZoomToSpanLevel(LatLng a, LatLng b) {
        LatLngBounds box = new LatLngBounds.Builder().include(a).include(b).build();
        return clampZoom(Projection.zoomToFit(box.getCenter(), new LatLng[]{a, b}, getViewWidth(), getViewHeight(), 0, 0, 0, 0));
    }

    /** Zoom level at which a and b, seen from center, fit into the map view less the paddings. */
    public float calcuteZoomToSpanLevel(int left, int top, int right, int bottom, LatLng a, LatLng b, LatLng center) {
        if (center == null) {
            center = new LatLngBounds.Builder().include(a).include(b).build().getCenter();
        }
        return clampZoom(Projection.zoomToFit(center, new LatLng[]{a, b}, getViewWidth(), getViewHeight(), left, top, right, bottom));
    }

    /** Zoom level for navigation that fits the box into the view above the navigation bar. */
    public float calNaviLevel(LatLngBounds bounds, float tilt, int barHeight, boolean is3D) {
        return clampZoom(Projection.zoomToFit(bounds.getCenter(), new LatLng[]{bounds.southwest, bounds.northeast},
                getViewWidth(), getViewHeight(), 0, 0, 0, barHeight));
    }

    /** Zoom level for navigation at which the next point stays visible from the current one. */
    public float calNaviLevel2(LatLng from, LatLng next, float tilt, float bearing, int visibleHeight, boolean is3D) {
        return clampZoom(Projection.zoomToFit(from, new LatLng[]{next}, getViewWidth(), visibleHeight, 0, 0, 0, 0));
    }

    /** Where on the view (as fractions of its size) the camera target stands. */
    public void setMapScreenCenterProportion(float x, float y) {
        centerProportionX = x;
        centerProportionY = y;
        view.postInvalidate();
    }

    public void setScaleCenter(float x, float y) {
        scaleCenterX = x;
        scaleCenterY = y;
    }

    /** Puts the camera target at the screen point (x, y) and sets the zoom level. */
    public void setMapCenterAndScale(float x, float y, float zoom) {
        if (getViewWidth() > 0 && getViewHeight() > 0) {
            setMapScreenCenterProportion(x / getViewWidth(), y / getViewHeight());
        }
        moveCamera(CameraUpdateFactory.zoomTo(zoom));
    }

    Rect screenBounds(List<LatLng> points) {
        Projection projection = getProjection();
        Rect rect = null;
        for (LatLng p : points) {
            Point s = projection.toScreenLocation(p);
            if (rect == null) {
                rect = new Rect(s.x, s.y, s.x, s.y);
            } else {
                rect.union(s.x, s.y);
            }
        }
        return rect == null ? new Rect() : rect;
    }

    // ---- overlays ----

    private <T> T add(T overlay) {
        synchronized (overlays) {
            overlays.add(overlay);
        }
        view.postInvalidate();
        return overlay;
    }

    public Marker addMarker(MarkerOptions options) {
        return add(new Marker(options, overlays, redraw));
    }

    public Polyline addPolyline(PolylineOptions options) {
        return add(new Polyline(options, overlays, redraw, new Polyline.BoundsSource() {
            @Override
            public Rect screenBounds(List<LatLng> points) {
                return TencentMap.this.screenBounds(points);
            }
        }));
    }

    public Polygon addPolygon(PolygonOptions options) {
        return add(new Polygon(options, overlays, redraw));
    }

    public Circle addCircle(CircleOptions options) {
        return add(new Circle(options, overlays, redraw));
    }

    /** The overlays on the map now, in the order added. */
    public List<Object> getOverlays() {
        synchronized (overlays) {
            return new ArrayList<Object>(overlays);
        }
    }

    public void clear() {
        synchronized (overlays) {
            overlays.clear();
        }
        view.postInvalidate();
    }

    // ---- my location ----

    public void setLocationSource(LocationSource source) {
        if (locationSource != null && myLocationEnabled) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (source != null && myLocationEnabled) {
            activate();
        }
    }

    private void activate() {
        locationSource.activate(new LocationSource.OnLocationChangedListener() {
            @Override
            public void onLocationChanged(Location location) {
                myLocation = location;
                view.postInvalidate();
                if (myLocationChangeListener != null) {
                    myLocationChangeListener.onMyLocationChange(location);
                }
            }
        });
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                activate();
            } else {
                locationSource.deactivate();
            }
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public Location getMyLocation() {
        return myLocationEnabled ? myLocation : null;
    }

    // ---- listeners ----

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setOnCompassClickedListener(OnCompassClickedListener listener) {
        compassClickedListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setInfoWindowStillVisible(boolean visible) {
        infoWindowStillVisible = visible;
    }

    /** The one gesture listener set here hears gestures before those added. */
    public void setTencentMapGestureListener(TencentMapGestureListener listener) {
        gestureListener = listener;
    }

    public void addTencentMapGestureListener(TencentMapGestureListener listener) {
        if (listener != null && !gestureListeners.contains(listener)) {
            gestureListeners.add(listener);
        }
    }

    public void removeTencentMapGestureListener(TencentMapGestureListener listener) {
        gestureListeners.remove(listener);
    }

    List<TencentMapGestureListener> allGestureListeners() {
        List<TencentMapGestureListener> all = new ArrayList<TencentMapGestureListener>();
        if (gestureListener != null) {
            all.add(gestureListener);
        }
        all.addAll(gestureListeners);
        return all;
    }

    // ---- settings ----

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
        view.postInvalidate();
    }

    public int getMapStyle() {
        return mapStyle;
    }

    public void setMapStyle(int style) {
        mapStyle = style;
        view.postInvalidate();
    }

    /** How the camera follows navigation (the stand-in keeps it; it draws no 3D). */
    public void setCameraMode(int mode) {
        cameraMode = mode;
    }

    public int getCameraMode() {
        return cameraMode;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    /**
     * The flag is only kept in this stub and no traffic is drawn, unlike the SDK, which shows a
     * live traffic layer when it is on.
     */
    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setDrawPillarWith2DStyle(boolean flat) {
        drawPillarWith2DStyle = flat;
    }

    public void setCompassExtraPadding(int padding) {
        compassExtraPadding = padding;
    }

    /**
     * The logo settings are only kept in this stub, whose view draws no logo, unlike the SDK's
     * map, which shows its logo at these anchors and margins.
     */
    public void setLogoVisible(boolean visible) {
        logoVisible = visible;
    }

    public void setLogoAnchor(int anchor) {
        logoAnchor = anchor;
    }

    public void setLogoLeftMargin(int margin) {
        logoLeftMargin = margin;
    }

    public void setLogoBottomMargin(int margin) {
        logoBottomMargin = margin;
    }

    public void setLogoMarginRate(int anchor, float rate) {
        if (anchor >= 0 && anchor < logoMarginRates.length) {
            logoMarginRates[anchor] = rate;
        }
    }

    public float getLogoMarginRate(int anchor) {
        return anchor >= 0 && anchor < logoMarginRates.length ? logoMarginRates[anchor] : 0;
    }

    /** No city data ships with the stand-in: there is no name for any point. */
    public String getCityName(LatLng point) {
        return null;
    }

    /** Draws the map view into a bitmap and hands it to the handler as the message's obj. */
    public void getScreenShot(final Handler target, final Bitmap.Config config) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (view.getWidth() > 0 && view.getHeight() > 0) {
                    bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), config);
                    view.draw(new Canvas(bitmap));
                }
                Message.obtain(target, 0, bitmap).sendToTarget();
            }
        });
    }

    /** The map's manager: getMapView() hands out the view that holds this map. */
    public MapManager getMapManager() {
        return manager;
    }

    public final class MapManager {
        public MapView getMapView() {
            return view;
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    void destroy() {
        stopAnimation();
        setMyLocationEnabled(false);
        destroyed = true;
    }

    // ---- the listener types ----

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnCompassClickedListener {
        void onCompassClicked();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);

        View getInfoWindowPressState(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
