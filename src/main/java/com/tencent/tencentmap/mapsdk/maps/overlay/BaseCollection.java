package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * The base of the engine's keyed collections (OverlayCollection: overlays by key).
 */
public class BaseCollection<K, V> {
}
