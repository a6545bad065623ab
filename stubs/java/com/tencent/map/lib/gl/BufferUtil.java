package com.tencent.map.lib.gl;

import java.nio.FloatBuffer;

/** Stand-in for the map library's BufferUtil (GlUtil does the work). */
public final class BufferUtil {
    private BufferUtil() {
    }

    public static FloatBuffer toFloatBuffer(float[] values) {
        return GlUtil.createFloatBuffer(values);
    }
}
