/*
 * Mutable holder tying a type and route index to a GeoPoint.
 */
package unnamed;

import com.tencent.map.lib.basemap.data.GeoPoint;

public class PointInfo {
    public int type;
    public int index;
    public GeoPoint location;
}
