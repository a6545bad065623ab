/*
 * Converts a road record to and from a fixed 564-byte block: an int id, a 16-byte name, eight ints
 * and a 512-byte description, each at a fixed offset. toBytes and fromBytes use the same offsets,
 * so a block made by one decodes with the other. The name goes through a local one-byte-per-char
 * codec, while the description uses ByteCodec.
 */
package unnamed;

public class RoadInfo2 {
    public int id;
    public String name;
    public int startIndex;
    public int endIndex;
    public int length;
    public int speed;
    public int type;
    public int code;
    public int level;
    public int count;
    public String description;

    /**
     * 564 = 4 (id) + 16 (name) + 8 × 4 (ints at offsets 20 to 51) + 512 (description from offset
     * 52).
     */
    public static int getSize() {
        return 564;
    }

    public byte[] toBytes() {
        // The array starts zero-filled, so any slot a shorter or null string leaves unwritten
        // reads back as 0, which ends the string on decode.
        byte[] data = new byte[getSize()];
        System.arraycopy(ByteCodec.toBytes(id), 0, data, 0, 4);
        // The name is expected to fit its 16-byte slot at offsets 4 to 19.
        byte[] nameData = stringToBytes(name);
        System.arraycopy(nameData, 0, data, 4, nameData.length);
        System.arraycopy(ByteCodec.toBytes(startIndex), 0, data, 20, 4);
        System.arraycopy(ByteCodec.toBytes(endIndex), 0, data, 24, 4);
        System.arraycopy(ByteCodec.toBytes(length), 0, data, 28, 4);
        System.arraycopy(ByteCodec.toBytes(speed), 0, data, 32, 4);
        System.arraycopy(ByteCodec.toBytes(type), 0, data, 36, 4);
        // count is stored at 40, ahead of code and level, unlike the field order; fromBytes reads
        // it from the same offset.
        System.arraycopy(ByteCodec.toBytes(count), 0, data, 40, 4);
        System.arraycopy(ByteCodec.toBytes(code), 0, data, 44, 4);
        System.arraycopy(ByteCodec.toBytes(level), 0, data, 48, 4);

        byte[] descriptionData = ByteCodec.toBytes(description);
        System.arraycopy(descriptionData, 0, data, 52, descriptionData.length);
        return data;
    }

    /**
     * Keeps only the low 8 bits of each char, so "A" becomes 65 and a char above 255 loses its
     * high byte; null gives an empty array, leaving the slot all zeros.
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

    /**
     * The input must hold at least 564 bytes; int_temp is reused for each int because every copy
     * overwrites all four of its bytes.
     */
    public static RoadInfo2 fromBytes(byte[] data) {
        RoadInfo2 roadInfo = new RoadInfo2();
        byte[] int_temp = new byte[4];
        byte[] str_temp = new byte[16];
        byte[] str_temp2 = new byte[512];
        System.arraycopy(data, 0, int_temp, 0, 4);
        roadInfo.id = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, 4, str_temp, 0, 16);
        roadInfo.name = bytesToString(str_temp);
        System.arraycopy(data, 20, int_temp, 0, 4);
        roadInfo.startIndex = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, 24, int_temp, 0, 4);
        roadInfo.endIndex = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, 28, int_temp, 0, 4);
        roadInfo.length = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, 32, int_temp, 0, 4);
        roadInfo.speed = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, 36, int_temp, 0, 4);
        roadInfo.type = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, 40, int_temp, 0, 4);
        roadInfo.count = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, 44, int_temp, 0, 4);
        roadInfo.code = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, 48, int_temp, 0, 4);
        roadInfo.level = ByteCodec.intFromBytes(int_temp);
        System.arraycopy(data, 52, str_temp2, 0, 512);
        roadInfo.description = ByteCodec.stringFromBytes(str_temp2);
        return roadInfo;
    }

    /**
     * Reads bytes as unsigned values up to the first zero: bytes 'R', '1', 0, ... give "R1", and a
     * 16-byte slot with no zero gives all 16 chars.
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
}
