/*
 * 32-byte binary record for one route point: eight 4-byte fields, with the GeoPoint stored as the
 * two ints PointConverter maps it to, and speed and direction stored as floats.
 */
package unnamed;

import android.graphics.Point;

import com.tencent.map.lib.basemap.data.GeoPoint;

public class RoutePoint2 {
    public int index;
    public float speed;
    public int status;
    public float direction;
    public int flagA;
    public int flagB;
    /**
     * Non-null from the start, so toString works on a fresh instance.
     */
    public GeoPoint geoPoint = new GeoPoint();

    public byte[] toBytes() {
        byte[] data = new byte[32];
        System.arraycopy(ByteCodec.toBytes(index), 0, data, 0, 4);
        // Layout: index 0, x 4, y 8, speed 12, status 16, direction 20, flagA 24, flagB 28.
        Point point = PointConverter.toPoint(geoPoint);
        System.arraycopy(ByteCodec.toBytes(point.x), 0, data, 4, 4);
        System.arraycopy(ByteCodec.toBytes(point.y), 0, data, 8, 4);
        System.arraycopy(ByteCodec.toBytes(speed), 0, data, 12, 4);
        System.arraycopy(ByteCodec.toBytes(status), 0, data, 16, 4);
        System.arraycopy(ByteCodec.toBytes(direction), 0, data, 20, 4);
        System.arraycopy(ByteCodec.toBytes(flagA), 0, data, 24, 4);
        System.arraycopy(ByteCodec.toBytes(flagB), 0, data, 28, 4);
        return data;
    }

    public static RoutePoint2 fromBytes(byte[] data) {
        // Needs at least 32 input bytes; buf is reused and fully overwritten for each field.
        RoutePoint2 point = new RoutePoint2();
        byte[] buf = new byte[4];
        System.arraycopy(data, 0, buf, 0, 4);
        point.index = ByteCodec.bytesToInt(buf);
        System.arraycopy(data, 4, buf, 0, 4);
        int lon = ByteCodec.bytesToInt(buf);
        System.arraycopy(data, 8, buf, 0, 4);
        // x and y go back through PointConverter, so the GeoPoint matches the written one only as
        // far as that conversion pair round-trips.
        point.geoPoint = PointConverter.toGeoPoint(lon, ByteCodec.bytesToInt(buf));
        System.arraycopy(data, 12, buf, 0, 4);
        point.speed = ByteCodec.floatFromBytes(buf);
        System.arraycopy(data, 16, buf, 0, 4);
        point.status = ByteCodec.bytesToInt(buf);
        System.arraycopy(data, 20, buf, 0, 4);
        point.direction = ByteCodec.floatFromBytes(buf);
        System.arraycopy(data, 24, buf, 0, 4);
        point.flagA = ByteCodec.bytesToInt(buf);
        System.arraycopy(data, 28, buf, 0, 4);
        point.flagB = ByteCodec.bytesToInt(buf);
        return point;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // flagB is left out of the text form.
        sb.append(index).append(",").append(geoPoint.getLongitudeE6()).append(",").append(geoPoint.getLatitudeE6()).append(",").append(speed).append(",").append(status).append(",").append(direction).append(",").append(flagA);
        return sb.toString();
    }
}
