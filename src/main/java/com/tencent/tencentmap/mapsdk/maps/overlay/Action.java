/*
 * Single-method contract for a unit of work run through perform.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

public interface Action {
	void perform();
}
