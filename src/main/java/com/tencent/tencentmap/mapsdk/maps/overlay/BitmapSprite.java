/*
 * Turns one or more bitmaps into a textured quad that TextureSprite can draw, acting as its own
 * FrameSource so that drawing pulls the name and bitmaps from here. setBitmaps and setFrame pick
 * the current bitmap and call updateSize. updateSize rebuilds vertices, indices and texture
 * coordinates only when the width or height changes, and places the quad by the current frame's
 * anchor bits and the offsets. Frame numbers outside the bitmap array fall back to bitmap 0.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.tencent.map.lib.gl.GlMath;

/**
 * 图标支持多图集型
 * 
 */
public class BitmapSprite extends TextureSprite implements TextureSprite.FrameSource {

    private String name;
    private Bitmap[] bitmaps;
    private int frameIndex = 0;
    private int[] anchors;

    private int width;
    private int height;

    private int offsetX;
    private int offsetY;
    /**
     * Quad extent in y-down terms, relative to the anchor point.
     */
    private RectF bounds;

    public BitmapSprite(String name, int[] anchors, int offsetX, int offsetY, Bitmap... bitmaps) {
        // Anchors and offsets are stored before setBitmaps runs because updateSize reads them.
        setAdapter(this);
        this.anchors = anchors;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        setBitmaps(name, bitmaps);
    }

    protected void updateSize(int width, int height) {
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;

            final float w2 = width / 2f;
            final float h2 = height / 2f;

            float x1 = -w2;
            float y1 = -h2;
            float x2 = w2;
            float y2 = h2;
            
            if (anchors == null) {
                anchors = new int[]{1};
            }
            // Uses the anchor of the current frameIndex, or the first anchor if that index is out
            // of range; setFrame stores the new index before calling here, so the new frame's
            // anchor applies.
            int anchorIndex = frameIndex < 0 || frameIndex >= anchors.length ? 0 : frameIndex;
            if ((anchors[anchorIndex] & 0x100) == 0x100) {
                y1 = -height;
                y2 = 0;
            } else if ((anchors[anchorIndex] & 0x10) == 0x10) {
                y2 = height;
                y1 = 0;
            }

            if ((anchors[anchorIndex] & 0x1000) == 0x1000) {
                x2 = width;
                x1 = 0;
            } else if ((anchors[anchorIndex] & 0x10000) == 0x10000) {
                x1 = -width;
                x2 = 0;
            }

            // Worked example: a 40x20 bitmap with no anchor bits and offsetY 5 gives x1 -20 and x2
            // 20, then y1 5 and y2 -15, because the y values are swapped and moved down by offsetY
            // in the y-up quad; bounds becomes (-20, -5, 20, 15).
            x1 += offsetX;
            x2 += offsetX;
            float top = y2 - offsetY;
            y2 = y1 - offsetY;
            y1 = top;

            bounds = new RectF(x1, -y1, x2, -y2);

            float[] vertices = {
                    x1, y1, 0, // top left
                    x1, y2, 0, // bottom left
                    x2, y2, 0, // bottom right
                    x2, y1, 0
            };

            // Two triangles, 0-1-2 and 3-0-2, cover the quad.
            short[] indices = new short[]{
                    0, 1, 2, 3, 0, 2
            };

            int wPow2 = GlMath.nextPowerOfTwo(width);
            int hPow2 = GlMath.nextPowerOfTwo(height);

            // The bitmap fills only the part of the texture sized by GlMath.nextPowerOfTwo, so the
            // coordinates stop at rw and rh; if it returns 64 for a width of 40, rw is 0.625.
            float rw = (float) width / wPow2;
            float rh = (float) height / hPow2;

            float[] texCoords = new float[]{
                    0f, 0f,
                    0f, rh,
                    rw, rh,
                    rw, 0f
            };
            setBuffers(vertices, indices, texCoords);
        }
    }

    public final synchronized void setBitmaps(String name, Bitmap... bitmaps) {
        this.name = name;
        this.bitmaps = bitmaps;

        // The current frame is kept if the new array still has it; an empty array throws at
        // bitmaps[0].
        if (this.frameIndex < 0 || this.frameIndex >= bitmaps.length) {
            this.frameIndex = 0;
        }
        updateSize(bitmaps[frameIndex].getWidth(), bitmaps[frameIndex].getHeight());
    }

    @Override
    public synchronized void setFrame(int frameIndex) {
        // Stored unclamped; frameAt and the anchor lookup clamp it separately, and super.setFrame
        // resets the texture index and the transforms.
        this.frameIndex = frameIndex;
        Bitmap bitmap = frameAt(frameIndex);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (width != w || height != h) {
            updateSize(w, h);
        }
        super.setFrame(frameIndex);
    }

    /**
     * 使用缓存的纹理绘制
     * 
     * @return
     */
    @Override
    public boolean textureKey() {
        // Always true, so TextureSprite draws through its texture cache, keyed by name and frame.
        return true;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public synchronized Bitmap getBitmap(int frame) {
        return frameAt(frame);
    }

    private Bitmap frameAt(int frame) {
        // With two bitmaps, frame 5 or -1 returns bitmaps[0].
        int frameIndex = frame < 0 || frame >= bitmaps.length ? 0 : frame;
        return bitmaps[frameIndex];
    }

}
