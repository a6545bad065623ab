package unnamed;

import com.didichuxing.swarm.toolkit.CityChangeEvent;

/**
 * Told by a LocationService when the city of the location changes.
 */
public interface CityChangeListener {
    void onCityChanged(CityChangeEvent event);
}
