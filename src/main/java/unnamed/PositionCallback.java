/*
 * Receives the route index and position of each animated step.
 */
package unnamed;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public interface PositionCallback {
	void onPosition(int preIndex, LatLng preFixPoint);
}
