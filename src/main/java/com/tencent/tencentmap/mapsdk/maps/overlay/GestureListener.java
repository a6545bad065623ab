/*
 * A subclass overrides only the callbacks it cares about. Every other callback keeps returning
 * false, so those gestures stay unconsumed.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.PointF;

/**
 * Receives the map's touch gestures (coordinates in screen pixels). Each answer says whether the
 * gesture was used up; by default none is.
 */
public abstract class GestureListener {
    public boolean onDown(float x, float y) {
        return false;
    }

    public boolean onUp(float x, float y) {
        return false;
    }

    public boolean onPointerUp(float x, float y) {
        return false;
    }

    public boolean onSingleTap(float x, float y) {
        return false;
    }

    public boolean onDoubleTap(float x, float y) {
        return false;
    }

    /**
     * Unlike the tap callbacks, a long press is reported without a position.
     */
    public boolean onLongPress() {
        return false;
    }

    public boolean onDrag(float x, float y) {
        return false;
    }

    public boolean onFling(float x, float y) {
        return false;
    }

    public boolean onScrollEnd(float x, float y) {
        return false;
    }

    public boolean onZoomBegin(float x, float y) {
        return false;
    }

    public boolean onZoomChange(float x, float y) {
        return false;
    }

    public boolean onZoom(float scale) {
        return false;
    }

    /**
     * Carries both pointer positions plus a zoom factor and speed as doubles, unlike onZoom's
     * single float scale.
     */
    public boolean onTwoPointerZoom(PointF from, PointF to, double factor, double speed) {
        return false;
    }

    public boolean onRotateBegin() {
        return false;
    }

    /**
     * Gets both pointer positions and the rotation as a float, while onRotateBegin takes no
     * arguments.
     */
    public boolean onRotate(PointF point1, PointF point2, float rotation) {
        return false;
    }

    /**
     * Takes no arguments, so it reports only that a gesture finished.
     */
    public boolean onGestureEnd() {
        return false;
    }
}
