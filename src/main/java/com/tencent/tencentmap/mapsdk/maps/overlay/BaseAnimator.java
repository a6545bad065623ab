package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * Base of the engine's animators: an animator can be copied, its values held apart.
 */
public abstract class BaseAnimator implements Cloneable {

    public BaseAnimator cloneAnimator() {
        try {
            return (BaseAnimator) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
