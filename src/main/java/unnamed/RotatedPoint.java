/*
 * Holds a target position and the marker heading wanted there.
 */
package unnamed;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

class RotatedPoint {
  public float rotateAngle;
  public LatLng position;
}
