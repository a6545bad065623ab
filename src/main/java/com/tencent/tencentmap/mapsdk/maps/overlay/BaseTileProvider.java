package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.content.Context;

/**
 * A provider of map tiles: bound to its source and the downloader of the engine's data files.
 */
public class BaseTileProvider {
    private final Context context;
    private TileSource source;
    private MapEventListener downloader;

    public BaseTileProvider(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void bindSources(TileSource source, MapEventListener downloader) {
        this.source = source;
        this.downloader = downloader;
    }
}
