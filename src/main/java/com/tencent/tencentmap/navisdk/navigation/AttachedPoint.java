package com.tencent.tencentmap.navisdk.navigation;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * Where the driver's fix lies on the route: the raw fix (location), its projection on the route
 * (attached), the heading, whether it is on the route, and the route point and segment before it
 * (prePointIndex after a traffic split, orignalPrePointIndex on the route as planned).
 */
public class AttachedPoint {
    public LatLng location;
    public LatLng attached;
    public float direction;
    public boolean isValidAttach;
    public int prePointIndex;
    public int orignalPrePointIndex;
    public int segmentIndex;
    /** How sure the engine is of the match. */
    public float velocity;
}
