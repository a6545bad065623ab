/*
 * Sits between the map and the rest of the app: camera, style and setting calls pass straight to
 * the wrapped MapApi, while map events are fanned out to any number of subscribers. The
 * constructor registers this object as the map's camera, click, long-click and gesture listener.
 * Each incoming event takes a snapshot of the matching list under its lock, then calls every
 * subscriber outside the lock. Besides the lists, the only own state is animationDuration, which
 * shapes the animateCamera overload without an explicit duration.
 */
package unnamed;

import android.graphics.Point;

import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.Projection;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

public class MapProxy implements MapApi.GestureListener
        , MapApi.CameraChangeListener
        , MapApi.MapClickListener
        , MapApi.MapLongClickListener
        , CameraSource {

    private MapApi map;
    /**
     * Subscriber lists are guarded by synchronizing on each list itself; ArrayList allows
     * duplicates, so a listener added twice is called twice, and one remove takes out one entry.
     */
    private ArrayList<MapApi.CameraChangeListener> cameraListeners;
    private ArrayList<MapApi.MapClickListener> mapClickListeners;
    private ArrayList<MapApi.MapLongClickListener> longPressListeners;
    private ArrayList<MapApi.GestureListener> gestureListeners;

    public MapProxy(MapApi map) {
        this.map = map;
        // Lists start empty, so dispatch does nothing until subscribers are added.
        this.cameraListeners = new ArrayList<>();
        this.mapClickListeners = new ArrayList<>();
        this.longPressListeners = new ArrayList<>();
        this.gestureListeners = new ArrayList<>();
        // Registering here means the proxy receives map events from construction on; subscribers
        // added later only see events that arrive after they are added.
        this.map.addCameraListener(this);
        this.map.addMapClickListener(this);
        this.map.addMapLongClickListener(this);
        this.map.addGestureListener(this);
    }

    @Override
    public void setZoomLevel(int zoom, float farValue) {
        map.setZoomAt(zoom, farValue);
    }

    @Override
    public float getScaleForZoom(int zoom) {
        return map.getZoomAt(zoom);
    }

    @Override
    public void setMapType(int type) {
        map.setMapType(type);
    }

    @Override
    public void setCameraMode(int mode) {
        map.setCameraMode(mode);
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        map.setTrafficEnabled(enabled);
    }

    @Override
    public void setMapStyle(int styleId) {
        map.setMapStyle(styleId);
    }

    @Override
    public void setScaleViewVisible(boolean scaleViewVisible) {
        // Scale view visibility lives in the map's UiSettings rather than on the map itself.
        map.getUiSettings().showScaleView(scaleViewVisible);
    }

    @Override
    public void animateCamera(CameraUpdate update, MapApi.CameraCallback callback) {
        // A duration set through setAnimationDuration, including 0, overrides the map default; the
        // initial -1 falls through to the map's own duration.
        if (animationDuration >= 0) {
            map.animateCamera(update, animationDuration, callback);
            return;
        }
        map.animateCamera(update, callback);
    }

    @Override
    public void animateCamera(CameraUpdate update, int duration, MapApi.CameraCallback callback) {
        // An explicit duration bypasses animationDuration entirely.
        map.animateCamera(update, duration, callback);
    }

    @Override
    public void moveCamera(CameraUpdate update) {
        map.moveCamera(update);
    }

    @Override
    public CameraPosition getCameraPosition() {
        return map.getCameraPosition();
    }

    @Override
    public float calculateDistance(LatLng FROM, LatLng TO) {
        // Distance comes from the map's own calculation and is returned as a float, unlike
        // GeoDistanceUtil, which returns a double.
        return map.getDistanceBetween(FROM, TO);
    }

    @Override
    public float calculateZoom(int WIDTH, int HEIGHT, int LEFTPADDING, int RIGHTPADDING, LatLng markerS, LatLng markerE, LatLng mCarmarker) {
        return map.calcZoomToSpanLevel(WIDTH, HEIGHT, LEFTPADDING, RIGHTPADDING, markerS, markerE, mCarmarker);
    }

    @Override
    public int getMapType() {
        return map.getMapType();
    }


    @Override
    public void setLayerType(int layerType) {
        map.setLayerType(layerType);
    }

    @Override
    public float getZoom() {
        // Returns the current zoom level, whereas getScaleForZoom asks the map about a given
        // level.
        return map.getZoomLevel();
    }

    @Override
    public float getMaxZoomLevel() {
        return map.getMaxZoomLevel();
    }

    @Override
    public Projection getProjection() {
        return map.getProjection();
    }

    @Override
    public UiSettings getUiSettings() {
        return map.getUiSettings();
    }

    @Override
    public boolean isMapLoaded() {
        return map.isMapLoaded();
    }

    @Override
    public void setMyLocationEnabled(boolean enable) {
        map.setMyLocationEnabled(enable);
    }

    @Override
    public void setCamera(CameraUpdate update) {
        // Same call as moveCamera, so the update is applied without animation.
        map.moveCamera(update);
    }

    @Override
    public void addGestureListener(MapApi.GestureListener listener) {
        // Add and remove lock the same list that the snapshot methods lock, so a change never
        // interleaves with toArray.
        synchronized (this.gestureListeners) {
            this.gestureListeners.add(listener);
        }
    }

    @Override
    public void removeGestureListener(MapApi.GestureListener listener) {
        synchronized (this.gestureListeners) {
            this.gestureListeners.remove(listener);
        }
    }

    @Override
    public void addMapClickListener(MapApi.MapClickListener listener) {
        synchronized (this.mapClickListeners) {
            this.mapClickListeners.add(listener);
        }
    }

    @Override
    public void removeMapClickListener(MapApi.MapClickListener listener) {
        synchronized (this.mapClickListeners) {
            this.mapClickListeners.remove(listener);
        }
    }

    @Override
    public void addMapLongClickListener(MapApi.MapLongClickListener listener) {
        synchronized (this.longPressListeners) {
            this.longPressListeners.add(listener);
        }
    }

    @Override
    public void removeMapLongClickListener(MapApi.MapLongClickListener listener) {
        synchronized (this.longPressListeners) {
            this.longPressListeners.remove(listener);
        }
    }

    @Override
    public void addCameraChangeListener(MapApi.CameraChangeListener listener) {
        synchronized (this.cameraListeners) {
            this.cameraListeners.add(listener);
        }
    }

    @Override
    public void removeCameraChangeListener(MapApi.CameraChangeListener listener) {
        synchronized (this.cameraListeners) {
            this.cameraListeners.remove(listener);
        }
    }

    @Override
    public void clearMap() {
        // Map content is cleared through the map itself; the subscriber lists are left as they
        // are.
        map.clearMap();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // The snapshot is a copy, so a listener that removes itself or adds another during the
        // callback changes only the next event's delivery, not this loop.
        Object[] listeners = getCameraListenerSnapshot();
        if (listeners != null) {
            for (int i = 0; i < listeners.length; i++) {
                ((MapApi.CameraChangeListener) listeners[i]).onCameraChange(cameraPosition);
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        Object[] listeners = getMapClickListenerSnapshot();
        if (listeners != null) {
            for (int i = 0; i < listeners.length; i++) {
                ((MapApi.MapClickListener) listeners[i]).onMapClick(latLng);
            }
        }
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        Object[] listeners = getLongPressListenerSnapshot();
        if (listeners != null) {
            for (int i = 0; i < listeners.length; i++) {
                ((MapApi.MapLongClickListener) listeners[i]).onMapLongClick(latLng);
            }
        }
    }

    /**
     * Every gesture dispatcher repeats this pattern: take a snapshot, then call each subscriber in
     * insertion order.
     */
    @Override
    public boolean onDoubleTap(float x, float y) {
        Object[] listeners = getGestureListenerSnapshot();
        if (listeners != null) {
            for (int i = 0; i < listeners.length; i++) {
                ((MapApi.GestureListener) listeners[i]).onDoubleTap(x, y);
            }
        }
        // Subscribers' return values are ignored and false is reported back to the map, whatever
        // they return.
        return false;
    }

    @Override
    public boolean onSingleTap(float x, float y) {
        Object[] listeners = getGestureListenerSnapshot();
        if (listeners != null) {
            for (int i = 0; i < listeners.length; i++) {
                ((MapApi.GestureListener) listeners[i]).onSingleTap(x, y);
            }
        }
        return false;
    }

    @Override
    public boolean onFling(float velocityX, float velocityY) {
        Object[] listeners = getGestureListenerSnapshot();
        if (listeners != null) {
            for (int i = 0; i < listeners.length; i++) {
                ((MapApi.GestureListener) listeners[i]).onFling(velocityX, velocityY);
            }
        }
        return false;
    }

    @Override
    public boolean onScroll(float velocityX, float velocityY) {
        Object[] listeners = getGestureListenerSnapshot();
        if (listeners != null) {
            for (int i = 0; i < listeners.length; i++) {
                ((MapApi.GestureListener) listeners[i]).onScroll(velocityX, velocityY);
            }
        }
        return false;
    }

    @Override
    public boolean onLongPress(float x, float y) {
        Object[] listeners = getGestureListenerSnapshot();
        if (listeners != null) {
            for (int i = 0; i < listeners.length; i++) {
                ((MapApi.GestureListener) listeners[i]).onLongPress(x, y);
            }
        }
        return false;
    }

    @Override
    public boolean onDown(float x, float y) {
        Object[] listeners = getGestureListenerSnapshot();
        if (listeners != null) {
            for (int i = 0; i < listeners.length; i++) {
                ((MapApi.GestureListener) listeners[i]).onDown(x, y);
            }
        }
        return false;
    }

    @Override
    public boolean onUp(float x, float y) {
        Object[] listeners = getGestureListenerSnapshot();
        if (listeners != null) {
            for (int i = 0; i < listeners.length; i++) {
                ((MapApi.GestureListener) listeners[i]).onUp(x, y);
            }
        }
        return false;
    }

    @Override
    public void onMapStable() {
        // onMapStable reaches gesture subscribers, since it arrives through the gesture listener
        // interface.
        Object[] listeners = getGestureListenerSnapshot();
        if (listeners != null) {
            for (int i = 0; i < listeners.length; i++) {
                ((MapApi.GestureListener) listeners[i]).onMapStable();
            }
        }
    }

    private Object[] getGestureListenerSnapshot() {
        Object[] snapshot = null;
        synchronized (this.gestureListeners) {
            // An empty list yields null instead of an empty array, which is why every dispatcher
            // checks for null before looping.
            if (gestureListeners.size() > 0) {
                snapshot = gestureListeners.toArray();
            }
        }
        return snapshot;
    }

    private Object[] getLongPressListenerSnapshot() {
        Object[] snapshot = null;
        synchronized (this.longPressListeners) {
            if (longPressListeners.size() > 0) {
                snapshot = longPressListeners.toArray();
            }
        }
        return snapshot;
    }

    private Object[] getMapClickListenerSnapshot() {
        Object[] snapshot = null;
        synchronized (this.mapClickListeners) {
            if (mapClickListeners.size() > 0) {
                snapshot = mapClickListeners.toArray();
            }
        }
        return snapshot;
    }

    private Object[] getCameraListenerSnapshot() {
        Object[] snapshot = null;
        synchronized (this.cameraListeners) {
            if (cameraListeners.size() > 0) {
                snapshot = cameraListeners.toArray();
            }
        }
        return snapshot;
    }


    @Override
    public void setZoomRange(float min, float max) {
        map.setZoomRange(min, max);
    }

    @Override
    public void setCameraBounds(float bottom, float top, float ration) {
        map.setCameraBounds(bottom, top, ration);
    }


    @Override
    public MapApi getMapApi() {
        return map;
    }

    @Override
    public float getRotation() {
        return map.getCameraPosition().bearing;
    }

    @Override
    public void setRotateEnabled(boolean enable) {
        // Gesture toggles go through UiSettings and affect user gestures, not camera moves made in
        // code.
        map.getUiSettings().setRotateGesturesEnabled(enable);
    }

    @Override
    public void setZoomEnabled(boolean enable) {
        map.getUiSettings().setZoomGesturesEnabled(enable);
    }

    /**
     * Duration of the animateCamera overload that takes none; below 0 the map's own default.
     */
    private int animationDuration = -1;

    @Override
    public void setAnimationDuration(int time) {
        // Takes effect on the next animateCamera call without a duration; a negative value
        // restores the map's default.
        animationDuration = time;
    }

    @Override
    public boolean isTrafficEnabled() {
        return map.isTrafficEnabled();
    }

    /**
     * Turns the camera back north up and flat, keeping target and zoom.
     */
    @Override
    public void resetCamera() {
        // Animates with the map's default duration, not animationDuration, because it calls the
        // map directly.
        map.animateCamera(CameraUpdateFactory.rotateTo(0f, 0f));
    }

    @Override
    public void setBaseMapType(int mapType) {
        // Same call as setMapType.
        map.setMapType(mapType);
    }

    /**
     * Pans the camera by the given pixels.
     */
    @Override
    public void scrollBy(float width, float height) {
        Projection projection = map.getProjection();
        // The camera target is projected to screen pixels, offset, and projected back, so the pan
        // follows the current projection. Example: a target at pixel (540, 960) with width 100 and
        // height -50 gives (640, 910), which becomes the new target; offsets are rounded to whole
        // pixels.
        Point center = projection.toScreenLocation(map.getCameraPosition().target);
        map.moveCamera(CameraUpdateFactory.newLatLng(projection.fromScreenLocation(
                new Point(Math.round(center.x + width), Math.round(center.y + height)))));
    }

    /**
     * Sets bearing (x) and tilt (y) of the camera; the map has no roll (z).
     */
    @Override
    public void setViewAngles(float x, float y, float z) {
        // Applied immediately through moveCamera, without animation.
        map.moveCamera(CameraUpdateFactory.rotateTo(x, y));
    }
}
