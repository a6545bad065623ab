/*
 * Lists four driver states numbered one to four, and getValue exposes each number so Wire can
 * encode it as a protobuf enum.
 */
package com.didichuxing.provider.push.pb;

import com.squareup.wire.ProtoEnum;

public enum DriverState
    implements ProtoEnum
{
  
  OFFLINE(1),
  
  
  ONLINE(2),
  
  
  SERVING_WITH_TRANSPORTABILITY(3),
  
  
  SERVING_WITHOUT_TRANSPORTABILITY(4);
  
  private final int value;
  
  private DriverState(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
