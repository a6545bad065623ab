/*
 * Feeds single target points into a MarkerAnimQueue, one per moveTo call. lastPoint remembers the
 * previous request, not where the marker is drawn.
 */
package unnamed;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * 位移动画
 */
public class MarkerMover {

  private MarkerAnimQueue animator = null;
  private LatLng lastPoint = null;

  public MarkerMover(Marker marker) {
    this.animator = new MarkerAnimQueue(marker);
  }

  /**
   * moveTo
   */
  public synchronized void moveTo(LatLng endPt, float moveAngle) {
    if (endPt == null) {
      return;
    }
    List<RotatedPoint> points = new ArrayList<RotatedPoint>();
    if (lastPoint != null) {
      float dis = (float) PointConverter.distance(lastPoint.latitude, lastPoint.longitude, endPt.latitude,
          endPt.longitude);
      // 距离过远时丢弃未播放的动画
      if (dis > 2000f) {
        animator.clear();
      }
    }
    RotatedPoint rp = new RotatedPoint();
    rp.position = endPt;
    rp.rotateAngle = moveAngle;
    points.add(rp);
    animator.enqueue(points); // 显示动画
    lastPoint = endPt;
  }

}
