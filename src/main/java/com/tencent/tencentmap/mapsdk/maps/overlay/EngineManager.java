package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The engines of the process: a render request reaches each registered one.
 */
public class EngineManager {
    /** An engine as the manager sees it. */
    public interface EngineCallback {
        void onRenderRequested();
    }

    private final List<EngineCallback> callbacks = new CopyOnWriteArrayList<EngineCallback>();

    public void addCallback(EngineCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(EngineCallback callback) {
        callbacks.remove(callback);
    }

    public void requestRender() {
        for (EngineCallback c : callbacks) {
            c.onRenderRequested();
        }
    }
}
