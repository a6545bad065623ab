/*
 * Places one icon on the map at a geographic position and answers taps on it. Construction copies
 * the name, anchors, offsets and bitmaps from IconOptions into a BitmapSprite, and draw hands that
 * sprite to the renderer at the position while visible. onTap and getBounds both project the
 * position to the screen and build a box around it from the current frame's bitmap size, anchor
 * bits and offsets. onTap then switches the sprite to frame 1 on a hit and frame 0 on a miss, so a
 * tap changes what the next draw shows.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tencent.map.lib.basemap.data.DoublePoint;
import com.tencent.map.lib.basemap.data.GeoPoint;

/**
 * 图标图层
 * 
 */
public class BitmapOverlay implements Overlay {

    /**
     * Called with this overlay whenever onTap finds the tap inside the hit box.
     */
    protected OnOverlayClickListener listener;
    protected BitmapSprite sprite;
    protected IconOptions options;

    /**
     * Gates both draw and onTap; the constructor sets it to true.
     */
    private boolean visible;
    /**
     * Last projected screen position, overwritten by every getBounds call.
     */
    protected DoublePoint screenPoint = new DoublePoint();
    /**
     * Static, so one projected point is shared by every BitmapOverlay instance and rewritten by
     * each onTap.
     */
    protected static DoublePoint tapPoint;

    public BitmapOverlay(IconOptions options) {
        this.options = options;
        // The sprite copies the offsets and takes the anchors array now, so a later setAnchors on
        // the options reaches onTap and getBounds but not the sprite's quad.
        this.sprite = new BitmapSprite(this.options.getName(), this.options.getAnchors(), this.options.getOffsetX(), this.options.getOffsetY(), this.options.getBitmaps());
        this.visible = true;
    }

    @Override
    public void draw(OverlayRenderer renderer, Projection2 projection) {
        if (isVisible()) {
            if (sprite != null) {
                renderer.drawOverlay(options.getPosition(), sprite, options.isClickable(), options.getLevel(),
                		options.isHidden());
            }
        }
    }

    @Override
    public boolean onTap(Projection2 projection, float x, float y) {
        
        boolean tapped = false;
        if (isVisible()) {
            tapPoint = projection.toDoublePoint(this.options.getPosition());           
            Bitmap bitmap = sprite.getBitmap(sprite.getTextureIndex());

            // The hit box is at least 40 screen units on each side so small icons stay easy to
            // tap; a 30x60 bitmap gives a 40x60 box.
            int vWidth = Math.max(bitmap.getWidth(), 40); 
            int vHeight = Math.max(bitmap.getHeight(), 40);
            int fvWidth = vWidth / 2;
            int fvHeight = vHeight / 2;   

            RectF rect = new RectF();

            rect.left = (float) (tapPoint.x - fvWidth);
            rect.right = (float) (tapPoint.x + fvWidth);

            rect.top = (float) (tapPoint.y - fvHeight);
            rect.bottom = (float) (tapPoint.y + fvHeight);

            // Worked example: with the default anchor 0x11 at screen point (100, 200) and a 40x60
            // box, bit 0x10 is set and neither horizontal bit is, so the box spans left 80, right
            // 120, top 140, bottom 200 and sits above the point.
            int anchor = options.getAnchor(sprite.getTextureIndex());

            if ((anchor & 0x1000) == 0x1000) {
                // left
                rect.left = (float) (tapPoint.x);
                rect.right = (float) (tapPoint.x + vWidth);
            } else if ((anchor & 0x10000) == 0x10000) {
                // right
                rect.left = (float) (tapPoint.x - vWidth);
                rect.right = (float) (tapPoint.x);
            }

            // With bit 0x100 the box hangs below the point, with 0x10 it sits above it, and with
            // neither it stays centred vertically.
            if ((anchor & 0x100) == 0x100) {
                rect.top = (float) tapPoint.y;
                rect.bottom = (float) (tapPoint.y + vHeight);
            } else if ((anchor & 0x10) == 0x10) {
                rect.top = (float) (tapPoint.y - vHeight);
                rect.bottom = (float) tapPoint.y;
            }

            int offX = options.getOffsetX();
            int offY = options.getOffsetY();
            rect.left += offX;
            rect.right += offX;

            rect.top += offY;
            rect.bottom += offY;

            // A padding rect overrides the computed size: its left and top shift the box, and its
            // width and height become the box's size.
            Rect premargin = options.getPadding();
            if (premargin != null) {
                rect.left += premargin.left;
                rect.top += premargin.top;
                rect.right = rect.left + premargin.width();
                rect.bottom = rect.top + premargin.height();
            }

            tapped = rect.contains(x, y);
            // With a single bitmap, BitmapSprite falls back to bitmap 0 when asked for frame 1.
            if (tapped) {
                // 选择第二个图标作为选中图标
                sprite.setFrame(1);
            } else {
                // 选择第一个图标作为选中图标
                sprite.setFrame(0);
            }
            // 点击
            if (tapped && listener != null) {
                listener.onClick(this);
            }
        }
        return tapped;
    }

