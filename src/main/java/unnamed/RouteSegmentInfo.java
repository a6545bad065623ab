/*
 * Encodes a route segment into a fixed 32-byte block of eight ints, with the location turned into
 * two ints by PointConverter.
 */
package unnamed;

import android.graphics.Point;

import com.tencent.map.lib.basemap.data.GeoPoint;

public class RouteSegmentInfo {
    public int segmentIndex;
    public int startIndex;
    public GeoPoint location = new GeoPoint();
    public int direction; // 方向
    public int lightFlag; // 标志
    public int lengthMeters;
    public int speedLimit;

    public byte[] toBytes() {
        byte[] data = new byte[32];

        // startIndex is written first at 0 and segmentIndex at 4, the reverse of the field order.
        System.arraycopy(ByteCodec.toBytes(startIndex), 0, data, 0, 4);
        System.arraycopy(ByteCodec.toBytes(segmentIndex), 0, data, 4, 4);

        Point point = PointConverter.toPoint(location);
        System.arraycopy(ByteCodec.toBytes(point.x), 0, data, 8, 4);
        System.arraycopy(ByteCodec.toBytes(point.y), 0, data, 12, 4);

        // The remaining four ints fill 16 to 31 in field order: direction, lightFlag,
        // lengthMeters, speedLimit.
        System.arraycopy(ByteCodec.toBytes(direction), 0, data, 16, 4);
        System.arraycopy(ByteCodec.toBytes(lightFlag), 0, data, 20, 4);
        System.arraycopy(ByteCodec.toBytes(lengthMeters), 0, data, 24, 4);
        System.arraycopy(ByteCodec.toBytes(speedLimit), 0, data, 28, 4);

        return data;
    }

    @Override
    public String toString() {
        return "segmentIndex:" + segmentIndex + ",startIndex:" + startIndex + ", direction:" + direction + ", lightFlag:" + lightFlag;
    }
}
