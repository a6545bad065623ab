/*
 * Ties the shared LocationManager2 singleton to one map's car overlay and host UI. The constructor
 * registers a LocationForwarder with the singleton, so every successful fix flows through
 * handleLocation into carOverlay's position. Calls to start and stop location, and to add or
 * remove listeners, go straight to the singleton, so they affect every user of it. Info-window
 * views are cached here so the InfoWindowAdapter callbacks can return them. Reset-button,
 * road-condition and traffic calls go to the LocationViewCallback when one was given.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.internal.TencentExtraKeys;
import com.tencent.tencentmap.mapsdk.maps.OrientationListener;
import com.tencent.tencentmap.mapsdk.maps.OrientationManager;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

/**
 * <p/>
 * Shows the current location on the map through a car overlay and forwards
 * location calls to {@link LocationManager2}.
 * <p/>
 */
public class DefaultLocationController implements MapApi.InfoWindowAdapter, MapLocationController, OrientationListener {

    public static final boolean DEBUG = false;

    private CarLocationOverlay carOverlay;

    private MapApi map;

    private volatile boolean followEnabled = true;

    /**
     * Created at construction so that it can be registered in the constructor and removed again by
     * detachLocationListener.
     */
    private MapLocationController.LocationListener2 locationListener = new LocationForwarder(this);

    private static final int MODE_NONE = 0;
    private static final int MODE_SHOW = 1;

    /**
     * Volatile because handleLocation reads it on the location callback path while
     * setLocationMarkerVisible may write it elsewhere.
     */
    private volatile boolean locationMarkerVisible;

    /**
     * Views from the last showInfoWindow call: element 0 is the normal window and element 1, if
     * present, is the pressed-state window.
     */
    private View[] infoViews;

    private Context context;

    private LocationViewCallback viewCallback;

    /**
     * Registers with the singleton at once, so fixes reach this controller even if another
     * component started location updates.
     */
    public DefaultLocationController(Context context, MapApi map, LocationViewCallback viewCallback) {
        locationMarkerVisible = false;
        this.map = map;
        this.context = context;
        this.viewCallback = viewCallback;
        LocationManager2.getInstance().addLocationListener(locationListener);
        initCarOverlay(context, map);
    }

    public void setFollowEnabled(boolean followEnabled) {
        this.followEnabled = followEnabled;
    }


    /**
     * Undoes the registration made in the constructor; without it the singleton keeps this
     * controller, and its overlay, reachable and updated.
     */
    public void detachLocationListener() {
        if (locationListener != null) {
            LocationManager2.getInstance().removeLocationListener(locationListener);
        }
    }

    /**
     * Turns off the mock location filter so that mock locations are accepted.
     */
    private void disableMockLocationFilter() {
        TencentExtraKeys.enableMockLocationFilter(false);
    }

    /**
     * Get the last known location from the internal location cache.
     *
     * @param context A valid context
     * @return The last known location if available, or null otherwise
     */
    public static TencentLocation getLastKnownLocation(Context context) {
        // Also posts a GPS switch event as a side effect of the manager call, and may return a
        // previously cached fix.
        return LocationManager2.getInstance().getLastKnownLocation(context);
    }

    public static boolean isGpsEnabled() {
        // Returns the flag the manager keeps from SDK status callbacks, not a fresh read of the
        // system setting.
        return LocationManager2.getInstance().isGpsEnabled();
    }

    @Override
    public void startLocation() {
        LocationManager2.getInstance().startLocation(context);
        OrientationManager.getInstance(context).addOrientationListener(this);
    }


    private void initCarOverlay(Context context, MapApi map) {
        carOverlay = new CarLocationOverlay(context, map);
    }

    @Override
    public void stopLocation() {
        OrientationManager.getInstance(context).removeOrientationListener(this);
        LocationManager2.getInstance().stopLocation(context);
    }

    @Override
    public void onOrientationChanged(float azimuth, float pitch, float roll) {
    }

    public void setRotation(float rotation) {
        if (carOverlay != null) {
            carOverlay.updateRotation(rotation);
        }
    }

    @Override
    public TencentLocation getLocation() {
        return LocationManager2.getInstance().getLastLocation();
    }

