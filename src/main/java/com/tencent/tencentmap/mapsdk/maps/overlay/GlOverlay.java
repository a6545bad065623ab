package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * An overlay that draws itself with GL ahead of the engine's annotations: OverlayLayer calls
 * preDraw in the order its draw mode gives.
 */
public interface GlOverlay extends Overlay {
    void preDraw(OverlayRenderer renderer, Projection2 projection);
}
