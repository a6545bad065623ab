package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.content.Context;

/**
 * What the native engine calls back while it starts (handed to it with JNI.initCallback): the
 * view it starts for, with its keys and city namer. Start and end are logged.
 */
public class EngineInitCallbacks {
    private final Context context;
    private final MapViewContext view;
    private final EngineConfig config;
    private final GeocodeProvider geocodeProvider;

    public EngineInitCallbacks(Context context, MapViewContext view, EngineConfig config, GeocodeProvider geocodeProvider) {
        this.context = context;
        this.view = view;
        this.config = config;
        this.geocodeProvider = geocodeProvider;
    }

    public void onInitStart() {
        Logger.info("engine init start");
    }

    public void onInitFinish() {
        Logger.info("engine init finish");
    }
}
