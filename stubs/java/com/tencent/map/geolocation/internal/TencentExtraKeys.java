// Stands in for the Tencent location SDK (no registry serves it): own code, written from its callers.
package com.tencent.map.geolocation.internal;

/** Switches of the location SDK. */
public class TencentExtraKeys {

    private static volatile boolean mockLocationFilter = true;

    private TencentExtraKeys() {
    }

    /** On (the default), fixes from a mock provider are dropped before they reach a listener. */
    public static void enableMockLocationFilter(boolean enable) {
        mockLocationFilter = enable;
    }

    public static boolean isMockLocationFilterEnabled() {
        return mockLocationFilter;
    }
}
