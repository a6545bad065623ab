// Stands in for the Tencent location SDK (no registry serves it): own code, written from its callers.
package com.tencent.map.geolocation;

/** A point of interest near a fix; the stand-in finds none (no geocoding). */
public interface TencentPoi {
}