    @Override
    public void addLocationListener(MapLocationController.LocationListener2 listener) {
        LocationManager2.getInstance().addLocationListener(listener);
    }

    @Override
    public void removeLocationListener(MapLocationController.LocationListener2 listener) {
        LocationManager2.getInstance().removeLocationListener(listener);

    }

    @Override
    public void addErrorListener(MapLocationController.ErrorListener listener) {
        LocationManager2.getInstance().addErrorListener(listener);
    }

    @Override
    public void removeErrorListener(MapLocationController.ErrorListener listener) {
        LocationManager2.getInstance().removeErrorListener(listener);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returns the same cached view for any marker, and null before showInfoWindow has been
        // called.
        return infoViews != null ? infoViews[0] : null;
    }

    @Override
    public void showInfoWindow(View... views) {
        this.infoViews = views;
        carOverlay.showInfoWindow(views);
    }

    public boolean isLocationMarkerVisible() {
        return locationMarkerVisible;
    }

    @Override
    public void hideInfoWindow() {
        carOverlay.hideInfoWindow();
    }

    @Override
    public void setLocationMarkerVisible(boolean visible) {
        Logger.logWithTag("location", "setLocationMarkerVisible: " + visible);
        this.locationMarkerVisible = visible;
        carOverlay.setVisible(visible);
    }

    /**
     * Enabled, the car marker shows the location; disabled, it is hidden.
     */
    @Override
    public void setEnabled(boolean enabled) {
        setLocationMarkerVisible(enabled);
    }

    public void setRadarVisible(boolean visible) {
        Logger.logWithTag("location", "setLocationMarkerVisible: " + visible);
        carOverlay.setRadarVisible(visible);
    }

    @Override
    public void setInfoWindowClickListener(MapApi.InfoWindowClickListener listener) {
        carOverlay.setInfoWindowClickListener(listener);
    }

    @Override
    public void setResetButtonVisible(boolean visible) {
        Logger.logWithTag("location", "setResetBtnVisible: " + visible);
        if (viewCallback != null) {
            viewCallback.setResetButtonVisible(visible);
        }
    }

    @Override
    public void setResetButtonPosition(int x, int y) {
        Logger.logWithTag("location", "setResetBtnPosition: " + x + "|" + y);
        if (viewCallback != null) {
            viewCallback.setResetButtonPosition(x, y);
        }
    }

    @Override
    public void removeResetButton() {
        Logger.logWithTag("location", "removeResetBtn");
        if (viewCallback != null) {
            viewCallback.removeResetButton();
        }
    }

    @Override
    public void setRoadConditionVisibility(int visibility) {
        Logger.logWithTag("location", "setRoadConBtnVisibility");
        if (viewCallback != null) {
            viewCallback.setRoadConditionVisibility(visibility);
        }
    }

    @Override
    public int getRoadConditionVisibility() {
        Logger.logWithTag("location", "setRoadConBtnVisibility");
        if (viewCallback != null) {
            return viewCallback.getRoadConditionVisibility();
        } else {
            return View.GONE;
        }
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        Logger.logWithTag("location", "setTrafficEnabled");
        if (viewCallback != null) {
            viewCallback.setTrafficEnabled(enabled);
        }
    }

    @Override
    public View getInfoWindowPressState(Marker marker) {
        // A pressed-state view exists only when showInfoWindow received at least two views;
        // otherwise this returns null.
        return infoViews != null && infoViews.length >= 2 ? infoViews[1] : null;
    }

    /**
     * Implemented by the host UI that owns the reset button, the road-condition button and the
     * traffic toggle.
     */
    public interface LocationViewCallback {

        void setResetButtonVisible(boolean flag);

        void setResetButtonPosition(int x, int y);

        void removeResetButton();

        void setRoadConditionVisibility(int visibility);

        int getRoadConditionVisibility();

        void setTrafficEnabled(boolean trafficEnabled);
    }

    /**
     * Runs for each successful fix. It shows the car again only when the marker flag is true and
     * never hides it, then moves the car to the fix's latitude and longitude.
     */
    public void handleLocation(TencentLocation location) {
        if (locationMarkerVisible) {
            carOverlay.setVisible(true);
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (carOverlay != null) {
            carOverlay.updatePosition(latLng);
        }
    }

}
