/*
 * Single-method listener that is handed one double value.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

public interface DoubleListener {
	void onValue(double value);
}
