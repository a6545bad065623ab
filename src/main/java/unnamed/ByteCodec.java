/*
 * Fixed-width conversions between Java primitives and byte arrays, plus string helpers. The paired
 * names (toBytes/intToBytes, intFromBytes/bytesToInt, stringFromBytes/bytesToString) are aliases
 * of one another.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Packs the navigation engine's fixed-size binary records: numbers little-endian (the engine's
 * native order), strings as UTF-8 bytes read back up to the first zero byte.
 */
public final class ByteCodec {

    private ByteCodec() {
    }

    private static ByteBuffer buffer(int size) {
        // ByteBuffer is big-endian by default, so without order() toBytes(1) would give {0,0,0,1}
        // instead of {1,0,0,0}.
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static ByteBuffer wrap(byte[] bytes) {
        // Reads start at index 0; extra trailing bytes are ignored, and too few throw
        // BufferUnderflowException.
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    public static byte[] toBytes(int value) {
        return buffer(4).putInt(value).array();
    }

    public static byte[] intToBytes(int value) {
        return toBytes(value);
    }

    public static byte[] toBytes(long value) {
        return buffer(8).putLong(value).array();
    }

    public static byte[] toBytes(float value) {
        return buffer(4).putFloat(value).array();
    }

    public static byte[] toBytes(double value) {
        return buffer(8).putDouble(value).array();
    }

    public static byte[] toBytes(String value) {
        return stringToBytes(value);
    }

    public static byte[] stringToBytes(String value) {
        // A null string becomes an empty array, and no terminating zero byte is appended.
        return value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
    }

    public static int intFromBytes(byte[] bytes) {
        return wrap(bytes).getInt();
    }

    public static int bytesToInt(byte[] bytes) {
        return intFromBytes(bytes);
    }

    public static long longFromBytes(byte[] bytes) {
        return wrap(bytes).getLong();
    }

    public static float floatFromBytes(byte[] bytes) {
        return wrap(bytes).getFloat();
    }

    public static String stringFromBytes(byte[] bytes) {
        int end = 0;
        // Stops at the first zero or at the array's end, so {'a','b',0,'c'} decodes to "ab", and
        // an array with no zero decodes whole.
        while (end < bytes.length && bytes[end] != 0) {
            end++;
        }
        return new String(bytes, 0, end, StandardCharsets.UTF_8);
    }

    public static String bytesToString(byte[] bytes) {
        return stringFromBytes(bytes);
    }
}
