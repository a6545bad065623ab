package com.tencent.tencentmap.mapsdk.maps.offlinemap;

/** Told by OfflineMapDownloader how a city's download goes: its state codes and bytes so far. */
public interface OfflineMapListener {
    void onOfflineMapStateChanged(String cityName, String provinceName, int state);

    void onDownLoad(String cityName, String provinceName, long totalSize, long downloadedSize);
}
