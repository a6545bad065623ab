/*
 * Adapts a DefaultLocationController to LocationListener2, so that LocationManager2 delivers each
 * fix to it, logging the coordinates first.
 */
package unnamed;

import android.util.Log;

import com.tencent.map.geolocation.TencentLocation;

/**
 * Forwards location updates to the owning controller.
 */
class LocationForwarder implements MapLocationController.LocationListener2 {
    final DefaultLocationController listener;

    LocationForwarder(DefaultLocationController listener) {
        this.listener = listener;
    }

    @Override
    public void onLocationChanged(TencentLocation location) {
        Log.d("location", "location" + location.getLongitude() + location.getLatitude());
        // Each fix goes straight into the owner's handleLocation.
        listener.handleLocation(location);
    }

}
