package unnamed;

import com.didichuxing.sofa.store.trip.model.Trip;

/**
 * The trip store's current trip.
 */
public class TripInfoSourceImpl implements TripInfoSource {
    @Override
    public Trip getCurrentTrip() {
        return Trip.getInstance();
    }
}
