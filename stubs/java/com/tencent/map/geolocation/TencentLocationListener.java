// Stands in for the Tencent location SDK (no registry serves it): own code, written from its callers.
package com.tencent.map.geolocation;

/** Receives the fixes and the provider switches of a TencentLocationManager request. */
public interface TencentLocationListener {

    /** A provider ("gps", "cell" for Android's network provider) was switched off. */
    int STATUS_DISABLED = 0;
    /** A provider was switched on. */
    int STATUS_ENABLED = 1;

    /** @param error 0 for a fix, else an error code */
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
