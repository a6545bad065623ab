package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.Rect;

import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.ArrayList;

/**
 * What a LineOverlay draws: its points with their colour runs (a colour starts at each index of
 * startIndexes), its textures, width, alpha, arrow, cap and bezier settings, as the engine's line
 * calls take them.
 */
public class PolylineParams {
    public ArrayList<GeoPoint> pointList;
    public int[] startIndexes;
    public int[] colors;
    public String texture;
    public String secondaryTexture;
    public int textureSlot;
    public int textureOptions;
    public boolean useTexture = true;
    public int libState;
    public boolean drawArrow;
    public int arrowStyle;
    public boolean drawCap;
    public float alpha = 1f;
    public float lineWidth;
    public int zoomLevel;
    public int bezierMode;
    public int bezierP1;
    public int bezierP2;
    public int bezierP3;
    public boolean naviErase;
    public boolean drawable = true;
    public final Rect visibleRect = new Rect();

    public void setUseTexture(boolean useTexture) {
        this.useTexture = useTexture;
    }
}
