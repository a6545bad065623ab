/*
 * Planar angle helpers for marker headings, treating longitude and latitude as flat x and y.
 */
package unnamed;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * Utility Class，几何算法函数库
 */
public class GeoMath {

  /**
   * 获取 base到target 选择角度
   * @param target 被选择角度
   * @param base 旋转基准
   * @return 差角
   */
  public static float normalizeAngleDiff(float base, float target) {
    float detal = base - target;
    // Folds base minus target into -180..180 for inputs within one turn: base 350 and target 10
    // give 340, then -20.
    if (detal < -180) {
      detal += 360;
    }
    if (detal > 180) {
      detal -= 360;
    }
    return detal;
  }

  /**
   * 计算两个经纬度之间的角度
   */
  public static float bearing(LatLng from, LatLng to) {
    float angle = 0;
    if (from != null && to != null) {
      double dlat = to.latitude - from.latitude;
      double dlng = to.longitude - from.longitude;
      // Gives degrees clockwise from north: due east (dlat 0) gives 90 and due north gives 0. Null
      // input yields 0.
      angle = (float) (90 - Math.atan2(dlat, dlng) / Math.PI * 180);
    }
    return angle;
  }

}
