package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * What the native engine calls back while it starts (handed to it with JNI.initCallback).
 */
public class EngineInitCallbacks {
}
