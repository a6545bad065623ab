package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * Downloads the map engine's data files (through HttpUtil, so the server setting applies).
 */
public final class TileDownloader {
    private static final TileDownloader INSTANCE = new TileDownloader();

    private TileDownloader() {
    }

    public static TileDownloader getInstance() {
        return INSTANCE;
    }

    /** The file's bytes, or null when the server gave none. */
    public byte[] download(String url) throws Exception {
        HttpResponse2 response = HttpUtil.httpGet(url, "androidsdk");
        return response == null ? null : response.data;
    }
}
