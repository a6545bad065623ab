/*
 * Enumerates two request message kinds, each with a fixed integer that getValue returns so Wire
 * can encode it as a protobuf enum.
 */
package com.didichuxing.provider.push.pb;

import com.squareup.wire.ProtoEnum;

public enum CollectSvrMessageType
    implements ProtoEnum
{
  
  kCollectSvrMessageTypeCollectSvrCoordinateReq(1),
  
  
  kCollectSvrMessageTypeCollectSvrOrderFilterReq(2);
  
  private final int value;
  
  private CollectSvrMessageType(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
