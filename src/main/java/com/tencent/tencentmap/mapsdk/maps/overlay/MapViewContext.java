/*
 * Single access point from which map components reach the camera state, listeners, overlay layer,
 * projection, engine, parameters, viewport and model.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.Rect;

public interface MapViewContext {
	public CameraState getCameraState();

	public ListenerHub getListenerHub();

	public OverlayLayer getOverlayLayer();
	
	public Projection2 getProjection();
	
	public MapEngine getMapEngine();
	
	public MapParam getMapParam();
	
	public Rect getViewport();

	public MapModel getMapModel();
}
