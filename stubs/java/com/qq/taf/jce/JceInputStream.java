// Stands in for the TAF/JCE runtime (no registry serves it): own code, written from its callers.
package com.qq.taf.jce;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.qq.taf.jce.JceOutputStream.*;

/**
 * Reads what JceOutputStream wrote. A read names its tag: fields before it are skipped, and a field
 * that is absent (a higher tag, the end of the struct or of the data comes first) gives the
 * default passed in, or null for object reads, unless it is required, which throws. Object reads
 * take a prototype that gives the type: a struct (a new instance of its class is filled), a list
 * holding one element prototype, a map holding one key and value prototype, a byte array, a
 * string or a boxed number.
 */
public class JceInputStream {

    private final ByteBuffer buf;
    private Charset charset = Charset.forName("GBK");

    public JceInputStream(byte[] bytes) {
        buf = ByteBuffer.wrap(bytes);
    }

    public int setServerEncoding(String encoding) {
        charset = Charset.forName(encoding);
        return 0;
    }

    /** Moves to the field with this tag and returns its type, or -1 (position unchanged) if absent. */
    private int seek(int tag, boolean required) {
        while (buf.remaining() >= 2) {
            // Each field head here is two whole bytes, type then tag, as this stub's
            // JceOutputStream writes them; the TAF/JCE runtime instead packs the type into the low
            // four bits and the tag into the high four bits of one byte, adding a second tag byte
            // only for tags from 15 up, so data from that runtime does not decode here.
            int type = buf.get(buf.position());
            int t = buf.get(buf.position() + 1) & 0xff;
            if (type == END || t > tag) {
                break;
            }
            buf.position(buf.position() + 2);
            if (t == tag) {
                return type;
            }
            skip(type);
        }
        if (required) {
            // A missing required tag throws IllegalStateException in this stub, where the JCE
            // runtime throws its own JceDecodeException.
            throw new IllegalStateException("jce: required tag " + tag + " is missing");
        }
        return -1;
    }

    private void skip(int type) {
        switch (type) {
            case BYTE: buf.get(); break;
            case SHORT: buf.getShort(); break;
            case INT: case FLOAT: buf.getInt(); break;
            case LONG: case DOUBLE: buf.getLong(); break;
            case STRING: case BYTES: buf.position(buf.position() + length()); break;
            case LIST: case MAP:
                for (int n = length() * (type == MAP ? 2 : 1); n > 0; n--) {
                    skipField();
                }
                break;
            case STRUCT: skipToEnd(); break;
            default: throw new IllegalStateException("jce: unknown type " + type);
        }
    }

    private void skipField() {
        int type = buf.get();
        buf.get();
        skip(type);
    }

    /** Skips the fields a struct reader did not ask for, and its END. */
    private void skipToEnd() {
        while (buf.get(buf.position()) != END) {
            skipField();
        }
        buf.get();
    }

    private int length() {
        // Lengths and counts are a raw four-byte int here; the JCE runtime writes them as a tagged
        // integer field at tag 0 in the smallest width that fits, so the two formats differ here
        // too.
        int n = buf.getInt();
        if (n < 0 || n > buf.remaining()) {
            throw new IllegalStateException("jce: bad length " + n);
        }
        return n;
    }

    private long integer(int type) {
        switch (type) {
            case BYTE: return buf.get();
            case SHORT: return buf.getShort();
            case INT: return buf.getInt();
            case LONG: return buf.getLong();
            default: throw new IllegalStateException("jce: type " + type + " is not an integer");
        }
    }

    private double real(int type) {
        switch (type) {
            case FLOAT: return buf.getFloat();
            case DOUBLE: return buf.getDouble();
            default: return integer(type);
        }
    }

    private void expect(int type, int wanted) {
        if (type != wanted) {
            throw new IllegalStateException("jce: type " + type + " where " + wanted + " was expected");
        }
    }

    public boolean read(boolean b, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? b : integer(type) != 0;
    }

    public byte read(byte n, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? n : (byte) integer(type);
    }

    public short read(short n, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? n : (short) integer(type);
    }

    public int read(int n, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? n : (int) integer(type);
    }

    public long read(long n, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? n : integer(type);
    }

    public float read(float n, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? n : (float) real(type);
    }

    public double read(double n, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? n : real(type);
    }

    public String readString(int tag, boolean required) {
        int type = seek(tag, required);
        if (type < 0) {
            return null;
        }
        expect(type, STRING);
        return new String(bytes(), charset);
    }

    private byte[] bytes() {
        byte[] bytes = new byte[length()];
        buf.get(bytes);
        return bytes;
    }

    public byte[] read(byte[] prototype, int tag, boolean required) {
        int type = seek(tag, required);
        if (type < 0) {
            return null;
        }
        expect(type, BYTES);
        return bytes();
    }

    public JceStruct read(JceStruct prototype, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? null : struct(type, prototype);
    }

    private JceStruct struct(int type, JceStruct prototype) {
        expect(type, STRUCT);
        JceStruct struct;
        try {
            struct = prototype.getClass().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("jce: cannot create " + prototype.getClass().getName(), e);
        }
        struct.readFrom(this);
        skipToEnd();
        return struct;
    }

    /** Reads the field by the prototype's type; see the class comment. */
    public Object read(Object prototype, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? null : value(type, prototype);
    }

    private Object value(int type, Object prototype) {
        if (prototype instanceof JceStruct) {
            return struct(type, (JceStruct) prototype);
        } else if (prototype instanceof String) {
            expect(type, STRING);
            return new String(bytes(), charset);
        } else if (prototype instanceof byte[]) {
            expect(type, BYTES);
            return bytes();
        } else if (prototype instanceof Boolean) {
            return integer(type) != 0;
        } else if (prototype instanceof Byte) {
            return (byte) integer(type);
        } else if (prototype instanceof Short) {
            return (short) integer(type);
        } else if (prototype instanceof Integer) {
            return (int) integer(type);
        } else if (prototype instanceof Long) {
            return integer(type);
        } else if (prototype instanceof Float) {
            return (float) real(type);
        } else if (prototype instanceof Double) {
            return real(type);
        } else if (prototype instanceof List) {
            expect(type, LIST);
            int n = length();
            ArrayList<Object> list = new ArrayList<Object>(n);
            for (int i = 0; i < n; i++) {
                list.add(read(((List<?>) prototype).get(0), 0, true));
            }
            return list;
        } else if (prototype instanceof Map) {
            expect(type, MAP);
            int n = length();
            HashMap<Object, Object> map = new HashMap<Object, Object>();
            for (int i = 0; i < n; i++) {
                Map.Entry<?, ?> entry = ((Map<?, ?>) prototype).entrySet().iterator().next();
                Object key = read(entry.getKey(), 0, true);
                map.put(key, read(entry.getValue(), 1, true));
            }
            return map;
        }
        throw new IllegalArgumentException("jce cannot read into " + prototype);
    }
}
