/*
 * Manages the markers and camera of one map view for the driver screens. Markers are built against
 * the MapApi context and tracked in two lists, start markers and place markers, so that
 * clearMarkers can remove them together; showRoutePoints also remembers a start point across calls
 * until clearStartPoint. The camera helpers reject (0, 0) coordinates, compute a route's bounding
 * box and animate to it, converting dp padding through the Application that initApplication
 * fetches from the OSGi bundle context. After releaseMap drops the map and context, any call that
 * uses either throws NullPointerException.
 */
package unnamed;

import android.app.Application;
import android.location.Location;

import com.didichuxing.sofa.R;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tencentmap.navisdk.navigation.NaviRoute;

import java.util.List;
import java.util.Vector;

import org.osgi.framework.BundleContext;

public class MapManager {

	/**
	 * Plain text-and-count pair. It is a non-static inner class, so each instance is tied to a
	 * MapManager.
	 */
	public class NamedValue {
		private String text;
		private int count;

		public NamedValue(String str, int start) {
			text = str;
			count = start;
		}

		public String getText() {
			return text;
		}

		public int getCount() {
			return count;
		}
	}

	/**
	 * Called through CameraCallback when a resetCameraTilt animation finishes, not when it is
	 * cancelled.
	 */
	public interface AnimationCallback {
		public void onAnimationDone();
	}

	/**
	 * These lists hold markers added through this manager, so that clearMarkers can remove them
	 * from the map.
	 */
	private final List<PointMarker> pointMarkers = new Vector<PointMarker>();
	private final List<StartMarker> startMarkers = new Vector<StartMarker>();
	private TencentMap map;
	private MapApi context;
	private Application application;

	/**
	 * Set by showRoutePoints for a TYPE_START list and kept across later calls until
	 * clearStartPoint.
	 */
	private LatLng startPoint;

	public MapManager(MapView mMapView, MapApi context) {
		// initApplication runs first so that application is set before any zoom method reads its
		// resources.
		initApplication();
		map = mMapView.getMap();
		this.context = context;
	}

	/**
	 * 添加标记位置图标
	 */
	public void addPoint(final double latitude, final double longitude) {
		addPointMarker(new LatLng(latitude, longitude));
	}

	/**
	 * 添加启动位置marker
	 *
	 * @param point
	 */
	public void addStartMarker(final LatLng point) {
		StartMarker marker = new StartMarker(context);
		// setPosition2 creates the overlay hidden, so setVisible(true) must follow it for the
		// marker to show.
		marker.setPosition2(point);
		marker.setVisible(true);
		startMarkers.add(marker);
	}

	/**
	 * 添加显示地点的标记 Marker
	 */
	public void addPointMarker(LatLng point) {
		PointMarker pointMarker = new PointMarker(context);
		pointMarker.setPosition(point);
		pointMarker.setVisible(true);
		pointMarkers.add(pointMarker);
	}

	/**
	 * 清除全部marker
	 */
	public void clearMarkers() {
		if (pointMarkers != null) {
			for (PointMarker marker : pointMarkers) {
				// Each marker detaches itself from the map, and the list is then emptied so later
				// adds start fresh.
				marker.remove();
			}
			pointMarkers.clear();
		}
		if (startMarkers != null) {
			for (StartMarker marker : startMarkers) {
				marker.remove();
			}
			startMarkers.clear();
		}
	}

	/**
	 * 按类型添加起点或地点 marker
	 *
	 * @param point
	 */
	public void addMarker(LatLng point, int type) {
		// Any type other than TYPE_START, TYPE_END included, gets a place marker.
		if (type == TypeConstants.TYPE_START) {
			addStartMarker(point);
		} else {
			addPointMarker(point);
		}
	}


	/**
	 * 仅添加起点
	 *
	 * @param point
	 */
	public void addStart(LatLng point) {
		if (point != null) {
			addStartMarker(point);
		}
	}


