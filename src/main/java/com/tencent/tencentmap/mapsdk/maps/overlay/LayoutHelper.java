/*
 * Singleton that places image views in a row inside a FrameLayout by setting each view's left
 * margin from its index.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.widget.FrameLayout;
import android.widget.ImageView;

public class LayoutHelper {

    /**
     * The instance is created on the first getInstance call, when the JVM initializes this holder
     * class.
     */
    static class InstanceHolder {
        public static final LayoutHelper INSTANCE = new LayoutHelper();

        InstanceHolder() {
        }
    }

    public static LayoutHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void layoutView(ImageView imageView, FrameLayout.LayoutParams layoutParams, int i, int i2) {
        // Only the width and height of the passed params are kept; a new params object replaces
        // it, so its other margins and gravity are dropped. For example, i 2 and i2 48 give a left
        // margin of 96, and gravity 16 is Gravity.CENTER_VERTICAL.
        layoutParams = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
        layoutParams.leftMargin = i * i2;
        layoutParams.gravity = 16;
        imageView.setLayoutParams(layoutParams);
    }
}
