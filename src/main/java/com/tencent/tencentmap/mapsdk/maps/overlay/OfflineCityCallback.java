package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.util.List;

/** Told by OfflineCityManager when a newer city config has been fetched and merged. */
public interface OfflineCityCallback {
    void onCitiesLoaded(List<OfflineCity> cities);
}
