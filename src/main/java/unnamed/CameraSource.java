/*
 * Declares the camera and map-display operations that one map view exposes to the rest of the
 * code. These cover reading and changing zoom, rotation, view angles and camera position;
 * switching map type, style, layers and traffic; registering click, long-click, camera-change and
 * gesture listeners; and geometric helpers for distance and zoom. Callers program against this
 * interface rather than a concrete map. getMapApi returns the MapApi whose nested callback and
 * listener types the methods use.
 */
package unnamed;

import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.Projection;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public interface CameraSource {

    MapApi getMapApi();

    int getMapType();

    float getZoom();

    float getRotation();

    void setRotateEnabled(boolean enable);

    void setZoomEnabled(boolean enable);

    void setTrafficEnabled(boolean enable);

    Projection getProjection();

    float getScaleForZoom(int zoom);

    void setAnimationDuration(int time);

    UiSettings getUiSettings();

    boolean isTrafficEnabled();

    void resetCamera();

    void setZoomLevel(int zoom, float scale);

    void setMapType(int mapType);

    void setBaseMapType(int mapType);

    void setCamera(CameraUpdate cameraUpdate);

    /**
     * Overload that takes an explicit duration for this one animation, alongside the two-argument
     * form below.
     */
    void animateCamera(CameraUpdate cameraUpdate, int duration, MapApi.CameraCallback callback);

    void animateCamera(CameraUpdate newCamera, MapApi.CameraCallback callback);

    void moveCamera(CameraUpdate newCamera);

    /**
     * Listener registrations come in add/remove pairs, and each pair takes the same MapApi
     * listener type.
     */
    void addMapClickListener(MapApi.MapClickListener listener);

    void removeMapClickListener(MapApi.MapClickListener listener);

    void addMapLongClickListener(MapApi.MapLongClickListener listener);

    void removeMapLongClickListener(MapApi.MapLongClickListener listener);

    void addCameraChangeListener(MapApi.CameraChangeListener listener);

    void removeCameraChangeListener(MapApi.CameraChangeListener listener);

    void addGestureListener(MapApi.GestureListener listener);

    void removeGestureListener(MapApi.GestureListener listener);

    CameraPosition getCameraPosition();

    float calculateDistance(LatLng latLng, LatLng latLng2);

    /**
     * Derives a float zoom from a map width, a width to show, top and bottom padding, and three
     * points given as start, center and end.
     */
    float calculateZoom(int mapWidth, int showWidth, int topPadding, int bottomPadding, LatLng startLatLng, LatLng centerLatLng, LatLng endLatLng);

    void scrollBy(float width, float height);

    void setViewAngles(float x, float y, float z);

    void setCameraMode(int value);

    void setMapStyle(int styleId);

    void setScaleViewVisible(boolean scaleViewVisible);

    void setLayerType(int layerType);

    float getMaxZoomLevel();

    boolean isMapLoaded();

    void setMyLocationEnabled(boolean enable);

    void clearMap();

    void setZoomRange(float min, float max);

    void setCameraBounds(float bottom, float top, float ration);
}
