package com.tencent.tencentmap.mapsdk.maps.model;

/** Stand-in for the map SDK's gesture listener; coordinates are screen pixels of the map view. */
public interface TencentMapGestureListener {
    boolean onDoubleTap(float x, float y);

    boolean onSingleTap(float x, float y);

    boolean onFling(float velocityX, float velocityY);

    boolean onScroll(float x, float y);

    boolean onLongPress(float x, float y);

    boolean onDown(float x, float y);

    boolean onUp(float x, float y);

    void onMapStable();
}
