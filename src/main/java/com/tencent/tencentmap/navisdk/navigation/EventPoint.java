package com.tencent.tencentmap.navisdk.navigation;

/**
 * The next guidance event on the route: its type, the intersection kind, its route point and
 * segment, and the length of the manoeuvre.
 */
public class EventPoint {
    public int type;
    public int intersection;
    public int pointIndex;
    public int segmentIndex;
    public int actionLength;
}
