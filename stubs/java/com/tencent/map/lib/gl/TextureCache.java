package com.tencent.map.lib.gl;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the map library's TextureCache: GL texture ids by key. */
public class TextureCache {
    private final Map<String, Integer> ids = new HashMap<String, Integer>();

    /** The texture id kept under the key, or 0. */
    public synchronized int get(String key) {
        Integer id = ids.get(key);
        return id == null ? 0 : id;
    }

    public synchronized void put(String key, int textureId) {
        ids.put(key, textureId);
    }
}
