/*
 * Event from a LocationService carrying a new Location; getSource returns the service typed
 * through getSourceService.
 */
package com.didichuxing.swarm.toolkit;

import android.location.Location;

import java.util.EventObject;

import unnamed.LocationService;

public class LocationChangeEvent extends EventObject {

    private final Location mLocation;

    @Override
    public Object getSource() {
        return getSourceService();
    }

    public LocationChangeEvent(final LocationService locationService, final Location location) {
        super(locationService);
        this.mLocation = location;
    }

    public Location getLocation() {
        return mLocation;
    }

    public LocationService getSourceService() {
        // Must call super.getSource, since the overridden getSource delegates here.
        return ((LocationService) super.getSource());
    }

}
