package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * Single-method callback that receives a MapParam.ScaleInfo, usable as a lambda.
 */
public interface ScaleChangeListener {
	void onScaleChanged(MapParam.ScaleInfo zoomInfo);
}
