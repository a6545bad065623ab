package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * What a MapRenderer starts its engine with: the engine keys, the loader of the engine's data,
 * an optional city namer and the debug switches.
 */
public class MapOptions {
    /** Debug switches: whether the engine logs. */
    public static class DebugOptions {
        private final boolean logEnabled;

        public DebugOptions(boolean logEnabled) {
            this.logEnabled = logEnabled;
        }

        public boolean isLogEnabled() {
            return logEnabled;
        }
    }

    private final EngineConfig engineConfig;
    private final MapEventListener mapEventListener;
    private final GeocodeProvider geocodeProvider;
    private final DebugOptions debugOptions;

    public MapOptions(EngineConfig engineConfig, MapEventListener mapEventListener,
                      GeocodeProvider geocodeProvider, DebugOptions debugOptions) {
        this.engineConfig = engineConfig;
        this.mapEventListener = mapEventListener;
        this.geocodeProvider = geocodeProvider;
        this.debugOptions = debugOptions;
    }

    public EngineConfig getEngineConfig() {
        return engineConfig;
    }

    public MapEventListener getMapEventListener() {
        return mapEventListener;
    }

    public GeocodeProvider getGeocodeProvider() {
        return geocodeProvider;
    }

    public DebugOptions getDebugOptions() {
        return debugOptions;
    }
}
