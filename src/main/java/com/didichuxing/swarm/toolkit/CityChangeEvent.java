/*
 * Event that a LocationService reports when the city id changes, carrying the old and new ids;
 * getSource returns the same service as getSourceService.
 */
package com.didichuxing.swarm.toolkit;

import java.util.EventObject;

import unnamed.LocationService;

public class CityChangeEvent extends EventObject {

    private final String mOldCityId;
    private final String mNewCityId;

    @Override
    public Object getSource() {
        return getSourceService();
    }

    public CityChangeEvent(final LocationService locationService, final String oldCityId, final String newCityId) {
        super(locationService);
        this.mOldCityId = oldCityId;
        this.mNewCityId = newCityId;
    }

    public String getOldCityId() {
        return mOldCityId;
    }

    public String getNewCityId() {
        return mNewCityId;
    }

    public LocationService getSourceService() {
        // super.getSource is needed here, since the overriding getSource calls back into this
        // method.
        return ((LocationService) super.getSource());
    }

}
