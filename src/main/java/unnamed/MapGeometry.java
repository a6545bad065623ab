/*
 * Returns the bearing in degrees from to toward from, 0 northward and 90 eastward, or 0 if either
 * is null.
 */
package unnamed;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class MapGeometry {
    public static float computeBearing(LatLng to, LatLng from) {
        if (to == null || from == null) {
            return 0.0F;
        } else {
            float bearing = (float) (90.0 - Math.atan2(from.latitude - to.latitude, from.longitude - to.longitude) / 3.141592653589793 * 180.0);
            return bearing;
        }
    }

}
