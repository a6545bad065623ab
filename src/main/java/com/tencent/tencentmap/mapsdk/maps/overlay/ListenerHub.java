/*
 * Registry contract for adding, removing and clearing MapListener instances.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

public interface ListenerHub {
	void clearListeners();
	void addListener(MapListener listener);
	void removeListener(MapListener listener);
}
