package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * Asked for frames, and told when the camera's MapParam changes (ActionScheduler counts such a
 * change as a touch of the map).
 */
public interface RenderRequester {
    void requestRender();

    void onMapParamChanged(MapParam param);
}
