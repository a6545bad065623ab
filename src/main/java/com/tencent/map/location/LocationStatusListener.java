/*
 * Callback contract that is given an integer status code when the location status changes.
 */
package com.tencent.map.location;

public abstract interface LocationStatusListener
{
  public abstract void onStatusChanged(int status);
}
