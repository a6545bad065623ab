/*
 * Converts an arrow record to and from a fixed 68-byte block: two ints, the location as two ints
 * from PointConverter, three 16-byte strings and a status int. toBytes and fromBytes share the
 * offsets, so a block written by one reads back through the other. Strings use a one-byte-per-char
 * codec, and the location goes through PointConverter in both directions.
 */
package unnamed;

import android.graphics.Point;

import com.tencent.map.lib.basemap.data.GeoPoint;

public class RouteArrow {
    public GeoPoint location = new GeoPoint();
    public int segmentIndex;
    public int startIndex;
    public int status;
    public String flag;
    public String arrowType;
    public String extra;

    /**
     * 68 = 4 (startIndex) + 4 (segmentIndex) + 8 (point) + 3 × 16 (strings) + 4 (status);
     * RouteGuidanceEventPoint embeds a block of exactly this size.
     */
    public static int getSize() {
        return 68;
    }

    public byte[] toBytes() {
        byte[] data = new byte[getSize()];
        // startIndex comes before segmentIndex in the block, the reverse of the field order.
        System.arraycopy(ByteCodec.toBytes(startIndex), 0, data, 0, 4);
        System.arraycopy(ByteCodec.toBytes(segmentIndex), 0, data, 4, 4);

        Point point = PointConverter.toPoint(location);
        System.arraycopy(ByteCodec.toBytes(point.x), 0, data, 8, 4);
        System.arraycopy(ByteCodec.toBytes(point.y), 0, data, 12, 4);

        // Each string is expected to fit its 16 bytes; unused bytes stay zero and end the string
        // when read back.
        byte[] flagData = stringToBytes(flag);
        System.arraycopy(flagData, 0, data, 16, flagData.length);
        byte[] arrowData = stringToBytes(arrowType);
        System.arraycopy(arrowData, 0, data, 32, arrowData.length);
        byte[] extraData = stringToBytes(extra);
        System.arraycopy(extraData, 0, data, 48, extraData.length);
        System.arraycopy(ByteCodec.toBytes(status), 0, data, 64, 4);
        return data;
    }

    /**
     * Each char keeps only its low byte and null becomes an empty array, leaving the slot
     * zero-filled.
     */
    private byte[] stringToBytes(String string) {
        byte[] data;
        if (string == null) {
            data = new byte[0];
        } else {
            data = new byte[string.length()];
            for (int i = 0; i < string.length(); i++) {
                data[i] = (byte) string.charAt(i);
            }
        }
        return data;
    }

    public static RouteArrow fromBytes(byte[] data) {
        RouteArrow routeArrow = new RouteArrow();
        byte[] int_temp = new byte[4];
        // str_temp is reused for all three strings; each copy overwrites all 16 bytes, so nothing
        // carries over between them.
        byte[] str_temp = new byte[16];

        System.arraycopy(data, 0, int_temp, 0, 4);
        routeArrow.startIndex = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, 4, int_temp, 0, 4);
        routeArrow.segmentIndex = ByteCodec.intFromBytes(int_temp);

        System.arraycopy(data, 8, int_temp, 0, 4);
        int la = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, 12, int_temp, 0, 4);
        int lo = ByteCodec.intFromBytes(int_temp);
        // The two ints read from offsets 8 and 12 go back through PointConverter.toGeoPoint to
        // rebuild the location.
        routeArrow.location = PointConverter.toGeoPoint(la, lo);

        System.arraycopy(data, 16, str_temp, 0, 16);
        routeArrow.flag = bytesToString(str_temp);
        System.arraycopy(data, 32, str_temp, 0, 16);
        routeArrow.arrowType = bytesToString(str_temp);
        System.arraycopy(data, 48, str_temp, 0, 16);
        routeArrow.extra = bytesToString(str_temp);
        System.arraycopy(data, 64, int_temp, 0, 4);
        routeArrow.status = ByteCodec.intFromBytes(int_temp);

        return routeArrow;
    }

    /**
     * Stops at the first zero byte and reads each byte as 0 to 255, so a 16-byte slot without a
     * zero decodes to 16 chars.
     */
    private static String bytesToString(byte[] data) {
        String res = new String();
        for (int i = 0; i < data.length; i++) {
            if (data[i] != 0) {
                res += (char) (data[i] & 0xFF);
            } else {
                break;
            }
        }
        return res;
    }

    @Override
    public String toString() {
        return "startIndex:" + startIndex + ", flag:" + flag +
                ", arrow:" + arrowType;
    }
}