	/**
	 * 添加起点和目的地
	 *
	 * @param point    起点
	 * @param endPoint 目的地
	 */
	public void addStartAndEnd(LatLng point, LatLng endPoint) {
		// Both points are required; if either is null, nothing is added.
		if (point != null && endPoint != null) {
			addStartMarker(point);
			addPointMarker(endPoint);
		}
	}


	/**
	 * 添加目的地
	 *
	 * @param pointList
	 */
	public void addPointMarkers(List<LatLng> pointList) {
		if (pointList != null && pointList.size() > 0) {
			for (LatLng point : pointList) {
				addPointMarker(point);
			}
		}
	}


	/**
	 * 清除起点
	 */
	public void clearStartPoint() {
		if (startPoint != null) {
			startPoint = null;
		}
	}


	/**
	 * 标示路线的包含点
	 */
	public void showRoutePoints(List<LatLng> points, int type) {
		// points must be non-null. Index 0 is the start when type is TYPE_START and a place
		// otherwise, and every later index is a place.
		for (int i = 0; i <= points.size() - 1; i++) {
			if (i == 0) {
				if (type == TypeConstants.TYPE_START) {
					startPoint = points.get(0);
					addStartMarker(points.get(0));
				} else {
					addPointMarker(points.get(0));
				}
			} else {
				addPointMarker(points.get(i));
			}
		}
		if (startPoint != null) {
			// Re-adds the remembered start when this list does not begin with it. The test
			// compares references, so an equal but distinct LatLng still gets a second start
			// marker; an empty list with a remembered start adds that start alone.
			if (points.isEmpty() || startPoint != points.get(0)) {
				addStartMarker(startPoint);
			}
		}
	}

	/**
	 * 以默认参数显示整条线路
	 */
	public void showRoute(final NaviRoute trip, final LatLng src, final LatLng dest) {
		if (trip != null) {
			List<LatLng> route = trip.getRoutePoints();
			if (route != null && !route.isEmpty()) {
				final PolylineOptions options = new PolylineOptions().addAll(route);
				// Only the camera moves here, and zoomToRoute acts only on routes of at least two
				// points.
				zoomToRouteDefault(trip, src, dest);
			}
		}
	}

	public void moveCamera(double longitude, double latitude, float zoomLevel) {
		// Clamps zoomLevel into the map's range: with a range of 3..20, 15 gives 15, 25 gives 20
		// and 1 gives 3. The camera moves only when the coordinate is not (0, 0).
		float min = map.getMinZoomLevel();
		float max = map.getMaxZoomLevel();
		if (zoomLevel > min) {
			min = zoomLevel;
		}
		if (min < max) {
			max = min;
		}
		if (isValidCoordinate(longitude, latitude)) {
			LatLng pos = new LatLng(latitude, longitude);
			map.animateCamera(CameraUpdateFactory.newLatLngZoom(pos, max));
		}
	}

