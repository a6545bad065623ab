package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * overlay 列表
 * 
 */
public class OverlayCollection extends BaseCollection<Object, Overlay> {
}
