package com.tencent.tencentmap.mapsdk.maps.overlay;

/**
 * Single-method callback that receives the MapParam.ScaleChange a camera move made, usable as a lambda.
 */
public interface ScaleChangeListener {
	void onScaleChanged(MapParam.ScaleChange zoomInfo);
}
