/*
 * Runnable that frees a map engine's native instance if it has one, then zeroes the handle so a
 * second run does nothing.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

class EngineDestroyTask implements Runnable {

    final MapEngine engine;

    EngineDestroyTask(MapEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        if (engine.engineHandle != 0) {
            engine.jni.nativeDestroyEngine(engine.engineHandle);
            engine.engineHandle = 0;
        }
    }
}
