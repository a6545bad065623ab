package com.tencent.tencentmap.mapsdk.maps.internal;

/** Told by NavStatus when installed city data is older than the server's and is being removed. */
public interface OfflineListener {
    void onOutdatedDataFound();
}
