// Stands in for the TAF/JCE runtime (no registry serves it): own code, written from its callers.
package com.qq.taf.jce;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Map;

/**
 * Writes values as tagged fields. Each field starts with a type byte and a tag byte (0-255),
 * followed by the value: integers big-endian in their own width, booleans as one byte, strings and
 * byte arrays as an int length and the bytes, lists as an int count and their elements at tag 0,
 * maps as an int count and key/value pairs at tags 0/1, structs as their fields followed by END.
 * A struct writes its fields in ascending tag order, which JceInputStream relies on.
 */
public class JceOutputStream {

    static final byte BYTE = 0, SHORT = 1, INT = 2, LONG = 3, FLOAT = 4, DOUBLE = 5, STRING = 6,
            BYTES = 7, LIST = 8, MAP = 9, STRUCT = 10, END = 11;

    private ByteBuffer buf;
    private Charset charset = Charset.forName("GBK");

    public JceOutputStream() {
        this(128);
    }

    public JceOutputStream(int capacity) {
        buf = ByteBuffer.allocate(Math.max(capacity, 16));
    }

    public int setServerEncoding(String encoding) {
        charset = Charset.forName(encoding);
        return 0;
    }

    /** The buffer, its position at the end of what was written. */
    public ByteBuffer getByteBuffer() {
        return buf;
    }

    public byte[] toByteArray() {
        return JceUtil.getJceBufArray(buf);
    }

    private void reserve(int n) {
        if (buf.remaining() < n) {
            ByteBuffer bigger = ByteBuffer.allocate((buf.capacity() + n) * 2);
            buf.flip();
            bigger.put(buf);
            buf = bigger;
        }
    }

    private void head(byte type, int tag) {
        if (tag < 0 || tag > 255) {
            throw new IllegalArgumentException("jce tag out of range: " + tag);
        }
        reserve(2);
        buf.put(type).put((byte) tag);
    }

    public void write(boolean b, int tag) {
        write((byte) (b ? 1 : 0), tag);
    }

    public void write(byte b, int tag) {
        head(BYTE, tag);
        reserve(1);
        buf.put(b);
    }

    public void write(short n, int tag) {
        head(SHORT, tag);
        reserve(2);
        buf.putShort(n);
    }

    public void write(int n, int tag) {
        head(INT, tag);
        reserve(4);
        buf.putInt(n);
    }

    public void write(long n, int tag) {
        head(LONG, tag);
        reserve(8);
        buf.putLong(n);
    }

    public void write(float f, int tag) {
        head(FLOAT, tag);
        reserve(4);
        buf.putFloat(f);
    }

    public void write(double d, int tag) {
        head(DOUBLE, tag);
        reserve(8);
        buf.putDouble(d);
    }

    /** A null string is written as "". */
    public void write(String s, int tag) {
        byte[] bytes = (s == null ? "" : s).getBytes(charset);
        head(STRING, tag);
        putBytes(bytes);
    }

    public void write(byte[] bytes, int tag) {
        if (bytes == null) {
            return;
        }
        head(BYTES, tag);
        putBytes(bytes);
    }

    private void putBytes(byte[] bytes) {
        reserve(4 + bytes.length);
        buf.putInt(bytes.length).put(bytes);
    }

    public void write(JceStruct struct, int tag) {
        if (struct == null) {
            return;
        }
        head(STRUCT, tag);
        struct.writeTo(this);
        reserve(1);
        buf.put(END);
    }

    public <T> void write(Collection<T> list, int tag) {
        if (list == null) {
            return;
        }
        head(LIST, tag);
        reserve(4);
        buf.putInt(list.size());
        for (T element : list) {
            write(element, 0);
        }
    }

    public <K, V> void write(Map<K, V> map, int tag) {
        if (map == null) {
            return;
        }
        head(MAP, tag);
        reserve(4);
        buf.putInt(map.size());
        for (Map.Entry<K, V> e : map.entrySet()) {
            write(e.getKey(), 0);
            write(e.getValue(), 1);
        }
    }

    /** Writes a boxed value, string, byte array, struct, list or map by its runtime type. */
    public void write(Object o, int tag) {
        if (o == null) {
            return;
        } else if (o instanceof Byte) {
            write(((Byte) o).byteValue(), tag);
        } else if (o instanceof Boolean) {
            write(((Boolean) o).booleanValue(), tag);
        } else if (o instanceof Short) {
            write(((Short) o).shortValue(), tag);
        } else if (o instanceof Integer) {
            write(((Integer) o).intValue(), tag);
        } else if (o instanceof Long) {
            write(((Long) o).longValue(), tag);
        } else if (o instanceof Float) {
            write(((Float) o).floatValue(), tag);
        } else if (o instanceof Double) {
            write(((Double) o).doubleValue(), tag);
        } else if (o instanceof String) {
            write((String) o, tag);
        } else if (o instanceof byte[]) {
            write((byte[]) o, tag);
        } else if (o instanceof JceStruct) {
            write((JceStruct) o, tag);
        } else if (o instanceof Collection) {
            write((Collection<?>) o, tag);
        } else if (o instanceof Map) {
            write((Map<?, ?>) o, tag);
        } else {
            throw new IllegalArgumentException("jce cannot write " + o.getClass().getName());
        }
    }
}
