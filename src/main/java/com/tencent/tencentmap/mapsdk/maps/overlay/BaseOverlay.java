/*
 * Base for renderable overlays: each instance gets a unique string id from one shared counter, and
 * subclasses supply render().
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import com.tencent.tencentmap.mapsdk.maps.internal.InternalOverlay;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseOverlay extends InternalOverlay implements GLRenderable {

    private static AtomicInteger idCounter = new AtomicInteger(1);
    private final String id;

    {
        // incrementAndGet runs before the value is read, so the first instance gets id "2".
        id = String.valueOf(idCounter.incrementAndGet());
    }

    public void onInit() {}

    public boolean isTouchable() { return false; }

    public final String getId() {
        return id;
    }

    public abstract void render();
}
