/*
 * Fixed-size binary header record, written by toBytes and read by fromBytes at identical offsets;
 * string and int encoding are left to ByteCodec.
 */
package unnamed;

public class RouteFileHeader {
    public String name;
    public int type;
    public int lengthA;
    public int lengthB;
    public String label;
    public int offsetA;
    public int offsetB;
    public String description;
    public int flagA;
    public int flagB;

    // Fixed layout: three 512-byte string slots interleaved with 4-byte ints, 1564 bytes total
    public byte[] toBytes() {
        // Offsets: name 0, type 512, lengthA 516, lengthB 520, label 524, offsetA 1036, offsetB
        // 1040, description 1044, flagA 1556, flagB 1560.
        byte[] data = new byte[1564];
        byte[] nameBytes = ByteCodec.toBytes(name);
        // Copies the whole encoded string, so each string must encode to at most 512 bytes to stay
        // in its slot; unused bytes remain zero from the fresh array.
        System.arraycopy(nameBytes, 0, data, 0, nameBytes.length);
        System.arraycopy(ByteCodec.toBytes(type), 0, data, 512, 4);
        System.arraycopy(ByteCodec.toBytes(lengthA), 0, data, 516, 4);
        System.arraycopy(ByteCodec.toBytes(lengthB), 0, data, 520, 4);
        byte[] labelBytes = ByteCodec.toBytes(label);
        System.arraycopy(labelBytes, 0, data, 524, labelBytes.length);
        System.arraycopy(ByteCodec.toBytes(offsetA), 0, data, 1036, 4);
        System.arraycopy(ByteCodec.toBytes(offsetB), 0, data, 1040, 4);
        byte[] descBytes = ByteCodec.toBytes(description);
        System.arraycopy(descBytes, 0, data, 1044, descBytes.length);
        System.arraycopy(ByteCodec.toBytes(flagA), 0, data, 1556, 4);
        System.arraycopy(ByteCodec.toBytes(flagB), 0, data, 1560, 4);
        return data;
    }

    public static RouteFileHeader fromBytes(byte[] data) {
        RouteFileHeader header = new RouteFileHeader();
        byte[] buf = new byte[4];
        byte[] strBuf = new byte[512];
        // Input must hold at least 1564 bytes, or System.arraycopy throws an
        // IndexOutOfBoundsException.
        System.arraycopy(data, 0, strBuf, 0, 512);
        header.name = ByteCodec.bytesToString(strBuf);
        System.arraycopy(data, 512, buf, 0, 4);
        header.type = ByteCodec.bytesToInt(buf);
        System.arraycopy(data, 516, buf, 0, 4);
        header.lengthA = ByteCodec.bytesToInt(buf);
        System.arraycopy(data, 520, buf, 0, 4);
        header.lengthB = ByteCodec.bytesToInt(buf);
        // strBuf and buf are reused, but each copy overwrites them in full, so no bytes carry over
        // from the previous field.
        System.arraycopy(data, 524, strBuf, 0, 512);
        header.label = ByteCodec.bytesToString(strBuf);
        System.arraycopy(data, 1036, buf, 0, 4);
        header.offsetA = ByteCodec.bytesToInt(buf);
        System.arraycopy(data, 1040, buf, 0, 4);
        header.offsetB = ByteCodec.bytesToInt(buf);
        System.arraycopy(data, 1044, strBuf, 0, 512);
        header.description = ByteCodec.bytesToString(strBuf);
        System.arraycopy(data, 1556, buf, 0, 4);
        header.flagA = ByteCodec.bytesToInt(buf);
        System.arraycopy(data, 1560, buf, 0, 4);
        header.flagB = ByteCodec.bytesToInt(buf);
        return header;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Prints only name, lengthA and label, comma separated.
        sb.append(name).append(",").append(lengthA).append(",").append(label);
        return sb.toString();
    }
}
