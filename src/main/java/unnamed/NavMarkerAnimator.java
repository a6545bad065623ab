/*
 * Moves a navigation marker along Route.points by vertex index. updateWalkPosition checks its
 * input, then either jumps straight to a point through showToEndPoint or builds a batch of
 * NavAutoAnimParam steps. The batch has one step for each route vertex passed since the stored
 * index, plus one for the reported point, and is queued to play over speed seconds. preIndex and
 * preCenter hold the last position handed to the animator and are where the next batch starts.
 * AnimationForwarder relays each step's index and center to the PositionCallback.
 */
package unnamed;

import com.tencent.map.ama.route.data.Route;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.navigation.NavAutoAnimParam;
import com.tencent.tencentmap.navisdk.adapt.NavUtils;

import java.util.ArrayList;
import java.util.List;

public class NavMarkerAnimator {

	private AnimationQueue animator;
	private Route route;
	private boolean started = false;
	private int preIndex = -1;
	private LatLng preCenter = null;
	/**
	 * Example: 10 gives a 10000 ms batch duration and a jump threshold of 2000 distance units.
	 */
	private int speed = 10; // 动画时长(秒)，跳点的距离阈值为其200倍
	
	public NavMarkerAnimator(Marker marker,  PositionCallback positionCallback) {
		animator = new AnimationQueue(new MarkerActionExecutor(marker), new AnimationForwarder(this, positionCallback));

	}

	/**
	 * 修改速度
	 */
	public synchronized void setSpeed(int pixel) {
		speed = pixel;
	}

	/**
	 * 设置路线
	 */
	public synchronized void setRoute(Route route) {
		// A null or empty route is ignored, and the previous route stays in use.
		if (route != null && route.points != null && route.points.size() != 0) {
			this.route = route;
			// 重置状态
			preIndex = -1;
			preCenter = null;
			// With started false, the next update jumps instead of animating.
			started = false;
		}
	}

	/**
	 * 车辆在路线中的索引
	 * 
	 * @param preIndex
	 *            路线的索引
	 * @param point
	 *            车辆所在经纬度
	 * @param rotate
	 *            旋转角度
	 * @param last
	 *            为true时直接显示到该点
	 */
	public synchronized void updateWalkPosition(int preIndex, LatLng point,
			float rotate, boolean last) {
		NavUtils.logDebug("animation walkedOnRoute preIndex:" + preIndex + " point:"
				+ point + " mPreIndex:" + this.preIndex);
		// 入参做检测
		if (preIndex < 0 || point == null) {
			return;
		}
		// 旧游标大于新游标则返回
		if (this.preIndex > preIndex) {
			return;
		}
		// 线路不正确也返回
		if (route == null || route.points == null || route.points.size() == 0) {
			return;
		}
		// 新游标>数组链表终点的索引，也返回
		if (preIndex > route.points.size() - 1) {
			return;
		}

		if (last) {// 直接显示到该点
			showToEndPoint(preIndex, point, rotate);
			return;
		}

		if (!started) {// 开始导航直接显示箭头
			showToEndPoint(preIndex, point, rotate);
			started = true;
			return;
		}
		// With no prior index, animation starts from route vertex 0.
		if (this.preIndex < 0) {// 第一个位置
			this.preIndex = 0;
			this.preCenter = NavUtils.toLatLng(route.points.get(0));
		}
		if (this.preCenter == null) {
			this.preCenter = NavUtils.toLatLng(route.points.get(this.preIndex));
			if (this.preCenter == null) {
				return;
			}
		}
		
		if (preCenter != null) {
			// 同一游标上没有比上次更远离该路线点时不更新
			if (this.preIndex == preIndex && preIndex <= route.points.size() - 1) {
				LatLng routePoint = NavUtils.toLatLng(route.points.get(preIndex));
				float dis = (float) PointConverter.distance(point.latitude,
						point.longitude,
						routePoint.latitude,
						routePoint.longitude);
				float preDis = (float) PointConverter.distance(preCenter.latitude, preCenter.longitude,
						routePoint.latitude,
						routePoint.longitude);
						
				// Example: preDis 5 and dis 5.05 return, since 5.1 exceeds 5.05; the point must be
				// at least 0.1 farther from the vertex than before.
				if (preDis + 0.1 > dis) {
					return;
				}
			}
		}
		
			

		List<NavAutoAnimParam> params = new ArrayList<NavAutoAnimParam>();
		float needTime = 0; // 累计距离
		LatLng beginPoint = preCenter;

		// Example: a stored index of 2 and a new index of 4 measure preCenter to vertex 3, then
		// add steps at vertices 3 and 4. Each step heads toward the following vertex.
		if (this.preIndex + 1 <= preIndex) {
			LatLng nextPoint = NavUtils.toLatLng(route.points.get(this.preIndex + 1));
			needTime += (float) PointConverter.distance(beginPoint.latitude,
					beginPoint.longitude, nextPoint.latitude,
					nextPoint.longitude);
			beginPoint = nextPoint;
			for (int i = this.preIndex + 1; i <= preIndex; i++) {
				// Past the route's last vertex, the step heads toward the reported point.
				nextPoint = i + 1 < route.points.size() ? NavUtils.toLatLng(route.points.get(i + 1)) : point;
				NavAutoAnimParam param = new NavAutoAnimParam();
				param.index = i;
				param.center = beginPoint;

				float preAngle = MapGeometry.computeBearing(beginPoint,
						nextPoint);
				param.rotateAngle = (float) preAngle;
				NavUtils.logDebug("animation update params.add i:" + i);
				params.add(param);
				needTime += (float) PointConverter.distance(beginPoint.latitude,
						beginPoint.longitude, nextPoint.latitude,
						nextPoint.longitude);
				beginPoint = nextPoint;
			}
		}

		if (beginPoint != null && point != null) {
			// 累计距离超过阈值时直接跳到该点
			if ((float) PointConverter.distance(beginPoint.latitude, beginPoint.longitude, point.latitude, point.longitude)
					+ needTime > speed * 200) {
				// The whole batch is dropped in favor of a jump, and showToEndPoint also updates
				// the stored index and center.
				params.clear();
				showToEndPoint(preIndex, point, rotate);
				return;
			}

			NavAutoAnimParam param = new NavAutoAnimParam();
			param.index = preIndex;
			param.center = point;
			param.rotateAngle = rotate;
			params.add(param);

		}
		// The batch ends at the reported point with the given rotate. The stored index and center
		// advance only after the batch is queued.
		animator.insertPoints(params, speed * 1000L);
		this.preIndex = preIndex;
		this.preCenter = point;
	}

	private void showToEndPoint(int index, LatLng point, float rotate) {
		// Updating the stored position makes later updates chain from this point.
		preIndex = index;
		preCenter = point;

		NavAutoAnimParam param = new NavAutoAnimParam();
		param.center = preCenter;
		param.index = preIndex;
		param.rotateAngle = rotate;
		param.endTime = System.currentTimeMillis();

		animator.setTarget(param);
	}

	/**
	 * 停止动画
	 */
	public synchronized void reset() {
		// Clears queued steps before stopping; preIndex, preCenter and started are left as they
		// are.
		animator.clear();
		animator.stop();
	}
}
