/*
 * Maps each setting kind to a fixed int code from 0 to 9 through ten singleton instances, each
 * pairing that code with its name. The constructor registers each instance in a ten-slot table,
 * and both convert methods search that table by code or by name.
 */
package com.tencent.map.ama.protocol.userprotocol;

import java.io.Serializable;

public final class Setting_TYPE implements Serializable {
    public static final int _ADD_COMPANY = 3;
    public static final int _ADD_HOME = 2;
    public static final int _ADD_NORMAL = 8;
    public static final int _ALL = 1;
    public static final int _AUTO_DOWNLOAD = 5;
    public static final int _DEL_COMPANY = 7;
    public static final int _DEL_HOME = 6;
    public static final int _DEL_NORMAL = 9;
    public static final int _NONE = 0;
    public static final int _PUSHFLAG = 4;
    /**
     * Declared before the constants because static initializers run in order and each constructor
     * call stores into this array.
     */
    private static Setting_TYPE[] __values = new Setting_TYPE[10];
    public static final Setting_TYPE ALL = new Setting_TYPE(1, 1, "ALL");
    public static final Setting_TYPE ADD_HOME = new Setting_TYPE(2, 2, "ADD_HOME");
    public static final Setting_TYPE ADD_COMPANY = new Setting_TYPE(3, 3, "ADD_COMPANY");
    public static final Setting_TYPE PUSHFLAG = new Setting_TYPE(4, 4, "PUSHFLAG");
    public static final Setting_TYPE AUTO_DOWNLOAD = new Setting_TYPE(5, 5, "AUTO_DOWNLOAD");
    public static final Setting_TYPE DEL_HOME = new Setting_TYPE(6, 6, "DEL_HOME");
    public static final Setting_TYPE DEL_COMPANY = new Setting_TYPE(7, 7, "DEL_COMPANY");
    public static final Setting_TYPE ADD_NORMAL = new Setting_TYPE(8, 8, "ADD_NORMAL");
    public static final Setting_TYPE DEL_NORMAL = new Setting_TYPE(9, 9, "DEL_NORMAL");
    public static final Setting_TYPE NONE = new Setting_TYPE(0, 0, "NONE");
    private String __T = new String();
    private int __value;

    private Setting_TYPE(int index, int value, String name) {
        this.__T = name;
        this.__value = value;
        // Index and value are equal for every constant, so slot n holds the constant whose value
        // is n, and all ten slots end up filled.
        __values[index] = this;
    }

    public int value() {
        return this.__value;
    }

    public String toString() {
        return this.__T;
    }

    /**
     * Scans all ten slots, so convert(5) returns AUTO_DOWNLOAD; a code outside 0 to 9 falls
     * through to the assertion and returns null when assertions are off.
     */
    public static Setting_TYPE convert(int i) {
        for (int index = 0; index < __values.length; index++) {
            if (__values[index].value() == i) {
                return __values[index];
            }
        }
        assert false;
        return null;
    }

    public static Setting_TYPE convert(String str) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(str)) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }
}
