package com.tencent.map.ama.route.data;

/**
 * A stretch of a route segment that the map marks (RouteDetailExtra.extraSegments): its kind
 * ("c", "o" or "u" get a marker), its first route point and how many points it spans.
 */
public class ExtraSegment {
    public String type;
    public int startIndex;
    public int length;
}
