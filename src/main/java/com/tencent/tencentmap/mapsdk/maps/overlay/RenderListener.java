package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * Asked to draw a new frame.
 */
public interface RenderListener {
    void requestRender();
}
