/*
 * Encodes a speed limit event into a fixed 32-byte block of eight ints, the location becoming two
 * ints through PointConverter.
 */
package unnamed;

import android.graphics.Point;

import com.tencent.map.lib.basemap.data.GeoPoint;

public class SpeedLimitEvent {
    public int eventIndex;
    public int innerEventIndex;
    public int startIndex;
    public int endIndex;
    public GeoPoint location = new GeoPoint();
    public int speedLimit;
    public int flag;

    public byte[] toBytes() {
        byte[] data = new byte[32];
        // Layout: eventIndex 0, innerEventIndex 4, startIndex 8, x 12, y 16, speedLimit 20,
        // endIndex 24, flag 28.
        System.arraycopy(ByteCodec.toBytes(eventIndex), 0, data, 0, 4);
        System.arraycopy(ByteCodec.toBytes(innerEventIndex), 0, data, 4, 4);
        System.arraycopy(ByteCodec.toBytes(startIndex), 0, data, 8, 4);
        Point point = PointConverter.toPoint(location);
        System.arraycopy(ByteCodec.toBytes(point.x), 0, data, 12, 4);
        System.arraycopy(ByteCodec.toBytes(point.y), 0, data, 16, 4);
        System.arraycopy(ByteCodec.toBytes(speedLimit), 0, data, 20, 4);
        // endIndex follows speedLimit in the block rather than startIndex, so the byte order
        // differs from the field order.
        System.arraycopy(ByteCodec.toBytes(endIndex), 0, data, 24, 4);
        System.arraycopy(ByteCodec.toBytes(flag), 0, data, 28, 4);
        return data;
    }

    @Override
    public String toString() {
        return "eventIndex:" + eventIndex + ",innerEventIndex:" + innerEventIndex + ",startIndex:" + startIndex + ",speedLimit:" + speedLimit;
    }
}
