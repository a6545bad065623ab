package com.tencent.map.lib.gl;

/** Stand-in for the map library's engine event types. */
public final class EngineEvents {
    private EngineEvents() {
    }

    /** Hears the native engine's events; the stand-in engine raises none. */
    public interface Listener {
    }
}
