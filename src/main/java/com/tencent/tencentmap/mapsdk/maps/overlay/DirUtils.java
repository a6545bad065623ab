package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * Checks on the names and paths the map engine is given.
 */
public final class DirUtils {

    private DirUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
