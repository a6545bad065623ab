/*
 * Copies each new device location into ApolloActivator's static state: longitude, latitude and,
 * when the location's extras hold a real city id, the location city. A pending flag on the
 * activator lets one location event also update the current city id and refresh toggles. Any
 * exception raised along the way is logged and swallowed.
 */
package unnamed;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.didichuxing.apollo.sdk.swarm.ApolloActivator;
import com.didichuxing.swarm.toolkit.LocationChangeEvent;

public class ApolloLocationListener implements LocationChangeListener {
    final ApolloActivator activator;
    final LocationService locationService;

    public ApolloLocationListener(ApolloActivator activator, LocationService locationService) {
        this.activator = activator;
        this.locationService = locationService;
    }

    @Override
    public void onLocationChanged(LocationChangeEvent event) {
        Location loc = locationService.getLocation();
        try {
            if (loc != null) {
                Bundle bundle = loc.getExtras();
                String cityId;
                // A location with no extras is treated as having no known city ("-1"), the same as
                // an explicit "-1".
                if (null == bundle) {
                    cityId = "-1";
                } else {
                    cityId = bundle.getString("city_id");
                }

                // Coordinates are stored as strings even when no city is known, so later requests
                // can still send lat and lng.
                ApolloActivator.setLng(String.valueOf(loc.getLongitude()));
                ApolloActivator.setLat(String.valueOf(loc.getLatitude()));
                // A missing city_id extra gives null and is skipped here, just like "-1".
                if (cityId != null && !cityId.equals("-1")) {
                    ApolloActivator.setLocationCityId(cityId);
                }
                // a pending flag makes the first usable location trigger one refresh
                if (ApolloActivator.isLocationRefreshPending(activator)) {
                    if (cityId != null && !cityId.equals("-1")) {
                        ApolloActivator.updateCityId(cityId);
                    }
                    ApolloFacade.refresh();
                    // Writes back the negation of the flag's current value; if it is still set
                    // after the refresh, this clears it, so later locations skip this block.
                    ApolloActivator.setLocationRefreshPending(activator, !ApolloActivator.isLocationRefreshPending(activator));
                }
            }
        } catch (Throwable e) {
            // Catching Throwable keeps failures in the refresh or in the extras lookup from
            // escaping the listener callback.
            Log.e("apollo", e.getMessage(), e);
        }
    }
}
