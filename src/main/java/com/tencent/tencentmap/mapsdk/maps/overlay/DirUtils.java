package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.io.File;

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

    /** True when the path names no folder that exists. */
    public static boolean isInvalid(String path) {
        return isEmpty(path) || !new File(path).isDirectory();
    }
}
