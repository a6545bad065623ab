// Stands in for the Tencent location SDK (no registry serves it): own code, written from its callers.
package com.tencent.map.geolocation;

public class TencentLocationUtils {

    private TencentLocationUtils() {
    }

    /** True for a fix of the satellite provider. */
    public static boolean isFromGps(TencentLocation location) {
        return location != null && "gps".equals(location.getProvider());
    }
}
