/*
 * Event carrying a Trip and a crash-restore flag; the parent event receives the change flag and
 * the trip's state.
 */
package com.didichuxing.sofa.store.trip.event;

import android.content.Context;

import com.didichuxing.provider.event.TripStateChangeEvent;
import com.didichuxing.sofa.store.trip.model.Trip;

public class TripChangeEvent extends TripStateChangeEvent {

    private final Trip mTrip;
    private final boolean mRestoreFromCrash;

    public TripChangeEvent(Object source, Context context, Trip trip, boolean tripStateChange, boolean restoreFromCrash) {
        // The trip must be non-null, because its state is read here before any field is set.
        super(source, context, tripStateChange, trip.getState());
        mTrip = trip;
        mRestoreFromCrash = restoreFromCrash;
    }

    public Trip getTrip() {
        return mTrip;
    }

    public boolean isRestoreFromCrash() {
        return mRestoreFromCrash;
    }
}
