/*
 * Declares the map facade that the rest of the app programs against instead of touching TencentMap
 * directly. Its listener interfaces extend the matching TencentMap listener types, so an object
 * implementing them can be handed straight to the SDK. MapImpl, shown elsewhere, implements this
 * facade and registers itself with the SDK as the single receiver for clicks, camera moves and
 * gestures, then fans each event out to the listeners added here. Two nested classes give
 * defaults: one serves fixed views as marker info windows, and one lets a caller override only the
 * gesture callbacks it needs.
 */
package unnamed;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Handler;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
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
import com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener;

public interface MapApi {
    /**
     * Serves the same View objects for every marker, so all info windows built through one adapter
     * share one instance. Reuse across several markers at once only works if the caller updates
     * that view's content itself.
     */
    class ViewInfoWindowAdapter implements InfoWindowAdapter {
        private View view;
        private View pressView;

        /**
         * With no pressed view given, pressView stays null and getInfoWindowPressState falls back
         * to the normal view, so pressing shows no change.
         */
        public ViewInfoWindowAdapter(View view) {
            this.view = view;
        }

        public ViewInfoWindowAdapter(View view, View pressView) {
            this.view = view;
            this.pressView = pressView;
        }

        @Override
        public View getInfoContents(Marker marker) {
            // Returning null here leaves getInfoWindow as the only source of the window's view.
            return null;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            // The marker argument is ignored, so every marker gets this same view.
            return view;
        }

        @Override
        public View getInfoWindowPressState(Marker marker) {
            // Falls back to the normal view when the one-argument constructor was used.
            return pressView == null ? view : pressView;
        }
    }

    /**
     * No-op base for GestureListener: every callback returns false and onMapStable does nothing,
     * so a subclass overrides only the events it cares about. MapImpl discards the boolean results
     * of gesture listeners in any case.
     */
    class GestureListenerAdapter implements GestureListener {

        @Override
        public boolean onDoubleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onSingleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onFling(float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onScroll(float x, float y) {
            return false;
        }

        @Override
        public boolean onLongPress(float x, float y) {

            return false;
        }

        @Override
        public boolean onDown(float x, float y) {
            return false;
        }

        @Override
        public boolean onUp(float x, float y) {
            return false;
        }

        @Override
        public void onMapStable() {

        }

    }

    /**
     * MapImpl passes each logo setting unchanged to the bound TencentMap, so the anchor values and
     * units are the SDK's own.
     */
    public void setLogoMarginRate(int anchor, float rate);

    public float getLogoMarginRate(int anchor);

    public void setLogoAnchor(int anchor);

    public void setLogoLeftMargin(int margin);

    public void setLogoVisible(boolean visible);

    public void setLogoBottomMargin(int bottomMargin);

    /**
     * Returns nothing. MapImpl hands the Handler and config to TencentMap.getScreenShot, so the
     * image comes back through that Handler rather than from this call.
     */
    public void getScreenShot(Handler h, Bitmap.Config config);

    /**
     * The four add methods return the raw SDK objects created by the bound map. Removing or
     * updating them is done through those objects.
     */
    public Circle addCircle(CircleOptions options);

    public Marker addMarker(MarkerOptions options);

    public Polygon addPolygon(PolygonOptions options);

    public Polyline addPolyline(PolylineOptions options);

    /**
     * The callback's onFinish or onCancel tells the caller whether the animation ran to the end or
     * was interrupted, for example by stopAnimation.
     */
    public void animateCamera(CameraUpdate update, CameraCallback cb);

    public void animateCamera(CameraUpdate update, int duration, CameraCallback cb);

    public void animateCamera(CameraUpdate update);

    public float getZoomToSpanLevel(LatLng start, LatLng end);

    /**
     * 计算最佳的缩放级别
     */
    public float calcZoomToSpanLevel(int widthPixel, int heightPixel, int topHeight, int bottomHeight,
                                     LatLng a, LatLng b, LatLng c);

    public void clearMap();

    public CameraPosition getCameraPosition();

    public int getMapType();

    public void setMapType(int type);

    public float getMaxZoomLevel();

    public float getMinZoomLevel();

    public Location getMyLocation();

    public Projection getProjection();

    public UiSettings getUiSettings();

    /**
     * MapImpl returns the laid-out width of the MapView, or a display-based fallback while the
     * view still measures 0. It returns 0 when the map has no MapView.
     */
    public int getMapWidth();

    public int getMapHeight();

    public boolean isMyLocationEnabled();

    public void setMyLocationEnabled(boolean enabled);

    public boolean isTrafficEnabled();

    public void setTrafficEnabled(boolean enabled);

    public void moveCamera(CameraUpdate update);

    public void setInfoWindowAdapter(InfoWindowAdapter adapter);

    public void setInfoWindowStillVisible(boolean visible);

    public void setLocationSource(LocationSource locationSource);

    /**
     * Zooms the camera to the level; farValue is the far plane the engine would use.
     */
    public void setZoomAt(int zoom, float farValue);

    /**
     * The map scale at a zoom level, 1 at level 20 and half for each level less.
     */
    public float getZoomAt(int zoom);

    public float getZoomLevel();

    public void setCameraMode(int mode);

    public void setMapStyle(int styleId);

