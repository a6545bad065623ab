/*
 * Blank test: true for null strings or strings that are empty after trimming.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

public class StringUtils2 {
    public static boolean isBlank(String str) {
        return (str == null) || (str.trim().length() == 0);
    }
}
