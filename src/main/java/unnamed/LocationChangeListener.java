package unnamed;

import com.didichuxing.swarm.toolkit.LocationChangeEvent;

/**
 * Told by a LocationService of each new location.
 */
public interface LocationChangeListener {
    void onLocationChanged(LocationChangeEvent event);
}
