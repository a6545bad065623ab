package com.tencent.tencentmap.mapsdk.maps.overlay;

/** An address a request may be sent to: ip and port. */
public class AccessIp {
    public String ip;
    public int port;
}
