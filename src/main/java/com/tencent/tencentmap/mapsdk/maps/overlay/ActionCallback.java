package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * Lifecycle hooks that Animator2 calls on each perform, on cancel and on finish.
 */
public interface ActionCallback {
    void onStart();

    void onCancel();

    void onFinish();
}
