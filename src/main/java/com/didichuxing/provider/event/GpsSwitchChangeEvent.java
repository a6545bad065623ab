/*
 * Event that carries whether GPS is switched on, with the source object and Context kept by
 * AbstractEvent.
 */
package com.didichuxing.provider.event;

import android.content.Context;

import com.didichuxing.event.AbstractEvent;

public class GpsSwitchChangeEvent extends AbstractEvent {

  //gps是否开启
  private boolean mGPSEnabled;

  public GpsSwitchChangeEvent(Object source, Context context, boolean GPSEnabled) {
    super(source, context);
    this.mGPSEnabled = GPSEnabled;
  }

  public boolean getGPSEnabled() {
    return mGPSEnabled;
  }

}
