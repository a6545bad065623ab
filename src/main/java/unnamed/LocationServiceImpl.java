/*
 * Registers itself with LocationManager2 when constructed. For each fix it builds a new Location,
 * stores it as the latest and tells every location listener. It then compares the fix's city code
 * with the one kept on the previous location and tells the city listeners when the new code is
 * non-empty and different. Both listener lists are copy-on-write, so listeners may be added or
 * removed during a callback.
 */
package unnamed;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.didichuxing.swarm.toolkit.CityChangeEvent;
import com.didichuxing.swarm.toolkit.LocationChangeEvent;
import com.tencent.map.geolocation.TencentLocation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's fixes (LocationManager2) as Android locations, the city code in the extras as
 * "city_id"; a fix in another city also reaches the city listeners.
 */
public class LocationServiceImpl implements LocationService, MapLocationController.LocationListener2 {
    private final List<LocationChangeListener> locationListeners = new CopyOnWriteArrayList<>();
    private final List<CityChangeListener> cityListeners = new CopyOnWriteArrayList<>();
    /**
     * volatile so that getLocation on any thread sees the latest instance; it stays null until the
     * first fix.
     */
    private volatile Location location;

    public LocationServiceImpl() {
        LocationManager2.getInstance().addLocationListener(this);
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public void onLocationChanged(TencentLocation fix) {
        Location next = new Location(fix.getProvider());
        next.setLatitude(fix.getLatitude());
        next.setLongitude(fix.getLongitude());
        next.setAccuracy(fix.getAccuracy());
        next.setBearing(fix.getBearing());
        next.setSpeed(fix.getSpeed());
        next.setTime(fix.getTime());
        Bundle extras = new Bundle();
        extras.putString("city_id", fix.getCityCode());
        next.setExtras(extras);
        // The previous location is captured before the swap, because its extras are the only
        // record of the old city.
        Location last = location;
        location = next;
        LocationChangeEvent event = new LocationChangeEvent(this, next);
        for (LocationChangeListener listener : locationListeners) {
            listener.onLocationChanged(event);
        }
        // On the first fix there is no previous location, so oldCity is null and any non-empty
        // code counts as a change. For example, codes A then A fire once, and a following B fires
        // again.
        String oldCity = last == null ? null : last.getExtras().getString("city_id");
        // An empty or null code never fires but is still stored, so the next non-empty code fires
        // even if it matches the code before the empty one.
        if (!TextUtils.isEmpty(fix.getCityCode()) && !fix.getCityCode().equals(oldCity)) {
            CityChangeEvent change = new CityChangeEvent(this, oldCity, fix.getCityCode());
            for (CityChangeListener listener : cityListeners) {
                listener.onCityChanged(change);
            }
        }
    }

    @Override
    public void addLocationChangeListener(LocationChangeListener listener) {
        locationListeners.add(listener);
    }

    @Override
    public void removeLocationChangeListener(LocationChangeListener listener) {
        locationListeners.remove(listener);
    }

    @Override
    public void addCityChangeListener(CityChangeListener listener) {
        cityListeners.add(listener);
    }

    @Override
    public void removeCityChangeListener(CityChangeListener listener) {
        cityListeners.remove(listener);
    }
}
