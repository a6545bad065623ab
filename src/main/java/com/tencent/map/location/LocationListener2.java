/*
 * Callback contract that receives each new LocationResult from a location source.
 */
package com.tencent.map.location;

public abstract interface LocationListener2
{
  public abstract void onLocationChanged(LocationResult locationResult);
}
