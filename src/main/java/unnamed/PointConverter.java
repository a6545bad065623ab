package unnamed;

import android.graphics.Point;
import android.location.Location;

import com.tencent.map.lib.basemap.data.GeoPoint;

/**
 * Conversions between GeoPoint and the engine's integer points (x = longitude, y = latitude, both
 * in millionths of a degree, as route coordinates and the packed route records carry them), and
 * the distances and bearings the navigation measures (metres and degrees on the WGS84 ellipsoid).
 */
public final class PointConverter {

    private PointConverter() {
    }

    public static Point toPoint(GeoPoint point) {
        return new Point(point.getLongitudeE6(), point.getLatitudeE6());
    }

    public static Point geoPointToPoint(GeoPoint point) {
        return toPoint(point);
    }

    public static Point coordsToPoint(int x, int y) {
        return new Point(x, y);
    }

    public static GeoPoint toGeoPoint(int x, int y) {
        return new GeoPoint(y, x);
    }

    public static GeoPoint pointToGeoPoint(int x, int y) {
        return toGeoPoint(x, y);
    }

    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0];
    }

    public static double distanceBetween(double lat1, double lng1, double lat2, double lng2) {
        return distance(lat1, lng1, lat2, lng2);
    }

    public static double distance(GeoPoint from, GeoPoint to) {
        return distance(from.getLatitudeE6() / 1E6, from.getLongitudeE6() / 1E6,
                to.getLatitudeE6() / 1E6, to.getLongitudeE6() / 1E6);
    }

    /** results[0]: the distance in metres; results[1]: the initial bearing in degrees. */
    public static void distanceAndBearing(double lat1, double lng1, double lat2, double lng2, float[] results) {
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
    }

    /** The bearing from one point to the next, 0 to 360 degrees clockwise from north. */
    public static double getHeading(GeoPoint from, GeoPoint to) {
        float[] results = new float[2];
        Location.distanceBetween(from.getLatitudeE6() / 1E6, from.getLongitudeE6() / 1E6,
                to.getLatitudeE6() / 1E6, to.getLongitudeE6() / 1E6, results);
        return (results[1] + 360) % 360;
    }
}
