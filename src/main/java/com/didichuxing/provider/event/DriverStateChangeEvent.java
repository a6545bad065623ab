/*
 * Event that reports a driver's online or offline state and whether the outside trip has ended,
 * passed along with a source object and Context through AbstractEvent.
 */
package com.didichuxing.provider.event;

import android.content.Context;

import com.didichuxing.event.AbstractEvent;

public class DriverStateChangeEvent extends AbstractEvent {

  // 司机的	 上线下线 状态
  private boolean mDriverStateOnline;
  //  外面行程是否结束
  private boolean mTripStateTerminate;

  public DriverStateChangeEvent(Object source, Context context, boolean isOnline, boolean isTerminate) {
    super(source, context);
    setDriverStateOnline(isOnline);
    this.mTripStateTerminate = isTerminate;
  }


  // 司机的	 上线下线 状态
  public void setDriverStateOnline(boolean isOnline) {
    this.mDriverStateOnline = isOnline;
  }

  public boolean getDriverStateOnline() {
    return mDriverStateOnline;
  }


  public boolean getTripStateTerminate() {
    return mTripStateTerminate;
  }

}
