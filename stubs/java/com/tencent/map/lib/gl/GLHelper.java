package com.tencent.map.lib.gl;

import android.graphics.Bitmap;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/** Stand-in for the map library's GLHelper (GlUtil does the work). */
public final class GLHelper {
    private GLHelper() {
    }

    public static FloatBuffer makeFloatBuffer(float[] values) {
        return GlUtil.createFloatBuffer(values);
    }

    public static int createTexture(GL10 gl, Bitmap bitmap) {
        return GlUtil.loadTexture(gl, bitmap);
    }
}
