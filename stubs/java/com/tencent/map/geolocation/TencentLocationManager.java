// Stands in for the Tencent location SDK (no registry serves it): own code, written from its callers.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.map.geolocation.internal.TencentExtraKeys;

import java.util.HashMap;
import java.util.Map;

/**
 * Fed by Android's LocationManager: a request listens to its "gps" and "network" providers (reported
 * as "gps" and "cell"), hands each fix to the TencentLocationListener on the main thread and each
 * provider switched on or off to its onStatusUpdate.
 */
public class TencentLocationManager {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private static TencentLocationManager instance;

    private final Context app;
    private final LocationManager system;
    private final Map<TencentLocationListener, LocationListener> requests = new HashMap<>();

    private TencentLocationManager(Context context) {
        app = context;
        system = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** One manager per application (a test's new application gets its own system LocationManager). */
    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new TencentLocationManager(context.getApplicationContext());
        }
        return instance;
    }

    /** @return 0 when the request is placed, 1 when no location provider may be used */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        LocationListener forward = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (TencentExtraKeys.isMockLocationFilterEnabled() && location.isMock()) {
                    return;
                }
                listener.onLocationChanged(new Fix(location), 0, "OK");
            }

            @Override
            public void onProviderEnabled(String provider) {
                listener.onStatusUpdate(nameOf(provider), TencentLocationListener.STATUS_ENABLED, provider + " on");
            }

            @Override
            public void onProviderDisabled(String provider) {
                listener.onStatusUpdate(nameOf(provider), TencentLocationListener.STATUS_DISABLED, provider + " off");
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };
        int placed = 0;
        for (String provider : PROVIDERS) {
            try {
                if (system.getAllProviders().contains(provider)) {
                    system.requestLocationUpdates(provider, request.getInterval(), 0f, forward, Looper.getMainLooper());
                    placed++;
                }
            } catch (SecurityException e) {
                // no location permission: this provider stays silent
            }
        }
        if (placed == 0) {
            return 1;
        }
        synchronized (requests) {
            requests.put(listener, forward);
        }
        if (request.isAllowCache()) {
            TencentLocation last = getLastKnownLocation();
            if (last != null) {
                listener.onLocationChanged(last, 0, "OK");
            }
        }
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener forward;
        synchronized (requests) {
            forward = requests.remove(listener);
        }
        if (forward != null) {
            system.removeUpdates(forward);
        }
    }

    /** The newest fix Android holds of its providers, or null. */
    public TencentLocation getLastKnownLocation() {
        Location newest = null;
        for (String provider : PROVIDERS) {
            try {
                Location location = system.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // provider not usable
            }
        }
        return newest == null ? null : new Fix(newest);
    }

    private static String nameOf(String provider) {
        return LocationManager.NETWORK_PROVIDER.equals(provider) ? "cell" : provider;
    }
}
