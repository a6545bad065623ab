package com.tencent.map.lib.gl;

import java.nio.FloatBuffer;

/** Stand-in for the map library's BufferUtils (GlUtil does the work). */
public final class BufferUtils {
    private BufferUtils() {
    }

    public static FloatBuffer toFloatBuffer(float[] values) {
        return GlUtil.createFloatBuffer(values);
    }
}
