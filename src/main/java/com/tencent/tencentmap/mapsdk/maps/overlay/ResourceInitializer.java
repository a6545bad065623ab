package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.content.Context;

import java.io.File;

/**
 * Prepares, once per process, the directory the engine keeps its map data in.
 */
public final class ResourceInitializer {
    private ResourceInitializer() {
    }

    public static File init(Context context) {
        File dir = new File(context.getFilesDir(), "tencentmap");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }
}
