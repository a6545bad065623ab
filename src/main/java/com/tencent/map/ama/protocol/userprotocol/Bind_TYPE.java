/*
 * Enum-like set of six account binding kinds, each instance holding a name and an int code. Each
 * private constructor call appends its instance to __values in declaration order. Both convert
 * methods scan that array in a linear search, one matching by code and one by name.
 */
package com.tencent.map.ama.protocol.userprotocol;

import java.io.Serializable;

public final class Bind_TYPE implements Serializable{

    public static final int _IMEI = 1;
    public static final int _PHONE = 2;
    public static final int _QQ = 4;
    public static final int _QQ_WEIBO = 6;
    public static final int _SINA = 5;
    public static final int _WEIXIN = 3;

    // must be initialized before the instances below register themselves
    private static Bind_TYPE[] __values = new Bind_TYPE[6];
    private static int __index = 0;

    public static final Bind_TYPE IMEI = new Bind_TYPE("IMEI", _IMEI);
    public static final Bind_TYPE PHONE = new Bind_TYPE("PHONE", _PHONE);
    public static final Bind_TYPE WEIXIN = new Bind_TYPE("WEIXIN", _WEIXIN);
    public static final Bind_TYPE QQ = new Bind_TYPE("QQ", _QQ);
    public static final Bind_TYPE SINA = new Bind_TYPE("SINA", _SINA);
    public static final Bind_TYPE QQ_WEIBO = new Bind_TYPE("QQ_WEIBO", _QQ_WEIBO);

    public int value() {
        return __value;
    }

    /**
     * Returns the instance with the matching code. For example, convert(3) finds WEIXIN at index
     * 2. An unknown code trips the assert when assertions are enabled; otherwise the method
     * returns null.
     */
    public static Bind_TYPE convert(int value) {
        for(int i = 0; i < __values.length; i ++) {
            if(__values[i].value() == value)
                return __values[i];
        }
        assert false;
        return null;
    }

    /**
     * Matches the exact, case-sensitive name given at construction, such as "QQ_WEIBO". A miss
     * gives the same null result as convert(int).
     */
    public static Bind_TYPE convert(String name) {
        for(int i = 0; i < __values.length; i ++) {
            if(__values[i].toString().equals(name))
                return __values[i];
        }
        assert false;
        return null;
    }

    public String toString() {
        return __T;
    }

    private Bind_TYPE(String s, int value) {
        __T = s;
        __value = value;
        // __values has exactly six slots, so adding a seventh constant also requires enlarging the
        // array; otherwise class initialization fails on the extra store.
        __values[__index++] = this;
    }

    private String __T = new String();
    private int __value = 0;
}
