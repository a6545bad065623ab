/*
 * Holds the settings BitmapOverlay reads for an icon: position, named bitmaps, clickability,
 * per-frame anchor bits, level, hidden flag, padding and offsets. Setters return this so that
 * calls can be chained.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.tencent.map.lib.basemap.data.GeoPoint;

/**
 * 图标可绘制实例
 * 
 */
public class IconOptions {

    protected String name;

    private Bitmap[] bitmaps;
    private GeoPoint position;
    private boolean clickable = false;

    private int[] anchors;

    private int level;
    private boolean hidden;
    /**
     * When non-null, BitmapOverlay.onTap uses its left and top as a shift and its width and height
     * as the hit box size.
     */
    private Rect padding;

    private int offsetX;
    private int offsetY;

    public IconOptions setPosition(GeoPoint position) {
        this.position = position;
        return this;
    }

    public GeoPoint getPosition() {
        return position;
    }

    public IconOptions setIcons(String name, Bitmap... bitmaps) {
        this.name = name;
        this.bitmaps = bitmaps;
        return this;
    }

    public Rect getPadding() {
        return this.padding;
    }

    public Bitmap[] getBitmaps() {
        return bitmaps;
    }

    public String getName() {
        return name;
    }

    public IconOptions setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public boolean isClickable() {
        return clickable;
    }

    public IconOptions setAnchors(int... anchors) {
        this.anchors = anchors;
        return this;
    }

    public int[] getAnchors() {
        // A missing anchors array is replaced in place with {0x11}, so both this getter and
        // getAnchor store the default.
        if (anchors == null) {
            this.anchors = new int[]{0x11};
        }

        return anchors;
    }

    public int getAnchor(int index) {
        if (this.anchors == null) {
            this.anchors = new int[]{0x11};
        }
        // Indexes outside the array read the first anchor; index 3 with two anchors returns
        // anchors[0].
        if (index < 0 || index >= this.anchors.length) {
            index = 0;
        }
        return this.anchors[index];
    }

    public int getLevel() {
        return this.level;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }
}
