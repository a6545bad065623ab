package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * The file name a map resource is kept under. The SDK here keeps one set of icons for every
 * screen, so a name stays as it is.
 */
public final class ResourceNameUtil {
    private ResourceNameUtil() {
    }

    public static String resolveName(String name) {
        return name;
    }
}
