package com.tencent.map.lib.gl;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the map library's GlResourceCache, which holds the native engine's GL resources
 * (up to the given count) and the textures of the overlays' sprites; the stand-in engine makes
 * none, so there is nothing to free or flush.
 */
public class GlResourceCache extends TextureCache {
    private final int capacity;

    public GlResourceCache(int capacity) {
        this.capacity = capacity;
    }

    public void init() {
    }

    public void clear(GL10 gl) {
    }

    public void flush(GL10 gl) {
    }
}
