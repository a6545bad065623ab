/*
 * Converts a traffic event to and from a fixed 564-byte block: seven ints, a float heading, two
 * points as int pairs from PointConverter, a 512-byte message and a private reserved int. toBytes
 * and fromBytes share offsets, so a block round-trips. Equality and hashing use eventId alone, so
 * events with the same id count as one in sets and as one key in maps.
 */
package unnamed;

import android.graphics.Point;

import com.tencent.map.lib.basemap.data.GeoPoint;

public class TrafficEvent {
    public int eventId;
    public int eventType;
    public int informType;
    public int shapeType;
    public int speed;
    public int coorStart;
    public int coorEnd;
    public float heading = 0;
    public GeoPoint startPoint = new GeoPoint();
    public GeoPoint endPoint = new GeoPoint();
    public String msg;
    /**
     * Used only by toBytes and fromBytes, so the int at offset 560 survives a decode followed by
     * an encode.
     */
    private int reserved;

    public byte[] toBytes() {
        // 564 = 8 × 4 (ints and heading, 0 to 31) + 16 (two points, 32 to 47) + 512 (msg, 48 to
        // 559) + 4 (reserved, 560 to 563).
        byte[] data = new byte[564];
        System.arraycopy(ByteCodec.toBytes(eventId), 0, data, 0, 4);
        System.arraycopy(ByteCodec.toBytes(eventType), 0, data, 4, 4);
        System.arraycopy(ByteCodec.toBytes(informType), 0, data, 8, 4);
        System.arraycopy(ByteCodec.toBytes(shapeType), 0, data, 12, 4);
        System.arraycopy(ByteCodec.toBytes(speed), 0, data, 16, 4);
        System.arraycopy(ByteCodec.toBytes(coorStart), 0, data, 20, 4);
        System.arraycopy(ByteCodec.toBytes(coorEnd), 0, data, 24, 4);
        // heading is a float, so ByteCodec's float overload writes it into the 4-byte slot.
        System.arraycopy(ByteCodec.toBytes(heading), 0, data, 28, 4);

        Point point = PointConverter.toPoint(startPoint);
        System.arraycopy(ByteCodec.toBytes(point.x), 0, data, 32, 4);
        System.arraycopy(ByteCodec.toBytes(point.y), 0, data, 36, 4);

        point = PointConverter.toPoint(endPoint);
        System.arraycopy(ByteCodec.toBytes(point.x), 0, data, 40, 4);
        System.arraycopy(ByteCodec.toBytes(point.y), 0, data, 44, 4);

        // msg must fit its 512-byte slot; the zero-filled array leaves the rest of it 0.
        byte[] strData = ByteCodec.toBytes(msg);
        System.arraycopy(strData, 0, data, 48, strData.length);

        System.arraycopy(ByteCodec.toBytes(reserved), 0, data, 48 + 512, 4);
        return data;
    }

    /**
     * Input must hold at least 564 bytes; int_temp is refilled for each 4-byte field, including
     * the float heading.
     */
    public static TrafficEvent fromBytes(byte[] data) {
        TrafficEvent trafficEvent = new TrafficEvent();
        byte[] int_temp = new byte[4];
        byte[] str_temp = new byte[512];
        System.arraycopy(data, 0, int_temp, 0, 4);
        trafficEvent.eventId = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, 4, int_temp, 0, 4);
        trafficEvent.eventType = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, 8, int_temp, 0, 4);
        trafficEvent.informType = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, 12, int_temp, 0, 4);
        trafficEvent.shapeType = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, 16, int_temp, 0, 4);
        trafficEvent.speed = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, 20, int_temp, 0, 4);
        trafficEvent.coorStart = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, 24, int_temp, 0, 4);
        trafficEvent.coorEnd = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, 28, int_temp, 0, 4);
        trafficEvent.heading = ByteCodec.floatFromBytes(int_temp);


        System.arraycopy(data, 32, int_temp, 0, 4);
        int la = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, 36, int_temp, 0, 4);
        int lo = ByteCodec.intFromBytes(int_temp);
        // Each pair of ints goes back through PointConverter.toGeoPoint, the start point from 32
        // and 36, the end point from 40 and 44.
        trafficEvent.startPoint = PointConverter.toGeoPoint(la, lo);

        System.arraycopy(data, 40, int_temp, 0, 4);
        int la1 = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, 44, int_temp, 0, 4);
        int lo1 = ByteCodec.intFromBytes(int_temp);
        trafficEvent.endPoint = PointConverter.toGeoPoint(la1, lo1);

        System.arraycopy(data, 48, str_temp, 0, 512);
        trafficEvent.msg = ByteCodec.stringFromBytes(str_temp);

        System.arraycopy(data, 48 + 512, int_temp, 0, 4);
        trafficEvent.reserved = ByteCodec.intFromBytes(int_temp);
        return trafficEvent;
    }

    @Override
    public String toString() {
        return "eventId:" + eventId + ", eventType:" + eventType + ", informType:" + informType + ", shapeType:" +
                shapeType + ", speed:" + speed + ", coorStart:" + coorStart + ", coorEnd:" + coorEnd + ", msg:" + msg;
    }

    /**
     * Two events are equal when their eventId matches, whatever the other fields hold; for example
     * two events with id 7 but different messages compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TrafficEvent)) {
            return false;
        }
        TrafficEvent tmp = (TrafficEvent) o;

        if (tmp.eventId == this.eventId) {
            return true;
        }

        return false;
    }

    /**
     * Returning eventId keeps hashCode consistent with equals, since equal events always share an
     * id.
     */
    @Override
    public int hashCode() {
        return eventId;
    }
}