    /**
     * Distance in metres between two points.
     */
    public float getDistanceBetween(LatLng from, LatLng to);

    public void setLayerType(int layerType);

    public boolean isMapLoaded();

    /**
     * MapImpl sets the minimum before the maximum. The ordering of min and max is left to the
     * caller.
     */
    public void setZoomRange(float min, float max);

    /**
     * Where the camera target stands on the view: bottom and top insets as fractions of its height,
     * ration the proportion between them.
     */
    public void setCameraBounds(float bottom, float top, float ration);

    /**
     * Both counts come from scanning every overlay on the map by type, so each call costs time in
     * proportion to the number of overlays.
     */
    public int getMarkerCount();

    public int getPolylineCount();

    /**
     * Redeclares the SDK callback so it can be registered through addCameraListener. MapImpl calls
     * each registered listener with the same CameraPosition it received.
     */
    public interface CameraChangeListener extends TencentMap.OnCameraChangeListener {
        public void onCameraChange(CameraPosition cameraPosition);
    }

    public interface MapClickListener extends TencentMap.OnMapClickListener {
        public void onMapClick(LatLng p);
    }

    public interface MapLongClickListener extends TencentMap.OnMapLongClickListener {
        public void onMapLongClick(LatLng p);
    }

    /**
     * Screen coordinates are in pixels of the map view. MapImpl calls every registered listener
     * for each event but always reports false back to the SDK, whatever the listeners return.
     */
    public interface GestureListener extends TencentMapGestureListener {

        /**
         * 双击地图时触发
         *
         * @param x x屏幕坐标
         * @param y y屏幕坐标
         */
        @Override
        public boolean onDoubleTap(float x, float y);

        /**
         * 轻触地图时触发
         *
         * @param x x屏幕坐标
         * @param y y屏幕坐标
         */
        @Override
        public boolean onSingleTap(float x, float y);

        @Override
        public boolean onFling(float velocityX, float velocityY);

        @Override
        public boolean onScroll(float x, float y);

        @Override
        public boolean onLongPress(float x, float y);

        @Override
        public boolean onDown(float x, float y);

        @Override
        public boolean onUp(float x, float y);

        @Override
        public void onMapStable();

    }

    public void setScaleCenter(float x, float y);

    public void setMapCenterAndScale(float x, float y, float scale);

    /**
     * In MapImpl, a null listener is ignored. Adding the same listener twice makes it run twice
     * per event, and one remove call takes out only one of those entries.
     */
    public void addGestureListener(GestureListener listener);

    public void addCameraListener(CameraChangeListener cameraListener);

    public void setInfoWindowClickListener(InfoWindowClickListener listener);

    public void addMapClickListener(MapClickListener listener);

    public void addMapLongClickListener(MapLongClickListener listener);

    public void setMyLocationChangeListener(MyLocationChangeListener listener);

    /**
     * Unlike the click and camera listeners, this one is handed straight to the SDK, so only one
     * can be active and a new call replaces the old one.
     */
    public interface MyLocationChangeListener extends TencentMap.OnMyLocationChangeListener {
        @Override
        public void onMyLocationChange(Location location);

    }

    public void stopAnimation();

    public interface InfoWindowClickListener extends TencentMap.OnInfoWindowClickListener {
        @Override
        public void onInfoWindowClick(Marker marker);
    }

    /**
     * MapImpl keeps one click listener per marker. Adding another for the same marker replaces the
     * first, and a marker with none reports the click as unhandled.
     */
    public void addMarkerClickListener(Marker marker, MarkerClickListener listener);

    public void removeMarkerClickListener(Marker marker);

    public void addMarkerDragListener(Marker marker, MarkerDragListener listener);

    public void removeMarkerDragListener(Marker marker);

    public void removeGestureListener(GestureListener listener);

    public void removeCameraListener(CameraChangeListener cameraListener);

    public void removeMapClickListener(MapClickListener listener);

    public void removeMapLongClickListener(MapLongClickListener listener);

    public interface MarkerDragListener extends TencentMap.OnMarkerDragListener {
        public void onMarkerDrag(Marker marker);

        public void onMarkerDragEnd(Marker marker);

        public void onMarkerDragStart(Marker marker);

    }

    public interface InfoWindowAdapter extends TencentMap.InfoWindowAdapter {
        @Override
        public View getInfoContents(Marker marker);

        /**
         * 自定义 InfoWindow 正常的 View
         */
        @Override
        public View getInfoWindow(Marker marker);

        /**
         * 自定义 InfoWindow 按下时的 View
         */
        @Override
        public View getInfoWindowPressState(Marker marker);
    }

    public interface MarkerClickListener extends TencentMap.OnMarkerClickListener {
        @Override
        public boolean onMarkerClick(Marker marker);
    }

    /**
     * Passed through to TencentMap.animateCamera without change.
     */
    public interface CameraCallback extends TencentMap.CancelableCallback {
        /**
         * Invoked when a task is finished.
         */
        @Override
        public void onFinish();

        /**
         * Invoked when a task is canceled.
         */
        @Override
        public void onCancel();
    }
    public static final int OPTION_A=0;
    public static final int OPTION_B=1;
    public static final int OPTION_C=2;
    public static final int OPTION_D=3;
}
