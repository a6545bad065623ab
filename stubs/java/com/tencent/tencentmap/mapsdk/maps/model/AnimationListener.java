package com.tencent.tencentmap.mapsdk.maps.model;

/** Stand-in for the map SDK's marker AnimationListener. */
public interface AnimationListener {
    void onAnimationStart();

    void onAnimationEnd();
}
