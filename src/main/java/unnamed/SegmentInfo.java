/*
 * 76-byte write-only record: segmentIndex at 0, pointIndex at 4, a 64-byte text slot at 8 and type
 * at 72; toString omits type.
 */
package unnamed;

public class SegmentInfo {
    public int segmentIndex;
    public int pointIndex;
    public String text;
    public int type;

    public byte[] toBytes() {
        byte[] result = new byte[76];
        System.arraycopy(ByteCodec.toBytes(segmentIndex), 0, result, 0, 4);
        System.arraycopy(ByteCodec.toBytes(pointIndex), 0, result, 4, 4);
        byte[] textBytes = ByteCodec.toBytes(text);
        // The encoded text must fit in 64 bytes; the rest of the slot stays zero.
        System.arraycopy(textBytes, 0, result, 8, textBytes.length);
        System.arraycopy(ByteCodec.toBytes(type), 0, result, 72, 4);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(segmentIndex).append(",").append(pointIndex).append(",").append(text);
        return sb.toString();
    }
}
