/*
 * Draws a bitmap as one textured quad placed around a fractional anchor; the drawing itself is
 * delegated to GlBitmapSprite.onDraw. The bitmap is uploaded inside a larger power-of-two texture,
 * so the texture coordinates stop at width/textureWidth and height/textureHeight and only the
 * bitmap's own pixels are sampled. The constructor, setBitmap and updateBitmap all recompute the
 * same four edges and both buffers. setOffset rebuilds only the vertex buffer, and among the
 * methods here only the constructor and updateBitmap upload texture data. containsPoint hit-tests
 * against the same edges.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.tencent.map.lib.basemap.data.DoublePoint;
import com.tencent.map.lib.gl.GLHelper;

import javax.microedition.khronos.opengles.GL10;

public class GLBitmapSprite extends GlBitmapSprite {
    /**
     * Quad edges relative to the anchor, in pixels: left = -width*originX, right = left+width, top
     * = height*originY, bottom = top-height.
     */
    private float bottom = 0.0f;
    /**
     * width2 and height2 hold the bitmap's own size, not the padded texture size, and are what
     * getWidth and getHeight return.
     */
    private int height2 = 0;
    private float left = 0.0f;
    private float originX = 0.0f;
    private float originY = 0.0f;
    private float right = 0.0f;
    private float top = 0.0f;
    private int width2 = 0;

    /**
     * f and f2 are the anchor as fractions of the bitmap size; i is an existing texture id to
     * reuse, and 0 means the bitmap is uploaded now.
     */
    public GLBitmapSprite(GL10 gl10, Bitmap bitmap, float f, float f2, int i) {
        super(bitmap);
        this.width2 = bitmap.getWidth();
        this.height2 = bitmap.getHeight();
        // texture size rounded up to a power of two
        int i2 = 2;
        // Doubles from 2 until the value reaches the width. A width of 100 gives 128, 128 stays
        // 128, and the start value of 2 means a 1-pixel bitmap still gets a 2-wide texture.
        while (i2 < this.width2) {
            i2 <<= 1;
        }
        int i3 = 2;
        while (i3 < this.height2) {
            i3 <<= 1;
        }
        // Example: a 100x40 bitmap with anchor (0.5, 1.0) gives left -50, right 50, top 40 and
        // bottom 0, so the anchor sits at the bottom centre.
        this.left = ((float) (-this.width2)) * f;
        this.right = this.left + ((float) this.width2);
        this.top = ((float) this.height2) * f2;
        this.bottom = this.top - ((float) this.height2);
        this.originX = f;
        this.originY = f2;
        // Corners in the order top-left, bottom-left, bottom-right, top-right, each with z 0,
        // forming a single quad.
        this.vertexBuffer = GLHelper.makeFloatBuffer(new float[]{this.left, this.top, 0.0f, this.left, this.bottom, 0.0f, this.right, this.bottom, 0.0f, this.right, this.top, 0.0f});
        // Fraction of the padded texture that the bitmap fills, e.g. 100/128 = 0.78125, which
        // keeps the transparent padding off the quad.
        float f3 = ((float) this.width2) / ((float) i2);
        float f4 = ((float) this.height2) / ((float) i3);
        // Texture coordinates follow the same corner order as the vertices, with v running from 0
        // at the bitmap's top row to f4.
        this.texCoordBuffer = GLHelper.makeFloatBuffer(new float[]{0.0f, 0.0f, 0.0f, f4, f3, f4, f3, 0.0f});
        if (i == 0) {
            // The bitmap is drawn into the top-left of a transparent power-of-two bitmap,
            // uploaded, and the scratch bitmap is recycled; the caller's bitmap is not recycled
            // here.
            Bitmap createBitmap = MapUtils.createBitmap(i2, i3, Bitmap.Config.ARGB_8888);
            if (createBitmap != null) {
                Canvas canvas = new Canvas(createBitmap);
                createBitmap.eraseColor(0);
                canvas.drawBitmap(bitmap, 0.0f, 0.0f, fillPaint);
                this.textureId = GLHelper.createTexture(gl10, createBitmap);
                createBitmap.recycle();
            } else {
                // If the scratch bitmap cannot be created, nothing is uploaded and textureId is 0.
                this.textureId = 0;
            }
        } else {
            // The given id is adopted without any upload, so its texture must already hold
            // matching content.
            this.textureId = i;
        }
    }

    /**
     * The rebuild is skipped when the anchor is unchanged; the texture coordinates do not depend
     * on the anchor, so they are left alone.
     */
    public void setOffset(float f, float f2) {
        if (f != this.originX || f2 != this.originY) {
            this.originX = f;
            this.originY = f2;
            this.left = ((float) (-this.width2)) * f;
            this.right = this.left + ((float) this.width2);
            this.top = ((float) this.height2) * f2;
            this.bottom = this.top - ((float) this.height2);
            this.vertexBuffer = GLHelper.makeFloatBuffer(new float[]{this.left, this.top, 0.0f, this.left, this.bottom, 0.0f, this.right, this.bottom, 0.0f, this.right, this.top, 0.0f});
        }
    }

    /**
     * Recomputes geometry and texture coordinates for a new bitmap using the current anchor, but
     * uploads nothing; textureId keeps its old content until updateBitmap or setTextureId changes
     * it.
     */
    public void setBitmap(Bitmap bitmap) {
        this.width2 = bitmap.getWidth();
        this.height2 = bitmap.getHeight();
        int i = 2;
        while (i < this.width2) {
            i <<= 1;
        }
        int i2 = 2;
        while (i2 < this.height2) {
            i2 <<= 1;
        }
        this.left = ((float) (-this.width2)) * this.originX;
        this.right = this.left + ((float) this.width2);
        this.top = ((float) this.height2) * this.originY;
        this.bottom = this.top - ((float) this.height2);
        this.vertexBuffer = GLHelper.makeFloatBuffer(new float[]{this.left, this.top, 0.0f, this.left, this.bottom, 0.0f, this.right, this.bottom, 0.0f, this.right, this.top, 0.0f});
        float f = ((float) this.width2) / ((float) i);
        float f2 = ((float) this.height2) / ((float) i2);
        this.texCoordBuffer = GLHelper.makeFloatBuffer(new float[]{0.0f, 0.0f, 0.0f, f2, f, f2, f, 0.0f});
    }

    /**
     * Does the same as setBitmap, then uploads the new bitmap into a fresh texture id; the
     * previous id is overwritten and not deleted here.
     */
    public void updateBitmap(GL10 gl10, Bitmap bitmap) {
        this.width2 = bitmap.getWidth();
        this.height2 = bitmap.getHeight();
        int i = 2;
        while (i < this.width2) {
            i <<= 1;
        }
        int i2 = 2;
        while (i2 < this.height2) {
            i2 <<= 1;
        }
        this.left = ((float) (-this.width2)) * this.originX;
        this.right = this.left + ((float) this.width2);
        this.top = ((float) this.height2) * this.originY;
        this.bottom = this.top - ((float) this.height2);
        this.vertexBuffer = GLHelper.makeFloatBuffer(new float[]{this.left, this.top, 0.0f, this.left, this.bottom, 0.0f, this.right, this.bottom, 0.0f, this.right, this.top, 0.0f});
        float f = ((float) this.width2) / ((float) i);
        float f2 = ((float) this.height2) / ((float) i2);
        this.texCoordBuffer = GLHelper.makeFloatBuffer(new float[]{0.0f, 0.0f, 0.0f, f2, f, f2, f, 0.0f});
        Bitmap createBitmap = MapUtils.createBitmap(i, i2, Bitmap.Config.ARGB_8888);
        if (createBitmap != null) {
            Canvas canvas = new Canvas(createBitmap);
            createBitmap.eraseColor(0);
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, fillPaint);
            this.textureId = GLHelper.createTexture(gl10, createBitmap);
            createBitmap.recycle();
            return;
        }
        this.textureId = 0;
    }

    @Override
    public void onDraw(GL10 gl10) {
        // Blends with GL_ONE, GL_ONE_MINUS_SRC_ALPHA (premultiplied alpha) while this sprite
        // draws, then sets GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA for whatever draws next.
        gl10.glBlendFunc(1, 771);
        super.onDraw(gl10);
        gl10.glBlendFunc(770, 771);
    }

    @Override
    public int getWidth() {
        return this.width2;
    }

    @Override
    public int getHeight() {
        return this.height2;
    }

    /**
     * Checks whether (f, f2) lies in the box around doublePoint spanned by the absolute edge
     * distances. With the 100x40 example at point (200, 300), x must be 150..250 and y must be
     * 260..300.
     */
    public boolean containsPoint(float f, float f2, DoublePoint doublePoint) {
        if (f < doublePoint.x - Math.abs(this.left) || f > doublePoint.x + Math.abs(this.right) || f2 > doublePoint.y + Math.abs(this.bottom) || f2 < doublePoint.y - Math.abs(this.top)) {
            return false;
        }
        return true;
    }

    public float getLeft() {
        return this.left;
    }

    public float getRight() {
        return this.right;
    }

    public float getTop() {
        return this.top;
    }

    public float getBottom() {
        return this.bottom;
    }
}
