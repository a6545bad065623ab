package unnamed;

import com.didichuxing.sofa.store.trip.model.Trip;

/**
 * Host service for plug-ins: the driver's current trip.
 */
public interface TripInfoSource {
    Trip getCurrentTrip();
}
