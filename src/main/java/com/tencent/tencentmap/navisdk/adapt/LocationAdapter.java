/*
 * Adapts externally delivered location and provider-status callbacks to the LocationSource2
 * interface. It holds at most one listener of each kind, and a new registration replaces the old
 * one. Only fixes with result code 0 that come from GPS are cached and forwarded as
 * LocationResult. The cached fix backs getSpeed and getLastLocationResult, falling back to the
 * changed listener's last known location when nothing has arrived yet.
 */
package com.tencent.tencentmap.navisdk.adapt;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.map.location.LocationListener2;
import com.tencent.map.location.LocationResult;
import com.tencent.map.location.LocationStatusListener;
import com.tencent.tencentmap.navisdk.navigation.TencentLocationChangedListener;

import unnamed.LocationSource2;

public class LocationAdapter implements LocationSource2
{
    /**
     * The last accepted GPS fix. onLocationChanged sets it, or getLastLocationResult fills it once
     * from changedListener.
     */
    private TencentLocation lastLocation;
    private LocationStatusListener gpsStatusListener;
    private LocationListener2 locationListener;
    private TencentLocationChangedListener changedListener = null;

    @Override
    public void addListener(final LocationListener2 listener) {
        this.locationListener = listener;
    }
    
    @Override
    public void addListener(final LocationStatusListener listener) {
        this.gpsStatusListener = listener;
    }
    
    /**
     * Clears the registered listener whatever argument is passed.
     */
    @Override
    public void removeListener(final LocationListener2 listener) {
        this.locationListener = null;
    }
    
    @Override
    public void removeListener(final LocationStatusListener listener) {
        this.gpsStatusListener = null;
    }
    
    @Override
    public double getSpeed() {
        // Yields 0.0 when there is no cached fix or it is not from GPS.
        final LocationResult lastLocationResult = this.getLastLocationResult();
        return (lastLocationResult == null) ? 0.0 : lastLocationResult.speed;
    }
    
    public LocationResult getLastLocationResult() {
        // The fallback is read only while nothing is cached. Once a location is stored, later
        // calls never consult changedListener again.
        if (this.lastLocation == null && this.changedListener != null) {
            this.lastLocation = this.changedListener.getLastKnownLocation();
        }
        return (this.lastLocation == null) ? null : this.toLocationResult(this.lastLocation);
    }
    
    private LocationResult toLocationResult(final TencentLocation location) {
        LocationResult locationResult = null;
        // Non-GPS locations convert to null, so a cached fallback from another source still yields
        // null here.
        if (location != null && TencentLocationUtils.isFromGps(location)) {
            locationResult = new LocationResult();
            locationResult.status = 2;
            locationResult.latitude = location.getLatitude();
            locationResult.longitude = location.getLongitude();
            locationResult.altitude = location.getAltitude();
            locationResult.accuracy = location.getAccuracy();
            // The revised accuracy simply copies the raw accuracy.
            locationResult.accuracyRevised = location.getAccuracy();
            locationResult.direction = location.getBearing();
            locationResult.speed = location.getSpeed();
            // The timestamp is the time of conversion, not of the fix, so each call to
            // getLastLocationResult gives a fresh time for the same location.
            locationResult.timestamp = System.currentTimeMillis();
        }
        return locationResult;
    }
    
    public void setLocationChangedListener(final TencentLocationChangedListener listener) {
        this.changedListener = listener;
    }
    
    public void onGpsStatusChanged(final String s, final int n, final String s2) {
        // Only the "gps" provider is handled. Codes 0, 1, 3 and 4 are forwarded unchanged, and any
        // other code, such as 2, is dropped.
        if ("gps".equals(s)) {
            if (n == 1) {
                if (this.gpsStatusListener != null) {
                    this.gpsStatusListener.onStatusChanged(1);
                }
            }
            else if (n == 0) {
                if (this.gpsStatusListener != null) {
                    this.gpsStatusListener.onStatusChanged(0);
                }
            }
            else if (n == 3) {
                if (this.gpsStatusListener != null) {
                    this.gpsStatusListener.onStatusChanged(3);
                }
            }
            else if (n == 4 && this.gpsStatusListener != null) {
                this.gpsStatusListener.onStatusChanged(4);
            }
        }
    }
    
    public void onLocationChanged(final TencentLocation lastLocation, final int n, final String s) {
        // A failed result (non-zero code) or a non-GPS fix neither updates the cache nor notifies
        // the listener.
        if (n == 0 && lastLocation != null && TencentLocationUtils.isFromGps(lastLocation)) {
            this.lastLocation = lastLocation;
            final LocationResult locationResult = this.toLocationResult(lastLocation);
            if (this.locationListener != null && locationResult != null) {
                this.locationListener.onLocationChanged(locationResult);
            }
        }
    }
}
