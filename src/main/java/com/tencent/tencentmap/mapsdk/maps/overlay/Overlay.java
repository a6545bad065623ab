package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * Overlayers的顶级接口
 * 
 */
public interface Overlay {

    /**
     * Draws this overlay through the renderer. The projection converts between geo and screen
     * points.
     */
    public void draw(OverlayRenderer renderer, Projection2 map2);

    /**
     * 在该Overlay上点击时回调该方法
     * 
     * @param map2
     * @param x
     *            点击位置的X坐标
     * @param y
     *            点击位置的Y坐标
     * @return 己点击了此Overlay返回true,否则返回false
     */
    public boolean onTap(Projection2 map2, float x, float y);
}
