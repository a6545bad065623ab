package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.tencent.map.lib.basemap.data.GeoPoint;

/**
 * What the GL overlays of one map view share: the view's camera (getMap), its screen size, a
 * main-thread handler for listener calls, and the GL texture ids kept by key (textureCache for
 * markers, textureIds for tiles).
 */
public class MapContext {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TextureCache textureCache = new TextureCache();
    public final com.tencent.map.lib.gl.TextureCache textureIds = new com.tencent.map.lib.gl.TextureCache();
    public int screenWidth;
    public int screenHeight;
    private final Context context;
    private final CameraState map;

    public MapContext(Context context, CameraState map) {
        this.context = context;
        this.map = map;
        Rect screen = map.getScreenRect();
        screenWidth = screen.width();
        screenHeight = screen.height();
    }

    public Context getContext() {
        return context;
    }

    public CameraState getMap() {
        return map;
    }

    public MapParam getMapParam() {
        return map.getMapParam();
    }

    public int getWidth() {
        return screenWidth;
    }

    public int getHeight() {
        return screenHeight;
    }

    /** The point markers in navigation-centre mode stand on: the camera's centre. */
    public GeoPoint getNaviCenter() {
        return map.getCenter();
    }
}