    /**
     * Builds the same box from the real bitmap size, without the 40-unit minimum or the padding
     * that onTap applies, and converts its corners to geographic coordinates; returns null when
     * the sprite, options or position is missing.
     */
    public Rect getBounds(Projection2 projection) {

        if (sprite == null || options == null || options.getPosition() == null) {
            return null;
        }

        screenPoint = projection.toDoublePoint(getPosition());

        DoublePoint tl = new DoublePoint();
        DoublePoint br = new DoublePoint();

        Bitmap bitmap = sprite.getBitmap(sprite.getTextureIndex());
        final int vWidth = bitmap.getWidth();
        final int vHeight = bitmap.getHeight();
        final int fvWidth = vWidth / 2;
        final int fvHeight = vHeight / 2;

        tl.x = (double) (screenPoint.x - fvWidth);
        br.x = (double) (screenPoint.x + fvWidth);

        tl.y = (double) (screenPoint.y - fvHeight);
        br.y = (double) (screenPoint.y + fvHeight);

        int anchor = options.getAnchor(sprite.getTextureIndex());
        if ((anchor & 0x1000) == 0x1000) {
            // left
            tl.x = (double) (screenPoint.x);
            br.x = (double) (screenPoint.x + vWidth);
        } else if ((anchor & 0x10000) == 0x10000) {
            // right
            tl.x = (double) (screenPoint.x - vWidth);
            br.x = (double) (screenPoint.x);
        }

        if ((anchor & 0x100) == 0x100) {
            tl.y = (double) (screenPoint.y);
            br.y = (double) (screenPoint.y + vHeight);
        } else if ((anchor & 0x10) == 0x10) {
            tl.y = (double) (screenPoint.y - vHeight);
            br.y = (double) (screenPoint.y);
        }

        int offX = options.getOffsetX();
        int offY = options.getOffsetY();
        tl.x += (double) offX;
        br.x += (double) offX;

        tl.y += (double) offY;
        br.y += (double) offY;

        GeoPoint tlp = projection.toGeoPoint(tl);
        GeoPoint brp = projection.toGeoPoint(br);
        // The Rect's top takes the lower corner's latitude and its bottom the upper corner's, with
        // longitudes in left and right, all in GeoPoint's E6 units.
        Rect rect = new Rect(tlp.getLongitudeE6(), brp.getLatitudeE6(), brp.getLongitudeE6(), tlp.getLatitudeE6());

        return rect;
    }

    public void setPosition(GeoPoint position) {
        options.setPosition(position);
    }

    public GeoPoint getPosition() {
        return options.getPosition();
    }

    /**
     * The sprite's quad is rebuilt only if the current frame's new bitmap differs in size.
     */
    public void setBitmaps(String name, Bitmap... bitmaps) {
        sprite.setBitmaps(name, bitmaps);
    }

    public boolean isVisible() {
        return visible;
    }

}
