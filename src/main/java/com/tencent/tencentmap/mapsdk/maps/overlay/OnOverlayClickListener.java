/*
 * Callback for a tapped overlay; BitmapOverlay passes itself as the argument when a tap lands
 * inside its box.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

public interface OnOverlayClickListener {
    /**
     * Overlay被点击时调用此方法
     * 
     * @param overlay
     */
    public void onClick(Object overlay);
}
