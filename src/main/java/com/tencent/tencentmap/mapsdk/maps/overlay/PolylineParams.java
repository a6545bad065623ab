package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.Rect;

import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.ArrayList;

/**
 * What a LineOverlay draws: its points with their colour runs (a colour starts at each index of
 * startIndexes), its textures, width, alpha, arrow, cap and bezier settings, as the engine's line
 * calls take them. A PolylineLayer fills it through the setters: its texture runs (ids and the
 * indexes they start at) are the colour runs, its line type is the draw type, its scale the
 * opacity, and bezier control points come from the route points.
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
    public GeoPoint bezierP1;
    public GeoPoint bezierP2;
    public GeoPoint bezierP3;
    public boolean naviErase;
    public boolean drawable = true;
    public final Rect visibleRect = new Rect();

    public void setUseTexture(boolean useTexture) {
        this.useTexture = useTexture;
    }

    public void setTexture(String name, String capName, int count) {
        texture = name;
        secondaryTexture = capName;
        textureOptions = count;
    }

    public void setArrow(boolean arrow) {
        drawArrow = arrow;
    }

    public void setPoints(ArrayList<GeoPoint> points) {
        pointList = points;
    }

    public void setZoomLevel(int level) {
        zoomLevel = level;
    }

    public void setTextureOffsets(int[] offsets) {
        startIndexes = offsets;
    }

    public void setTextureIds(int[] ids) {
        colors = ids;
    }

    public void setScale(float scale) {
        alpha = scale;
    }

    public void setLineType(int type) {
        textureSlot = type;
    }

    public void setAboveMaskLayer(boolean above) {
        libState = above ? 1 : 0;
    }

    /** Order 1 to 3; the first, middle and last route points are the control points. */
    public void setBezier(int order, ArrayList<GeoPoint> points) {
        bezierMode = order;
        if (points != null && !points.isEmpty()) {
            bezierP1 = points.get(0);
            bezierP2 = points.get(points.size() / 2);
            bezierP3 = points.get(points.size() - 1);
        }
    }

    public void setErase(boolean erase) {
        naviErase = erase;
    }
}