	/**
	 * 调整显示目标位置
	 */
	public void zoomToBounds(double l_lng, double l_lat, double r_lng, double r_lat) {
		LatLng left = null;
		// A corner is kept only if it is not (0, 0). With a single usable corner the camera
		// centres on it at zoom 17 instead of fitting bounds.
		if (isValidCoordinate(l_lng, l_lat)) {
			left = new LatLng(l_lat, l_lng);
		}
		LatLng right = null;
		if (isValidCoordinate(r_lng, r_lat)) {
			right = new LatLng(r_lat, r_lng);
		}

		if (left != null && right != null) {
			LatLngBounds bounds = new LatLngBounds(left, right);
			// Padding comes from dimension resources. The third padding argument, the slot
			// zoomToBoundsWithPadding fills with paddingT, gets the 80dp value, and the other
			// three get 60dp.
			int padding = application.getResources().getDimensionPixelSize(R.dimen.provider_60dp);
			int paddingT = application.getResources().getDimensionPixelSize(R.dimen.provider_80dp);
			map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, padding, padding, paddingT, padding));
		} else if (left != null) {
			map.animateCamera(CameraUpdateFactory.newLatLngZoom(left, 17.0f));
		} else if (right != null) {
			map.animateCamera(CameraUpdateFactory.newLatLngZoom(right, 17.0f));
		}
	}

	/**
	 * 显示某区域 - 指定边界做padding
	 *
	 * @param l_lng    左坐标 经度
	 * @param l_lat    左坐标 纬度
	 * @param r_lng    右坐标 经度
	 * @param r_lat    右坐标 纬度
	 * @param paddingL 左边界，单位：DP
	 * @param paddingT 上边界
	 * @param paddingR 右边界
	 * @param paddingB 下边界
	 */
	public void zoomToBoundsWithPadding(double l_lng, double l_lat, double r_lng, double r_lat, int paddingL,
			int paddingT, int paddingR, int paddingB) {

		LatLng left = null;
		if (isValidCoordinate(l_lng, l_lat)) {
			left = new LatLng(l_lat, l_lng);
		}
		LatLng right = null;
		if (isValidCoordinate(r_lng, r_lat)) {
			right = new LatLng(r_lat, r_lng);
		}

		if (left != null && right != null) {
			// 获取屏幕的密度，用于单位转换
			float density = application.getResources().getDisplayMetrics().density;

			LatLngBounds bounds = new LatLngBounds(left, right);
			// Each dp value becomes pixels, rounded to nearest by adding 0.5 before truncation,
			// e.g. 20dp at density 2.625 gives 52.5 + 0.5 = 53 px. The argument order is left,
			// right, top, bottom.
			map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, (int) (paddingL * density + 0.5f),
					(int) (paddingR * density + 0.5f), (int) (paddingT * density + 0.5f),
					(int) (paddingB * density + 0.5f)));
		} else if (left != null) {
			map.animateCamera(CameraUpdateFactory.newLatLngZoom(left, 17.0f));
		} else if (right != null) {
			map.animateCamera(CameraUpdateFactory.newLatLngZoom(right, 17.0f));
		}
	}

	/**
	 * 显示整条线路的区域 - 指定边界做padding
	 *
	 * @param trip     路线
	 * @param src      起始点
	 * @param dest     出终点
	 * @param paddingL 左边界
	 * @param paddingT 上边界
	 * @param paddingR 右边界
	 * @param paddingB 下边界
	 */
	public void zoomToRoute(final NaviRoute trip, final LatLng src, final LatLng dest, int paddingL, int paddingT,
			int paddingR, int paddingB) {

		if (trip != null) {
			List<LatLng> route = trip.getRoutePoints();
			// At least two route points are needed. src and dest are read directly, so both must
			// be non-null.
			if (route != null && !route.isEmpty() && route.size() >= 2) {
				double minLongitude = route.get(0).longitude;
				double minLatitude = route.get(0).latitude;
				double maxLongitude = route.get(0).longitude;
				double maxLatitude = route.get(0).latitude;

				// Grows the bounding box over every route point, starting from point 0.
				for (int i = 1; i < route.size(); i++) {
					LatLng pos = route.get(i);
					minLongitude = pos.longitude < minLongitude ? pos.longitude : minLongitude;
					minLatitude = pos.latitude < minLatitude ? pos.latitude : minLatitude;
					maxLongitude = pos.longitude > maxLongitude ? pos.longitude : maxLongitude;
					maxLatitude = pos.latitude > maxLatitude ? pos.latitude : maxLatitude;
				}

				// Widens the box to include src and dest, e.g. route latitudes of 30.1 to 30.3
				// with src at 30.0 give a minimum of 30.0. The min corner is passed as the left
				// point and the max corner as the right.
				minLongitude = minLongitude < src.longitude ? minLongitude : src.longitude;
				minLongitude = minLongitude < dest.longitude ? minLongitude : dest.longitude;
				minLatitude = minLatitude < src.latitude ? minLatitude : src.latitude;
				minLatitude = minLatitude < dest.latitude ? minLatitude : dest.latitude;
				maxLongitude = maxLongitude > src.longitude ? maxLongitude : src.longitude;
				maxLongitude = maxLongitude > dest.longitude ? maxLongitude : dest.longitude;
				maxLatitude = maxLatitude > src.latitude ? maxLatitude : src.latitude;
				maxLatitude = maxLatitude > dest.latitude ? maxLatitude : dest.latitude;
				zoomToBoundsWithPadding(minLongitude, minLatitude, maxLongitude, maxLatitude, paddingL, paddingT,
						paddingR, paddingB);
			}
		}
	}

	/**
	 * 以默认参数显示整条线路
	 *
	 * @param trip     路线
	 * @param src      起始点
	 * @param dest     出终点
	 */
	public void zoomToRouteDefault(final NaviRoute trip, final LatLng src, final LatLng dest) {
		// 20dp on every side.
		zoomToRoute(trip, src, dest, 20, 20, 20, 20);
	}

	public void resetCameraTilt(AnimationCallback done) {
		CameraCallback calllback = new CameraCallback(this, done);
		// Keeps the current target and zoom, and resets only tilt and bearing to 0.
		CameraPosition current = map.getCameraPosition();
		CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
				.target(current.target).zoom(current.zoom).tilt(0f).bearing(0f).build());
		// The callback form is used only when there is a callback to notify.
		if (done != null) {
			map.animateCamera(update, calllback);
		} else {
			map.animateCamera(update);
		}
	}

	public void clearAll() {
		// The tilt reset starts before map.clear() wipes everything drawn. The marker lists here
		// are not emptied by this call.
		resetCameraTilt(null);
		map.clear();
	}

	public static boolean isValidCoordinate(double longitude, double latitude) {
		// False only when both values are within 1e-6 of zero, e.g. (0.0000005, 0) is invalid but
		// (0, 116.4) is valid.
		return !(Math.abs(longitude - 0.0) < 0.000001 && Math.abs(latitude - 0.0) < 0.000001);
	}

	public static float distanceBetween(double sLat, double sLng, double dLat, double dLng) {
		float results[] = new float[30];
		try {
			// results[0] receives the distance in metres, and an IllegalArgumentException from the
			// platform call maps to 0.
			Location.distanceBetween(sLat, sLng, dLat, dLng, results);
			return results[0];
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}

	public static float distanceBetweenPoints(LatLng p1, LatLng p2) {
		// -1 marks a missing point, which keeps it distinct from the 0 that distanceBetween
		// returns on failure.
		if (p1 != null && p2 != null) {
			return distanceBetween(p1.latitude, p1.longitude, p2.latitude, p2.longitude);
		} else {
			return -1;
		}
	}

	private String formatDistance(float d) {
		// Converts metres to kilometres with one decimal: 1234 / 100 = 12.34, which rounds to 12
		// and becomes "1.2" after dividing by 10.
		return (Math.round(d / 100f) / 10f) + "";
	}

	private String formatDuration(long sec) {
		if (sec < 0) {
			return "";
		}
		// Minutes are not wrapped into hours: 3725 seconds gives m = 62, s = 5 and "62:05", while
		// 125 gives "02:05". Negative input returns an empty string.
		long s = sec % 60;
		int m = (int) (sec / 60);
		final StringBuilder b = new StringBuilder();
		if (m < 10) {
			b.append('0');
		}
		b.append(m);
		b.append(':');
		if (s < 10) {
			b.append('0');
		}
		b.append(s);
		return b.toString();
	}

	public void initApplication() {
		// Looks up the Application that is registered as a service in the SwarmRuntime framework's
		// bundle context.
		BundleContext bundleContext = SwarmRuntime.getInstance().getFramework().getBundleContext();
		application = bundleContext
				.<Application>getService(bundleContext.getServiceReference(Application.class));
	}

	/**
	 * 清除资源
	 */
	public void releaseMap() {
		if (map != null) {
			map = null;
		}
		if (context != null) {
			context = null;
		}
	}

}
