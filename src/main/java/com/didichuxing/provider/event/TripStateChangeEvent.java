/*
 * Event that reports a TripState and whether it belongs to a new trip, carried with a source
 * object and Context through AbstractEvent.
 */
package com.didichuxing.provider.event;

import android.content.Context;

import com.didichuxing.event.AbstractEvent;
import com.didichuxing.provider.trip.event.TripState;

public class TripStateChangeEvent extends AbstractEvent {

  /**
   * Both fields are protected, so subclasses read them directly, and final, so they are set only
   * by the constructor.
   */
  protected final boolean mNewTrip;
  protected final TripState mTripState;

  public TripStateChangeEvent(Object source, Context context, boolean isNewTrip, TripState state) {
    super(source, context);
    mNewTrip = isNewTrip;
    mTripState = state;
  }

  public TripState getTripState() {
    return mTripState;
  }

  public boolean getNewTrip() {
    return mNewTrip;
  }
}
