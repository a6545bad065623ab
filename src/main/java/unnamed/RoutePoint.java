/*
 * Converts a route point to and from a fixed 36-byte block: index, the location as two ints from
 * PointConverter, bearing and speed as 4-byte floats, type, an 8-byte timestamp and status. Both
 * directions use the same offsets.
 */
package unnamed;

import android.graphics.Point;

import com.tencent.map.lib.basemap.data.GeoPoint;

public class RoutePoint {
    public GeoPoint location = new GeoPoint();
    public float bearing;
    public int type;
    public float speed;
    public int status;
    public long timestamp;
    public int index;

    /**
     * Layout: index 0, x 4, y 8, bearing 12, type 16, speed 20, timestamp 24 to 31, status 32 to
     * 35.
     */
    public byte[] toBytes() {
        byte[] data = new byte[36];

        System.arraycopy(ByteCodec.toBytes(index), 0, data, 0, 4);

        Point point = PointConverter.toPoint(location);
        System.arraycopy(ByteCodec.toBytes(point.x), 0, data, 4, 4);
        System.arraycopy(ByteCodec.toBytes(point.y), 0, data, 8, 4);

        // bearing and speed are floats, so ByteCodec's float overload is chosen by type; the
        // timestamp uses the long overload, copied as 8 bytes.
        System.arraycopy(ByteCodec.toBytes(bearing), 0, data, 12, 4);
        System.arraycopy(ByteCodec.toBytes(type), 0, data, 16, 4);
        System.arraycopy(ByteCodec.toBytes(speed), 0, data, 20, 4);
        System.arraycopy(ByteCodec.toBytes(timestamp), 0, data, 24, 8);
        System.arraycopy(ByteCodec.toBytes(status), 0, data, 32, 4);
        return data;
    }


    /**
     * Input must hold 36 bytes; temp serves every 4-byte field and long_temp the timestamp, each
     * fully overwritten on every read.
     */
    public static RoutePoint fromBytes(byte[] data) {
        RoutePoint routePoint = new RoutePoint();
        byte[] temp = new byte[4];
        byte[] long_temp = new byte[8];

        System.arraycopy(data, 0, temp, 0, 4);
        routePoint.index = ByteCodec.intFromBytes(temp);

        System.arraycopy(data, 4, temp, 0, 4);
        int la = ByteCodec.intFromBytes(temp);
        System.arraycopy(data, 8, temp, 0, 4);
        int lo = ByteCodec.intFromBytes(temp);
        // Rebuilds the location from the ints at offsets 4 and 8 through PointConverter.
        routePoint.location = PointConverter.toGeoPoint(la, lo);

        System.arraycopy(data, 12, temp, 0, 4);
        routePoint.bearing = ByteCodec.floatFromBytes(temp);
        System.arraycopy(data, 16, temp, 0, 4);
        routePoint.type = ByteCodec.intFromBytes(temp);
        System.arraycopy(data, 20, temp, 0, 4);
        routePoint.speed = ByteCodec.floatFromBytes(temp);
        System.arraycopy(data, 24, long_temp, 0, 8);
        routePoint.timestamp = ByteCodec.longFromBytes(long_temp);
        System.arraycopy(data, 32, temp, 0, 4);
        routePoint.status = ByteCodec.intFromBytes(temp);
        return routePoint;
    }
}
