/*
 * An enum-like registry of user command codes: twelve int constants, each paired with a singleton
 * instance that holds a table slot, a wire value and a name. Each private constructor call stores
 * the new instance in __values at its slot, so slots 0 to 11 are all filled once static
 * initialization finishes. convert maps a wire value or a name back to its instance by scanning
 * that table in order, and value and toString expose those two keys.
 */
package com.tencent.map.ama.protocol.userprotocol;

import java.io.Serializable;

public final class MAP_USER_CMD implements Serializable {
    public static final int _CMD_BIND_SERVICE = 8;
    public static final int _CMD_DEL_SERVICE = 9;
    public static final int _CMD_GET_MOBILE_SETTING = 6;
    public static final int _CMD_GET_MOBILE_SETTING_V02 = 11;
    public static final int _CMD_QQ_LOGIN = 2;
    public static final int _CMD_QQ_REFRESH_VERIFY_PIC = 3;
    public static final int _CMD_QQ_VERIFY = 4;
    public static final int _CMD_SET_MOBILE = 7;
    public static final int _CMD_SET_MOBILE_V02 = 12;
    public static final int _CMD_UPDATE_SERVICE = 10;
    public static final int _CMD_WEIXIN_LOGIN = 1;
    public static final int _CMD_WEIXIN_LOGIN_BYCODE = 5;
    // Must be initialized before the instances below, whose constructors register themselves here.
    private static MAP_USER_CMD[] __values = new MAP_USER_CMD[12];
    /**
     * In every instance the slot is one less than the wire value. For example, CMD_BIND_SERVICE
     * takes slot 7 with value 8, so the table is ordered by value, not by the order of these
     * declarations.
     */
    public static final MAP_USER_CMD CMD_BIND_SERVICE = new MAP_USER_CMD(7, 8, "CMD_BIND_SERVICE");
    public static final MAP_USER_CMD CMD_DEL_SERVICE = new MAP_USER_CMD(8, 9, "CMD_DEL_SERVICE");
    public static final MAP_USER_CMD CMD_GET_MOBILE_SETTING = new MAP_USER_CMD(5, 6, "CMD_GET_MOBILE_SETTING");
    public static final MAP_USER_CMD CMD_GET_MOBILE_SETTING_V02 = new MAP_USER_CMD(10, 11, "CMD_GET_MOBILE_SETTING_V02");
    public static final MAP_USER_CMD CMD_QQ_LOGIN = new MAP_USER_CMD(1, 2, "CMD_QQ_LOGIN");
    public static final MAP_USER_CMD CMD_QQ_REFRESH_VERIFY_PIC = new MAP_USER_CMD(2, 3, "CMD_QQ_REFRESH_VERIFY_PIC");
    public static final MAP_USER_CMD CMD_QQ_VERIFY = new MAP_USER_CMD(3, 4, "CMD_QQ_VERIFY");
    public static final MAP_USER_CMD CMD_SET_MOBILE = new MAP_USER_CMD(6, 7, "CMD_SET_MOBILE");
    public static final MAP_USER_CMD CMD_SET_MOBILE_V02 = new MAP_USER_CMD(11, 12, "CMD_SET_MOBILE_V02");
    public static final MAP_USER_CMD CMD_UPDATE_SERVICE = new MAP_USER_CMD(9, 10, "CMD_UPDATE_SERVICE");
    public static final MAP_USER_CMD CMD_WEIXIN_LOGIN = new MAP_USER_CMD(0, 1, "CMD_WEIXIN_LOGIN");
    public static final MAP_USER_CMD CMD_WEIXIN_LOGIN_BYCODE = new MAP_USER_CMD(4, 5, "CMD_WEIXIN_LOGIN_BYCODE");
    private String __T = new String();

    private int __value;

    /**
     * Each index must be distinct and below 12, because a repeated index overwrites an earlier
     * instance and 12 or more falls outside __values.
     */
    private MAP_USER_CMD(int index, int value, String name) {
        this.__T = name;
        this.__value = value;
        __values[index] = this;
    }

    /**
     * For example, convert(5) checks slots 0 to 4 and returns CMD_WEIXIN_LOGIN_BYCODE from slot 4.
     * A value with no match ends at the assert and returns null when assertions are disabled.
     */
    public static MAP_USER_CMD convert(int i) {
        for (int index = 0; index < __values.length; index++) {
            if (__values[index].value() == i) {
                return __values[index];
            }
        }
        assert false;
        return null;
    }

    /**
     * The name must match exactly and is case-sensitive, as passed to the constructor, such as
     * "CMD_QQ_LOGIN".
     */
    public static MAP_USER_CMD convert(String name) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(name)) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public int value() {
        return this.__value;
    }

    public String toString() {
        return this.__T;
    }
}
