/*
 * Implements MapApi over one TencentMap that bindMap stores. Most methods forward a single call to
 * it. The object also registers itself as the map's sole click, long-click, camera, gesture,
 * marker click and marker drag listener. It relays map-wide events to lists of listeners, and
 * marker events to one listener stored per Marker. Methods that use map throw a
 * NullPointerException until bindMap has run; getMapView and isMapLoaded are the exceptions.
 * Gesture callbacks also track whether a touch-down was followed by a scroll, and clear that pair
 * on the next touch-up.
 */
package unnamed;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Handler;

import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.Projection;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Because it implements the listener interfaces itself, the SDK calls this object directly, and
 * registering any other SDK listener of those kinds elsewhere would cut off the relay.
 */
public class MapImpl implements MapApi, MapApi.GestureListener,
        MapApi.CameraChangeListener, MapApi.MapClickListener,
        MapApi.MapLongClickListener
        , MapApi.MarkerClickListener, MapApi.MarkerDragListener {

    public MapImpl() {

    }

    public static String TAG = "MapImpl";

    private TencentMap map;

    /**
     * Must run before any other method. Every delegate dereferences map, and the listener lists
     * are created here. Calling it again replaces the lists and drops listeners added earlier.
     * This object becomes the map's marker click, marker drag, camera change, click, long-click
     * and gesture listener.
     */
    public void bindMap(TencentMap map) {
        // Besides storing the map, binding turns off rotate and tilt gestures, the compass and
        // zoom controls, and turns traffic on.
        this.map = map;
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        map.setTrafficEnabled(true);
        cameraListeners = new ArrayList<>();
        mapClickListeners = new ArrayList<>();
        mapLongClickListeners = new ArrayList<>();
        gestureListeners = new ArrayList<>();
        map.setOnMarkerClickListener(this);
        map.setOnMarkerDragListener(this);
        map.setOnCameraChangeListener(this);
        map.setOnMapLongClickListener(this);
        map.setOnMapClickListener(this);
        map.setTencentMapGestureListener(this);
    }

    @Override
    public void setLogoMarginRate(int anchor, float rate) {
        map.setLogoMarginRate(anchor, rate);
    }

    @Override
    public float getLogoMarginRate(int anchor) {
        return map.getLogoMarginRate(anchor);
    }

    @Override
    public void setLogoAnchor(int anchor) {
        map.setLogoAnchor(anchor);
    }

    @Override
    public void setLogoLeftMargin(int margin) {
        map.setLogoLeftMargin(margin);
    }

    @Override
    public void setLogoVisible(boolean logoVisible) {
        map.setLogoVisible(logoVisible);
    }

    @Override
    public void setLogoBottomMargin(int bottomMargin) {
        map.setLogoBottomMargin(bottomMargin);
    }

    @Override
    public void getScreenShot(Handler h, Bitmap.Config config) {
        map.getScreenShot(h, config);
    }

    @Override
    public Circle addCircle(CircleOptions options) {
        return map.addCircle(options);
    }

    @Override
    public Marker addMarker(MarkerOptions options) {
        return map.addMarker(options);
    }

    @Override
    public Polygon addPolygon(PolygonOptions options) {
        return map.addPolygon(options);
    }

    @Override
    public Polyline addPolyline(PolylineOptions options) {
        return map.addPolyline(options);
    }

    @Override
    public void animateCamera(CameraUpdate update, CameraCallback cb) {
        map.animateCamera(update, cb);
    }

    @Override
    public void animateCamera(CameraUpdate update, int duration, CameraCallback cb) {
        map.animateCamera(update, duration, cb);
    }

    @Override
    public void animateCamera(CameraUpdate update) {
        map.animateCamera(update);
    }

    @Override
    public float getZoomToSpanLevel(LatLng start, LatLng end) {
        return map.getZoomToSpanLevel(start, end);
    }

    @Override
    public float calcZoomToSpanLevel(int widthPixel, int heightPixel, int topHeight, int bottomHeight,
                                     LatLng a, LatLng b, LatLng c) {
        return map.calcuteZoomToSpanLevel(widthPixel, heightPixel, topHeight, bottomHeight, a, b, c);
    }

    @Override
    public void clearMap() {
        map.clear();
    }

    @Override
    public CameraPosition getCameraPosition() {
        return map.getCameraPosition();
    }

    @Override
    public int getMapType() {
        return map.getMapType();
    }

    @Override
    public void setMapType(int type) {
        map.setMapType(type);
    }

    @Override
    public float getMaxZoomLevel() {
        return map.getMaxZoomLevel();
    }

    @Override
    public float getMinZoomLevel() {
        return map.getMinZoomLevel();
    }

    @Override
    public Location getMyLocation() {
        return map.getMyLocation();
    }

    @Override
    public Projection getProjection() {
        return map.getProjection();
    }

    @Override
    public UiSettings getUiSettings() {
        return map.getUiSettings();
    }

    /**
     * Before layout the view's width is 0, so the DisplayUtils width for the view's context is
     * used instead of returning a size that would break zoom math. Returns 0 when the map has no
     * MapView.
     */
    @Override
    public int getMapWidth() {
        MapView mapView = map.getMapView();
        if (null != mapView) {
            if (mapView.getWidth() > 0) {
                return mapView.getWidth();
            } else {
                return DisplayUtils.getScreenWidth(mapView.getContext());
            }
        } else {
            return 0;
        }
    }

    /**
     * Same fallback as the width, but it subtracts the status bar height from the DisplayUtils
     * screen height.
     */
    @Override
    public int getMapHeight() {
        MapView mapView = map.getMapView();
        if (null != mapView) {
            if (mapView.getHeight() > 0) {
                return mapView.getHeight();
            } else {
                return DisplayUtils.getScreenHeight(mapView.getContext())
                        - DisplayUtils.getStatusBarHeight(mapView.getContext());
            }
        } else {
            return 0;
        }
    }

    @Override
    public boolean isMyLocationEnabled() {
        return map.isMyLocationEnabled();
    }

    @Override
    public void setMyLocationEnabled(boolean enabled) {
        map.setMyLocationEnabled(enabled);
    }

    @Override
    public boolean isTrafficEnabled() {
        return map.isTrafficEnabled();
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        map.setTrafficEnabled(enabled);
    }

    @Override
    public void moveCamera(CameraUpdate update) {
        map.moveCamera(update);
    }

    @Override
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        map.setInfoWindowAdapter(adapter);
    }

    @Override
    public void setInfoWindowStillVisible(boolean visible) {
        map.setInfoWindowStillVisible(visible);
    }

    @Override
    public void setLocationSource(LocationSource locationSource) {
        map.setLocationSource(locationSource);
    }

    /**
     * Created in bindMap, not at declaration, so the add and remove methods below throw before
     * binding. Each list also serves as its own lock.
     */
    private ArrayList<CameraChangeListener> cameraListeners;
    private ArrayList<MapClickListener> mapClickListeners;
    private ArrayList<MapLongClickListener> mapLongClickListeners;
    private ArrayList<GestureListener> gestureListeners;

    /**
     * Null is rejected so that the dispatch loops never call through a null entry.
     */
    @Override
    public void addCameraListener(CameraChangeListener cameraListener) {
        if (null != cameraListener) {
            synchronized (cameraListeners) {
                cameraListeners.add(cameraListener);
            }
        }
    }

    @Override
    public void removeCameraListener(CameraChangeListener cameraListener) {
        synchronized (cameraListeners) {
            cameraListeners.remove(cameraListener);
        }
    }

    @Override
    public void addMapClickListener(MapClickListener listener) {
        if (null != listener) {
            synchronized (mapClickListeners) {
                mapClickListeners.add(listener);
            }
        }
    }

    @Override
    public void removeMapClickListener(MapClickListener listener) {
        synchronized (mapClickListeners) {
            mapClickListeners.remove(listener);
        }
    }

    @Override
    public void addMapLongClickListener(MapLongClickListener listener) {
        if (null != listener) {
            synchronized (mapLongClickListeners) {
                mapLongClickListeners.add(listener);
            }
        }
    }

    @Override
    public void removeMapLongClickListener(MapLongClickListener listener) {
        synchronized (mapLongClickListeners) {
            mapLongClickListeners.remove(listener);
        }
    }

    @Override
    public void addGestureListener(GestureListener listener) {
        if (null != listener) {
            synchronized (gestureListeners) {
                gestureListeners.add(listener);
            }
        }
    }

    @Override
    public void removeGestureListener(GestureListener listener) {
        synchronized (gestureListeners) {
            gestureListeners.remove(listener);
        }
    }

    @Override
    public void setMyLocationChangeListener(MyLocationChangeListener listener) {
        map.setOnMyLocationChangeListener(listener);
    }

    @Override
    public void stopAnimation() {
        map.stopAnimation();
    }

    @Override
    public void setInfoWindowClickListener(InfoWindowClickListener listener) {
        map.setOnInfoWindowClickListener(listener);
    }

    /**
     * Unlike the listener lists, these maps exist from construction and are not locked. Entries
     * stay until they are removed explicitly.
     */
    private HashMap<Marker, MarkerClickListener> markerClickListeners = new HashMap<Marker, MarkerClickListener>();
    private HashMap<Marker, MarkerDragListener> markerDragListeners = new HashMap<Marker, MapApi.MarkerDragListener>();

    @Override
    public void addMarkerClickListener(Marker marker, MarkerClickListener listener) {
        markerClickListeners.put(marker, listener);
    }

    @Override
    public void removeMarkerClickListener(Marker marker) {
        markerClickListeners.remove(marker);
    }

    @Override
    public void addMarkerDragListener(Marker marker, MarkerDragListener listener) {
        markerDragListeners.put(marker, listener);
    }

    @Override
    public void removeMarkerDragListener(Marker marker) {
        markerDragListeners.remove(marker);
    }

    /**
     * Each drag phase looks up the listener for that exact marker. Markers without one are
     * ignored.
     */
    @Override
    public void onMarkerDragStart(Marker marker) {
        MarkerDragListener l = markerDragListeners.get(marker);
        if (null != l) {
            l.onMarkerDragStart(marker);
        }
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        MarkerDragListener l = markerDragListeners.get(marker);
        if (null != l) {
            l.onMarkerDrag(marker);
        }
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        MarkerDragListener l = markerDragListeners.get(marker);
        if (null != l) {
            l.onMarkerDragEnd(marker);
        }
    }

    /**
     * Returns the listener's answer, or false when no listener is stored for the marker.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        MarkerClickListener listener = markerClickListeners.get(marker);
        if (null != listener) {
            return listener.onMarkerClick(marker);
        }
        return false;
    }

    /**
     * The list is copied under its lock and then iterated without it. A listener can therefore add
     * or remove listeners during the callback without a ConcurrentModificationException, and no
     * callback runs while the lock is held. Every dispatch method below uses the same pattern.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        ArrayList<CameraChangeListener> copy = null;
        synchronized (cameraListeners) {
            copy = new ArrayList<CameraChangeListener>();
            copy.addAll(cameraListeners);
        }

        for (CameraChangeListener it : copy) {
            it.onCameraChange(cameraPosition);
        }
    }

    @Override
    public void onMapClick(LatLng p) {
        ArrayList<MapClickListener> copy = null;
        synchronized (mapClickListeners) {
            copy = new ArrayList<MapClickListener>();
            copy.addAll(mapClickListeners);
        }

        for (MapClickListener it : copy) {
            it.onMapClick(p);
        }
    }

    @Override
    public void onMapLongClick(LatLng p) {
        ArrayList<MapLongClickListener> copy = null;
        synchronized (mapLongClickListeners) {
            copy = new ArrayList<MapLongClickListener>();
            copy.addAll(mapLongClickListeners);
        }

        for (MapLongClickListener it : copy) {
            it.onMapLongClick(p);
        }
    }

    /**
     * Listeners' return values are ignored and false is reported, so handling by a listener never
     * consumes the gesture at the SDK level.
     */
    @Override
    public boolean onDoubleTap(float x, float y) {
        ArrayList<GestureListener> copy = null;
        synchronized (gestureListeners) {
            copy = new ArrayList<GestureListener>();
            copy.addAll(gestureListeners);
        }

        for (GestureListener it : copy) {
            it.onDoubleTap(x, y);
        }
        return false;
    }

    @Override
    public boolean onSingleTap(float x, float y) {
        ArrayList<GestureListener> copy = null;
        synchronized (gestureListeners) {
            copy = new ArrayList<GestureListener>();
            copy.addAll(gestureListeners);
        }

        for (GestureListener it : copy) {
            it.onSingleTap(x, y);
        }
        return false;
    }

    @Override
    public boolean onFling(float velocityX, float velocityY) {
        ArrayList<GestureListener> copy = null;
        synchronized (gestureListeners) {
            copy = new ArrayList<GestureListener>();
            copy.addAll(gestureListeners);
        }

        for (GestureListener it : copy) {
            it.onFling(velocityX, velocityY);
        }
        return false;
    }

    /**
     * Set by onScroll and onDown, and read together by onUp through isDownAndScrolled.
     */
    private boolean scrolled = false;
    private boolean touchedDown = false;

    @Override
    public boolean onScroll(float x, float y) {
        ArrayList<GestureListener> copy = null;
        synchronized (gestureListeners) {
            copy = new ArrayList<GestureListener>();
            copy.addAll(gestureListeners);
        }
        for (GestureListener it : copy) {
            it.onScroll(x, y);
        }
        // The flag is set after the listeners run, so during their callbacks it still holds the
        // value from before this scroll.
        scrolled = true;
        Logger.withTag(TAG).verbose("onScroll");
        return false;
    }

    @Override
    public boolean onLongPress(float x, float y) {
        ArrayList<GestureListener> copy = null;
        synchronized (gestureListeners) {
            copy = new ArrayList<GestureListener>();
            copy.addAll(gestureListeners);
        }

        for (GestureListener it : copy) {
            it.onLongPress(x, y);
        }
        return false;
    }

    @Override
    public boolean onDown(float x, float y) {
        ArrayList<GestureListener> copy = null;
        synchronized (gestureListeners) {
            copy = new ArrayList<GestureListener>();
            copy.addAll(gestureListeners);
        }

        for (GestureListener it : copy) {
            it.onDown(x, y);
        }
        touchedDown = true;
        Logger.withTag(TAG).verbose("onDown");
        return false;
    }

    @Override
    public boolean onUp(float x, float y) {
        ArrayList<GestureListener> copy = null;
        synchronized (gestureListeners) {
            copy = new ArrayList<GestureListener>();
            copy.addAll(gestureListeners);
        }
        Logger.withTag(TAG).verbose("onUp");
        for (GestureListener it : copy) {
            it.onUp(x, y);
        }
        // Both flags are cleared only when both are set. A touch-down with no scroll leaves
        // touchedDown true until a later touch sequence that includes a scroll.
        if (isDownAndScrolled()) {
            Logger.withTag(TAG).verbose("theone_ppx_home20_ck");
            touchedDown = false;
            scrolled = false;
        }
        return false;
    }

    @Override
    public void onMapStable() {
        ArrayList<GestureListener> copy = null;
        synchronized (gestureListeners) {
            copy = new ArrayList<GestureListener>();
            copy.addAll(gestureListeners);
        }

        for (GestureListener it : copy) {
            it.onMapStable();
        }
    }

    private boolean isDownAndScrolled() {
        return touchedDown  && scrolled;
    }

    /**
     * 地图赖以生存的mapview
     */
    public MapView getMapView() {
        // Safe to call before bindMap, when it returns null.
        return map != null ? map.getMapView() : null;
    }

    @Override
    public void setScaleCenter(float x, float y) {
        map.setScaleCenter(x, y);
    }

    @Override
    public void setMapCenterAndScale(float x, float y, float depth) {
        map.setMapCenterAndScale(x, y, depth);
    }

    @Override
    public void setZoomAt(int zoom, float farValue) {
        map.moveCamera(CameraUpdateFactory.zoomTo(zoom));
    }

    /**
     * Example: zoom 17 gives 2^-3 = 0.125, and zoom 21 gives 2.
     */
    @Override
    public float getZoomAt(int zoom) {
        return (float) Math.pow(2, zoom - 20);
    }

    @Override
    public float getZoomLevel() {
        return map.getCameraPosition().zoom;
    }

    @Override
    public void setCameraMode(int mode) {
        map.setCameraMode(mode);
    }

    @Override
    public void setMapStyle(int styleId) {
        map.setMapStyle(styleId);
    }

    @Override
    public float getDistanceBetween(LatLng from, LatLng to) {
        // Location.distanceBetween writes the distance in metres to results[0]. A one-slot array
        // skips the bearings it would write to later slots.
        float[] results = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        return results[0];
    }

    @Override
    public void setLayerType(int layerType) {
        map.getMapView().setLayerType(layerType, null);
    }

    /**
     * The only status check that works before bindMap: it is false when no map is bound or the map
     * has been destroyed.
     */
    @Override
    public boolean isMapLoaded() {
        return map != null && !map.isDestroyed();
    }

    @Override
    public void setZoomRange(float min, float max) {
        map.setMinZoomLevel(min);
        map.setMaxZoomLevel(max);
    }

    /**
     * Example: bottom 0.2, top 0.1, ration 0.5 gives 0.1 + 0.7 × 0.5 = 0.45 of the height, with
     * the horizontal position fixed at 0.5.
     */
    @Override
    public void setCameraBounds(float bottom, float top, float ration) {
        // the target sits between the insets, ration of the way down from the top one
        map.setMapScreenCenterProportion(0.5f, top + (1 - top - bottom) * ration);
    }

    @Override
    public int getMarkerCount() {
        return count(Marker.class);
    }

    @Override
    public int getPolylineCount() {
        return count(Polyline.class);
    }

    /**
     * isInstance also counts subclasses of the given type. The result reflects the overlays at the
     * moment of the call.
     */
    private int count(Class<?> type) {
        int n = 0;
        for (Object overlay : map.getOverlays()) {
            if (type.isInstance(overlay)) {
                n++;
            }
        }
        return n;
    }
}
