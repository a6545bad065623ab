package com.tencent.tencentmap.navisdk.navigation;

/**
 * A service area ahead: its kind and position in degrees.
 */
public class ServicePoint {
    public int type;
    public double latitude;
    public double longitude;
}
