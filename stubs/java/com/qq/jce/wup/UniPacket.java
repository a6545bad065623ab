// Stands in for the TAF/JCE runtime (no registry serves it): own code, written from its callers.
package com.qq.jce.wup;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request or reply of one servant function: request id, servant and function name and named
 * values (numbers, booleans, strings, byte arrays, structs). Encoded with the JCE codec: tags 0-2
 * hold id and names, tag 3 a map from each name to the value's own encoding (tag 0 its type name,
 * tag 1 the value), so that get() can rebuild it without being told the type.
 */
public class UniPacket {

    private int requestId;
    private String servantName = "";
    private String funcName = "";
    private String encodeName = "GBK";
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setServantName(String servantName) {
        this.servantName = servantName;
    }

    public String getServantName() {
        return servantName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setEncodeName(String encodeName) {
        this.encodeName = encodeName;
    }

    public <T> void put(String name, T value) {
        if (name == null || value == null) {
            throw new IllegalArgumentException("UniPacket.put needs a name and a value");
        }
        typeName(value);
        values.put(name, value);
    }

    /** The value put or decoded under this name, or null. */
    public Object get(String name) {
        return values.get(name);
    }

    public byte[] encode() {
        Map<String, byte[]> encoded = new LinkedHashMap<String, byte[]>();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            JceOutputStream os = newOutput();
            os.write(typeName(e.getValue()), 0);
            os.write(e.getValue(), 1);
            encoded.put(e.getKey(), os.toByteArray());
        }
        JceOutputStream os = newOutput();
        os.write(requestId, 0);
        os.write(servantName, 1);
        os.write(funcName, 2);
        os.write(encoded, 3);
        return os.toByteArray();
    }

    private JceOutputStream newOutput() {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(encodeName);
        return os;
    }

    private JceInputStream newInput(byte[] data) {
        JceInputStream is = new JceInputStream(data);
        is.setServerEncoding(encodeName);
        return is;
    }

    /** Replaces id, names and values by those in data; throws if data is not a packet. */
    @SuppressWarnings("unchecked")
    public void decode(byte[] data) {
        JceInputStream is = newInput(data);
        requestId = is.read(0, 0, true);
        servantName = is.readString(1, true);
        funcName = is.readString(2, true);
        Map<String, byte[]> encoded = (Map<String, byte[]>) is.read(Collections.singletonMap("", new byte[0]), 3, true);
        values.clear();
        for (Map.Entry<String, byte[]> e : encoded.entrySet()) {
            JceInputStream vs = newInput(e.getValue());
            values.put(e.getKey(), vs.read(prototype(vs.readString(0, true)), 1, true));
        }
    }

    private static String typeName(Object value) {
        if (value instanceof JceStruct) {
            return value.getClass().getName();
        }
        for (Object[] type : TYPES) {
            if (type[1].getClass() == value.getClass()) {
                return (String) type[0];
            }
        }
        throw new IllegalArgumentException("UniPacket cannot carry " + value.getClass().getName());
    }

    private static Object prototype(String typeName) {
        for (Object[] type : TYPES) {
            if (type[0].equals(typeName)) {
                return type[1];
            }
        }
        try {
            return Class.forName(typeName).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("UniPacket: unknown value type " + typeName, e);
        }
    }

    private static final Object[][] TYPES = {
            {"bool", Boolean.FALSE}, {"char", (byte) 0}, {"short", (short) 0}, {"int32", 0}, {"int64", 0L},
            {"float", 0f}, {"double", 0d}, {"string", ""}, {"bytes", new byte[0]},
    };

    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(requestId, "requestId");
        ds.display(servantName, "servantName");
        ds.display(funcName, "funcName");
        for (Map.Entry<String, Object> e : values.entrySet()) {
            ds.display(e.getValue(), e.getKey());
        }
    }
}
