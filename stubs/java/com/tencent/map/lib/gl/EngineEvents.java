package com.tencent.map.lib.gl;

/** Stand-in for the map library's engine event types. */
public final class EngineEvents {
    private EngineEvents() {
    }

    /** Hears the native engine: it wants a frame drawn, or the data under a URL. */
    public interface Listener {
        void onRenderRequested();

        void dispatchEvent(String event);
    }
}
