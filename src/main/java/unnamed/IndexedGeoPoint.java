/*
 * Pairs a route index with a GeoPoint; equal only when the indexes match and both points are equal
 * and non-null.
 */
package unnamed;

import com.tencent.map.lib.basemap.data.GeoPoint;

public class IndexedGeoPoint {
    public int index;
    public GeoPoint geoPoint;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IndexedGeoPoint) {
            IndexedGeoPoint other = (IndexedGeoPoint)obj;
            if (other != null && index == other.index && geoPoint != null && geoPoint.equals(other.geoPoint)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the index alone, which equal instances share.
        return index;
    }
}
