package com.didichuxing.provider.trip.event;

public enum TripState
{
  UNKNOWN(0),  ON_THE_WAY(1),  WAITING(2),  FINISHED(3),  CANCELED(4),  ALL_CANCELED(5);
  
  private final int mValue;
  
  private TripState(int value)
  {
    this.mValue = value;
  }
  
  /**
   * Anything other than ON_THE_WAY or WAITING counts as ended, including UNKNOWN and a null state.
   */
  public static boolean isEndedState(TripState state)
  {
    return (state != ON_THE_WAY) && (state != WAITING);
  }
  
  public boolean isEnded()
  {
    return isEndedState(this);
  }
  
  /** A trip is served: on the way to a station or waiting at one. */
  public boolean isRunning()
  {
    return !isEndedState(this);
  }
  
  /** No trip is served (none yet, or over): the back key and the drawer are free again. */
  public boolean isFinished()
  {
    return !isRunning();
  }
}
