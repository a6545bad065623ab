package com.tencent.tencentmap.navisdk.navigation;

/**
 * A driver fix handed to the navigation: degrees, metres of accuracy, heading in degrees, time in
 * milliseconds and speed in metres per second.
 */
public class GpsLocation {
    public double latitude;
    public double longitude;
    public int accuracy;
    public float direction;
    public long time;
    public float velocity;
}
