package com.tencent.tencentmap.mapsdk.maps.overlay;

/** Told by OfflineMapDownloader, once its queue is empty, how many cities it finished. */
public interface DownloadCallback {
    void finishedDownloadCitys(int count);
}
