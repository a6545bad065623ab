package unnamed;

import android.location.Location;

/**
 * Host service for plug-ins: the last location (its extras may hold "city_id"), and the listeners
 * told of each new location and each change of city.
 */
public interface LocationService {
    Location getLocation();

    void addLocationChangeListener(LocationChangeListener listener);

    void removeLocationChangeListener(LocationChangeListener listener);

    void addCityChangeListener(CityChangeListener listener);

    void removeCityChangeListener(CityChangeListener listener);
}
