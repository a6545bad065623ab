/*
 * Base class for overlays drawn with GL. It holds the vertex buffer, texture-coordinate buffer and
 * texture id that subclasses fill, plus two paints shared by every instance. draw is final and
 * only calls onDraw, which does nothing here, so a subclass must override onDraw to render
 * anything.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.Paint;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public abstract class GLOverlay {
    public static Paint strokePaint;
    protected static Paint fillPaint;
    protected FloatBuffer texCoordBuffer;
    protected int textureId = 0;
    protected FloatBuffer vertexBuffer;

    static {
        // fillPaint has anti-aliasing off; GLBitmapSprite uses it to copy bitmaps into texture
        // canvases.
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(false);
    }

    protected void onDraw(GL10 gl10) {
    }

    /**
     * Returns true regardless of what onDraw did.
     */
    public final boolean draw(GL10 gl10) {
        onDraw(gl10);
        return true;
    }

    public final int getTextureId() {
        return this.textureId;
    }

    public final void setTextureId(int i) {
        this.textureId = i;
    }
}
