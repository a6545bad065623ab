package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * 带名称的点点击监听
 * 
 */
public interface OnNamedPointListener {
    /**
     * 点被点击 时回调该函数
     * 
     * @param points
     *            带名称的点
     */
    public void onPointClick(NamedGeoPoint points);
}
