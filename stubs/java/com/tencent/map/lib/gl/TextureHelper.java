package com.tencent.map.lib.gl;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import javax.microedition.khronos.opengles.GL10;

/** Stand-in for the map library's TextureHelper: textures need power-of-two sides. */
public final class TextureHelper {
    private TextureHelper() {
    }

    /** The bitmap, or a copy of it in the top-left of a power-of-two sized one. */
    public static Bitmap toTextureBitmap(Bitmap bitmap) {
        int w = GlMath.nextPowerOfTwo(bitmap.getWidth());
        int h = GlMath.nextPowerOfTwo(bitmap.getHeight());
        if (w == bitmap.getWidth() && h == bitmap.getHeight()) {
            return bitmap;
        }
        Bitmap sized = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(sized).drawBitmap(bitmap, 0, 0, null);
        return sized;
    }

    public static int loadTexture(GL10 gl, Bitmap bitmap) {
        return GlUtil.loadTexture(gl, bitmap);
    }
}
