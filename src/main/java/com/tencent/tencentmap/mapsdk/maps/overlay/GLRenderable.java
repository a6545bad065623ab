/*
 * Contract for items that can be drawn with GL, hit-tested at a point, asked whether they are
 * ready, and released.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import javax.microedition.khronos.opengles.GL10;

public interface GLRenderable {
    void draw(GL10 gl10);

    boolean hitTest(float f, float f2);

    boolean isReady();

    void recycle();
}
