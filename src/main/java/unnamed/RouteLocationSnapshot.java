package unnamed;

import com.tencent.map.lib.basemap.data.GeoPoint;

/** Where a fix lies on the route: the route point before it (-1 off the route), the attached point and the route's bearing there. */
public class RouteLocationSnapshot {
    public int index = -1;
    public GeoPoint attached;
    public float direction;
}
