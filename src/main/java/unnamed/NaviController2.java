/*
 * Runs turn-by-turn navigation on a map view. A NavigationManager plans and guides routes, and a
 * NavigationOverlay, built only when first needed, draws the route and the car. A route arrives as
 * raw bytes, as a ready NaviRoute or from a background SearchRouteTask, and each path ends in
 * setFollowDriver, which hands the route to the manager and draws it. Location fixes enter through
 * updateLocation, which places the car and decides when to refit the camera. Failed searches are
 * retried on the handler with growing delays, with searchLock guarding the tracked task. Display
 * setters cache their values in fields so that ensureOverlay can replay them whenever it creates
 * the overlay.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener;
import com.tencent.tencentmap.navisdk.navigation.AdaptRouteSearchResult;
import com.tencent.tencentmap.navisdk.navigation.AttachedPoint;
import com.tencent.tencentmap.navisdk.navigation.ElectronicEye;
import com.tencent.tencentmap.navisdk.navigation.EventPoint;
import com.tencent.tencentmap.navisdk.navigation.Global;
import com.tencent.tencentmap.navisdk.navigation.GlobalNavConfig;
import com.tencent.tencentmap.navisdk.navigation.GpsLocation;
import com.tencent.tencentmap.navisdk.navigation.LaneInfo;
import com.tencent.tencentmap.navisdk.navigation.NavLogger;
import com.tencent.tencentmap.navisdk.navigation.NaviCallback;
import com.tencent.tencentmap.navisdk.navigation.NaviRoute;
import com.tencent.tencentmap.navisdk.navigation.NavigationManager;
import com.tencent.tencentmap.navisdk.navigation.NavigationOverlay;
import com.tencent.tencentmap.navisdk.navigation.OffRouteListener;
import com.tencent.tencentmap.navisdk.navigation.Order;
import com.tencent.tencentmap.navisdk.navigation.RouteDataDownloader;
import com.tencent.tencentmap.navisdk.navigation.ServicePoint;
import com.tencent.tencentmap.navisdk.navigation.TencentLocationChangedListener;
import com.tencent.tencentmap.navisdk.navigation.TtsListener;
import com.tencent.tencentmap.navisdk.navigation.WayPoint;

import java.util.ArrayList;
import java.util.List;

public class NaviController2 implements NaviMapController {
	MapView mapView = null;
	NavigationManager naviManager = null;
	NavigationOverlay naviOverlay = null;
	private NaviRoute naviRoute = null;
	private GpsLocation startLocation = null;
	private GpsLocation currentLocation = null;
	private LatLng destinationPoint = null;
	private Context context = null;
	
	private boolean carSmoothEnabled = false;
	private boolean useDefaultRes = true;
	private boolean navBarVisible = true;
	private boolean autoReroute = true;
	private SearchRouteTask searchTask = null;
	/**
	 * Zero-length array used only as a monitor; it guards searchTask, and stopOffRouteTask also
	 * removes the pending retry while holding it.
	 */
	private byte[] searchLock = new byte[0];
	private RouteSearchListener searchListener = null;
	private RouteCallback routeListener = null;
	/**
	 * Created with the looper of the thread that builds the controller, so retry runnables posted
	 * here run on that thread.
	 */
	Handler handler = new Handler();
	int retryCount = 0;
	/**
	 * Retries continue while retryCount <= retryLimit, so the default of 27 allows retries at
	 * counts 0 through 27 before giving up.
	 */
	private int retryLimit = 27;
	int retryInterval = 5000;
	/**
	 * A nonzero value makes the next calcRetryDelay pick a random delay and then reset it. A value
	 * from 20000 to 29999 makes the next failed search stop retrying.
	 */
	private int retryBackoffReset;
	int routeRequestCount = 0;
	boolean searchPending = false;
	private boolean useTrafficRoute = true;
	private boolean avoidHighway = false;
	private boolean avoidCost = false;
	private boolean useDefaultRoute = true;
	private String routeStrategy = "";
	boolean mapRotationEnabled = true;
	private List<LatLng> wayPoints = null;
	private TencentLocation lastLocation;
	private LatLng orderStartPoint;
	private int carAnimateDuration;
	
	private int marginLeft = 0, marginTop = 0, marginRight   = 0, marginBottom = 0;
	private boolean markerOverlayVisible = false;
	private boolean marginSet = false;
	private int naviBarWidth  = 0;
	private int naviBarHeight = 0;
	private boolean naviBarSet = false;
	private int navigationLineWidth = 0;
	
	/**
	 * Center proportions for the map screen. They are applied when navigation starts or when the
	 * 3D mode changes while navigating. By default, 3D mode puts the center at 0.5 and 0.75, and
	 * 2D mode puts it at 0.5 and 0.5.
	 */
	final float defaultCenterRatio = 0.5f;
	float proportion3dX = defaultCenterRatio;
	float proportion3dY = 0.75f;
	float proportion2dX = defaultCenterRatio;
	float proportion2dY = defaultCenterRatio;
	
	/**
	 * Evaluated once, when the object is created, from the global map mode; set3D changes it
	 * later.
	 */
	private boolean is3D = GlobalNavConfig.curNaviMapMODE == 1;
	boolean naviActive = false;
	boolean routeSimulating = false;
	/**
	 * When false, setFollowDriver and resumeNaviOverlay only give the route to the manager and
	 * draw nothing.
	 */
	private boolean overlayMode = true;
	/**
	 * -1 means no waypoint has been reached, so collectRemainingWayPoints returns null and
	 * off-route retries keep the task's own waypoint list.
	 */
	int wayPointIndex = -1;
	private BitmapDescriptor carMarkerBitmap = null;
	/**
	 * Car icon shown in place of carMarkerBitmap while the current fix does not come from GPS.
	 */
	private BitmapDescriptor replacementCarBitmap = null;
	NaviEventListener naviEventListener = null;
	private NavLogger naviLogger = null;
	
	/**
	 * These listeners are built in field initializers with this, so they already exist when the
	 * constructor body registers them with the manager.
	 */
	private NaviCallback naviCallback =new NaviCallbackImpl(this);
	private View.OnTouchListener touchListener = new TouchListener(this);
	 Runnable zoomRunnable = new CompassRestoreTask(this);
	private OffRouteListener offRouteListener = new OffRouteListenerImpl(this);
	private TencentMap.OnCompassClickedListener compassListener =new CompassClickListener(this);
	
	
	List<LatLng> leftRoutePoints = null;
	long lastZoomTime = 0;
	Runnable zoomToRouteRunnable = new ZoomToLeftRouteTask(this);
	private TencentMapGestureListener gestureListener =new NaviGestureListener(this);
	/**
	 * Set by cancelRouteSearch and cleared by calculateRoute and setNaviRouteForResume. While it
	 * is true, every SearchRouteTask drops its result in shouldAbort.
	 */
	private boolean routeCancelled = false;
	
	public NaviController2(Context ctx) {
		context = ctx;

		// Stores the application context globally rather than ctx itself, and does so before the
		// manager is created.
		Global.context = ctx.getApplicationContext();

		naviManager = new NavigationManager(context);
		naviManager.setNaviCallback(naviCallback);
		naviManager.setTencentNaviManagerListener(offRouteListener);
	}

	@Override
	public void setMapView(MapView mview) {
		// Detaches the touch and compass listeners from the previous map view. The loop leaves v
		// at the first GLSurfaceView child, or null when the last child it checks is something
		// else.
		if (mapView != null) {
			int size=mapView.getChildCount();
			View v = null;
			for (int i = 0; i < size; i++) {
				v = mapView.getChildAt(i);
				if (v !=null) {
					if (v instanceof GLSurfaceView) {
						break;
					}else{
						v=null;
					}
				}
			}

			if (v != null)
				v.setOnTouchListener(null);
		}

		if (mapView != null && mapView.getMap() != null) {
			mapView.getMap().setOnCompassClickedListener(null);
		}
		
		// The overlay is told about the outgoing view before mapView is replaced.
		if (mapView != null && naviOverlay != null) {
			naviOverlay.updateOverlayView(mapView);
			mapView = null;
		}

		mapView = mview;
		if (mapView != null) {
			int size=mapView.getChildCount();
			View v = null;
			for (int i = 0; i < size; i++) {
				v = mapView.getChildAt(i);
				if (v !=null) {
					if (v instanceof GLSurfaceView) {
						break;
					}else{
						v=null;
					}
				}
			}
			
			// The compass listener is attached only when a GLSurfaceView child was found. Without
			// one, neither listener is installed on the new view.
			if (v != null) {
				v.setOnTouchListener(touchListener);
				mapView.getMap().setOnCompassClickedListener(compassListener);
			}
		}
	}

	@Override
	public void setTrafficMode(int mMode) {
		// Kept so that ensureOverlay can apply it to an overlay created later; 0 counts as not
		// set.
		carAnimateDuration = mMode;
		
		if(naviOverlay != null)
			naviOverlay.setCarAnimateDuration(mMode);
	}
	
	public void setTtsListener(TtsListener mTtsListener){
		naviManager.setTtsListener(mTtsListener);
	}

	public void setStartPosition(GpsLocation loc) {
		if (loc == null) {
			return;
		}

		logMessage("navigationer setStartPosition start:"
				+ loc.latitude + "," + loc.longitude);
		// Copies each field into a GpsLocation owned by this controller and reuses it on later
		// calls. Changes the caller makes afterwards to loc do not reach the stored start.
		if (startLocation == null) {
			startLocation = new GpsLocation();
		}
		startLocation.latitude = loc.latitude;
		startLocation.longitude = loc.longitude;
		startLocation.accuracy = loc.accuracy;
		startLocation.direction = loc.direction;
		startLocation.time = loc.time;
		startLocation.velocity = loc.velocity;
	}

	public void setDestinationPosition(LatLng point) {
		if (point == null) {
			return;
		}

		logMessage("navigationer setDestinationPosition destPt:"
				+ point.latitude + "," + point.longitude);
		// Stores a copy of the point and asks the manager to change its destination id, so
		// getNaviDestinationId reflects the new target.
		destinationPoint = new LatLng(point.latitude, point.longitude);
		naviManager.changeNaviDestinationId();
	}

	public boolean startSimulateNavi() {
		logMessage("navigationer simulateNavi");
		// In overlay mode, simulation needs a drawn route line. Without an overlay or a line, it
		// returns false and starts nothing.
		if ((overlayMode) && ((naviOverlay == null || naviOverlay.isNavigationLineNull()))) {
			return false;
		}

		// Camera centering is skipped when the global map mode is 2.
		if (mapView != null && mapView.getMap() != null
				&& GlobalNavConfig.curNaviMapMODE != 2) {
			if (is3D) {
				logDebug("navigationer simulateNavi setMapScreenCenterProportion 3d");
				mapView.getMap().setMapScreenCenterProportion(proportion3dX,
						proportion3dY);
			} else {
				logDebug("navigationer simulateNavi setMapScreenCenterProportion 2d");
				mapView.getMap().setMapScreenCenterProportion(proportion2dX,
						proportion2dY);
			}
		}

		// Cancels any off-route search or pending retry before simulation starts, so a late result
		// cannot replace the route being simulated.
		stopOffRouteTask();
		naviManager.simulateNavi();
		if (naviOverlay != null) {
			naviOverlay.startNavi();
		}
		naviActive = true;
		routeSimulating = false;
		return true;
	}

	public void stopSimulateNavi() {
		logMessage("navigationer stopSimulateNavi");
		naviManager.stopSimulateNavi();
	}
	
	/**
	 * Starts real guidance, in the same order as startSimulateNavi but with no check for a drawn
	 * line. It always returns true.
	 */
	@Override
	public boolean isRouting() {
	    logMessage("navigationer startNavi");
		stopOffRouteTask();
		
		if (mapView != null && mapView.getMap() != null
				&& GlobalNavConfig.curNaviMapMODE != 2) {
			if (is3D) {
				logDebug("navigationer startNavi setMapScreenCenterProportion 3d");
				mapView.getMap().setMapScreenCenterProportion(proportion3dX,
						proportion3dY);
			} else {
				logDebug("navigationer startNavi setMapScreenCenterProportion 2d");
				mapView.getMap().setMapScreenCenterProportion(proportion2dX,
						proportion2dY);
			}
		}

		
		naviManager.startNavi();
		if (naviOverlay != null) {
			naviOverlay.startNavi();
		}

		naviActive = true;
		routeSimulating = false;
		return true;
	}

	@Override
	public void clearRoute() {
		logMessage("navigationer stopNavi");
		if (mapView != null) {
			if (GlobalNavConfig.curNaviMapMODE != 2) {
				TencentMap amap = mapView.getMap();
				if (amap != null) {
					amap.setMapScreenCenterProportion(0.5f, 0.5f);
				}
			}
		}
		stopOffRouteTask();
		naviManager.stopNavi();
		if (naviOverlay != null) {
			naviOverlay.stopNavi();
		}

		naviActive = false;
	}
	
	@Override
	public void showNavigation() {
		TencentMap map=mapView.getMap();
		if (map != null) {
			map.addTencentMapGestureListener(gestureListener);
		}
	}
	
	@Override
	public void hideNavigation() {
		TencentMap map=mapView.getMap();
		if (map != null) {
			map.removeTencentMapGestureListener(gestureListener);
		}
	}

	public boolean isNavigating() {
		return naviActive;
	}

	public boolean isOffRouteSearching() {
		return routeSimulating;
	}

	/**
	 * Parses the bytes through the manager. The route is rejected, and false returned, when it is
	 * null, has no inner route, has an empty route id or has no points. On success it starts
	 * traffic updates and draws the route without following the driver.
	 */
	public boolean setRouteData(byte[] data) {
		logMessage("navigationer setRouteData");
		boolean rst = true;
		NaviRoute route = naviManager.parseRouteData(data);
		if (route == null || route.getRoute() == null
				|| StringUtils.isEmpty(route.getRoute().getRouteId())
				|| route.getRoutePoints() == null) {
			logMessage("navigationer setRouteData error return");
			rst = false;
			return rst;
		}

		naviRoute = route;
		naviManager.startUpdateTraffic();
		setFollowDriver(false);
		return rst;
	}

	/**
	 * Clears the cancel flag so that later searches are not dropped, then draws the given route
	 * without following the driver.
	 */
	public void setNaviRouteForResume(NaviRoute route) {
		logDebug("navigationer setNaviRoute4Sctx boCancelTask=false");
		routeCancelled = false;

		naviRoute = route;
		setFollowDriver(false);
	}

	@Override
	public LatLng getDriverPoint() {
		if (naviRoute == null || naviRoute.getRoute() == null
				|| StringUtils.isEmpty(naviRoute.getRoute().getRouteId())
				|| naviRoute.getRoutePoints() == null) {
			logMessage("navigationer getRouteFirstPoint return error 1");
			return null;
		}

		List<LatLng> plist = naviRoute.getRoutePoints();
		if (plist == null || plist.size() == 0) {
			logMessage("navigationer getRouteFirstPoint return error 2");
			return null;
		}

		return (plist.get(0));
	}

	@Override
	public LatLng getDestinationPoint() {
		LatLng point = null;
		if (naviRoute == null) {
			logMessage("navigationer getRouteStartPoint error");
		} else {
			point = naviRoute.getRouteStartPoint();
		}

		return point;
	}

	@Override
	public LatLng getWayPoint() {
		LatLng point = null;
		if (naviRoute == null) {
			logMessage("navigationer getRouteDestPoint error");
		} else {
			point = naviRoute.getRouteDestPoint();
		}

		return point;
	}

	public void cancelRouteSearch() {
		// The flag makes any task that is still running drop its result, including one started by
		// calculateRoute, which is never stored in searchTask.
		stopOffRouteTask();
		routeCancelled = true;
	}

	private void stopOffRouteTask() {
		logMessage("navigationer stopOffRouteTask");
		// Holds the lock so that a retry runnable cannot register a new task between the cancel
		// and the removal of the pending retry.
		synchronized (searchLock) {
			if (searchTask != null) {
				// This is the task's own no-argument cancel, which only sets its cancelled flag.
				// The background work still runs, and shouldAbort discards the outcome.
				searchTask.cancel();
				searchTask = null;
			}

			if (handler != null && offRouteTask != null) {
				handler.removeCallbacks(offRouteTask);
			}
		}
	}

	public void setSearchListener(RouteSearchListener listener) {
		searchListener = listener;
	}

	public void setRouteListener(RouteCallback listener) {
		routeListener = listener;
	}

	public void setUseTrafficRoute(boolean bo) {
		useTrafficRoute = bo;
	}
	
	public void setNaviEventListener(NaviEventListener listener) {
		naviEventListener = listener;
	}

	public void setRouteDownloader(RouteDataDownloader downloader) {
		naviManager.setRouteDownloader(downloader);
	}
	
	@Override
	public void setCarIconVisible(boolean bodefault) {
		logMessage("navigationer setUseDefaultRes bodefault :" + bodefault);
		if (bodefault != useDefaultRes) {
			useDefaultRes = bodefault;
			if (naviOverlay != null) {
				naviOverlay.setUseDefaultRes(useDefaultRes);
			}
		}
	}
	
	@Override
	public void setTrafficEnabled(boolean boSmoothCar) {
		logMessage("navigationer setCarSmoothEnable boSmoothCar :"
				+ boSmoothCar);
		this.carSmoothEnabled = boSmoothCar;
		if (naviOverlay != null) {
			naviOverlay.setCarAnimateEnable(carSmoothEnabled);
		}
	}

	public void setDriverPhoneNumber(String number) {
		naviManager.setDidiDriverPhoneNumber(number);
	}

	public void setDidiOrder(Order order) {
		naviManager.setDidiOrder(order);
	}

	/**
	 * The order's token is the trip id the navigation manager sends with its route requests.
	 */
	@Override
	public void setRouteToken(String token) {
		naviManager.setDidiTraverId(token);
	}

	/**
	 * Synchronized so that concurrent calls do not interleave flag resets. Unless the strategy is
	 * bus, a destination is required, and without one the method returns false. It runs a
	 * non-off-route task that searches from startLocation to destinationPoint with the current
	 * waypoint list. The result reaches routeListener.
	 */
	public synchronized boolean calculateRoute() {
		logMessage("navigationer calculateRoute");
		if (!routeStrategy.equals("bus") && destinationPoint == null) {
			return false;
		}

		routeCancelled = false;
		SearchRouteTask task = new SearchRouteTask();
		task.setOffRoute(false);
		task.setWayPointList(wayPoints);
		task.execute();
		return true;
	}
	
	@Override
	public void setCameraEnabled(boolean boVisible) {
		logMessage("navigationer setNavOverlayVisible visible:" + boVisible);
		if (boVisible != navBarVisible) {
			this.navBarVisible = boVisible;
			if (naviOverlay != null)
				naviOverlay.setShowNaviBar(navBarVisible);
		}
	}
	
	@Override
	public void setStartPoint(LatLng point) {
		logMessage("navigationer setOrderStartPosition");
		orderStartPoint = point;
		if (naviOverlay != null && naviRoute == null && mapView != null) {
			if (orderStartPoint != null)
				showDefaultPosition(point, 0);
		}
	}

	@Override
	public void setFollowDriver(boolean bo) {
		if (!overlayMode) {
			naviManager.setRoute(naviRoute, bo);
			return;
		}
		
		// Creates the overlay on first use, with all cached settings replayed.
		if (naviOverlay == null) {
			ensureOverlay();
			if (carMarkerBitmap != null) {
				naviOverlay.setCarMarkerBitmap(carMarkerBitmap);
			}
		}
		
		// Without a map view, the route is not handed to the manager in overlay mode, so a later
		// call after setMapView is needed.
		if (mapView == null) {
			return;
		}

		// With no route, the car is shown at the order start point, or failing that at the last
		// non-navigation fix. Fixes that do not come from GPS get the replacement icon when one is
		// set.
		if (naviRoute == null) {
			logMessage("navigationer showNaviOverlay special");
			if (orderStartPoint != null) {
				showDefaultPosition(orderStartPoint, 0);
			}else if(lastLocation!=null){
				showDefaultPosition(new LatLng(lastLocation.getLatitude(),lastLocation.getLongitude()), lastLocation.getBearing());
				if(replacementCarBitmap!=null&&!TencentLocationUtils.isFromGps(lastLocation)){
					naviOverlay.replaceCarMarkerBitmap(replacementCarBitmap);
				}else{
					naviOverlay.restoreCarMarkerBitmap();
				}
			}
		} else {
			naviManager.setRoute(naviRoute, bo);
			// An exception while adding the overlay is logged and swallowed, so the zoom and erase
			// settings below still run.
			try {
				naviOverlay.addToMap(mapView.getMap(), bo);
			} catch (Exception e) {
				logMessage("navigationer addToMap exception e:"
						+ e.getMessage());
			}

			logMessage("navigationer showNaviOverlay zoomToRoute");
			// Fits the camera to the remaining route points last stored by zoomToPoints or
			// setZoomPoints.
			zoomToPoints(leftRoutePoints);
			logMessage("navigationer showNaviOverlay setIsEraseLine true --- "
					+ naviOverlay.isNavigationLineNull());
			// Whether the passed part of the line is erased follows NavConfig.enabled.
			naviOverlay.setIsEraseLine(NavConfig.enabled);
		}
	}

	/**
	 * Works like setFollowDriver but builds the overlay inline. Unlike ensureOverlay, it does not
	 * apply carAnimateDuration, and it does no zoom or erase-line setup after drawing.
	 */
	public void resumeNaviOverlay(boolean bo) {
		logMessage("navigationer resume4Sctx");
		if (!overlayMode) {
			naviManager.setRoute(naviRoute, bo);
			return;
		}
		
		if (naviOverlay == null) {
			naviOverlay = new NavigationOverlay();
			naviOverlay.setShowNaviBar(navBarVisible);
			naviOverlay.setCarAnimateEnable(carSmoothEnabled);
			naviOverlay.setUseDefaultRes(useDefaultRes);
			naviOverlay.setMarkerOvelayVisible(markerOverlayVisible);
			naviOverlay.setNaviManager(naviManager);
			naviOverlay.setCompassMode(true);
			if (naviBarSet) {
				naviOverlay.setNaviBarHigh(naviBarWidth, naviBarHeight);
			}
			naviOverlay.set3D(is3D);
			
			if (marginSet){
				naviOverlay.setNavigationLineMargin(marginLeft, marginTop, marginRight, marginBottom);
			}
			
			if (carMarkerBitmap != null) {
				naviOverlay.setCarMarkerBitmap(carMarkerBitmap);
			}
		}
		if (mapView == null) {
			return;
		}

		if (naviRoute == null) {
			if (orderStartPoint != null) {
				showDefaultPosition(orderStartPoint, 0);
			}
		} else {
			naviManager.setRoute(naviRoute, bo);
			try {
				naviOverlay.addToMap(mapView.getMap(), bo);
			} catch (Exception e) {
				logMessage("navigationer addToMap exception e:"
						+ e.getMessage());
			}
		}
	}

	/**
	 * Replaces the route and redraws it without following the driver. Unlike
	 * setNaviRouteForResume, it leaves routeCancelled as it is.
	 */
	public void setNaviRoute(NaviRoute route) {
		logMessage("navigationer setNaviRoute");
		naviRoute = route;
		setFollowDriver(false);
	}

	@Override
	public long getRouteId() {
		return naviManager.getCurrentRouteId();
	}

	public NaviRoute getNaviRoute() {
		return naviRoute;
	}

	public long getNaviDestinationId() {
		return naviManager.getNaviDestinationId();
	}

	@Override
	public void zoomToRoute() {
		if (naviOverlay != null)
			naviOverlay.zoomToNaviRoute();
	}

	@Override
	public void zoomToPoints(List<LatLng> time) {
		if(handler != null)
			handler.removeCallbacks(zoomToRouteRunnable);
		
		if (naviOverlay != null) {
			logMessage("navigationer zoomToLeftNaviRoute");
			leftRoutePoints = time;
			naviOverlay.zoomToLeftRoute(time);
		}
	}

	@Override
	public void setZoomPoints(List<LatLng> time) {
		leftRoutePoints = time;
	}
	
	@Override
	public void zoomToDriver() {
		if (naviOverlay != null)
			naviOverlay.moveToCarPosition();
	}

	/**
	 * Runs a one-off search that returns its routes only to r and never changes naviRoute or the
	 * retry state. The strategy is read from this controller. It returns false, without searching,
	 * when r or either endpoint is null.
	 */
	public boolean searchDriveRoute(RouteCallback r, LatLng sp, LatLng ep,
			float bearing, boolean boAvoidHighway, boolean boAvoidCost,
			boolean boDefaultRoute, boolean boTraffic, List<LatLng> wayPois) {
		if (r == null || sp == null || ep == null)
			return false;
		DriveRouteSearchTask task = new DriveRouteSearchTask();
		task.setRouteCallback(r);
		task.setStartEnd(sp, ep);
		task.setBearing(bearing);
		task.setAvoidHighway(boAvoidHighway);
		task.setAvoidCost(boAvoidCost);
		task.setRouteStrategy(this.routeStrategy);
		task.setUseDefaultRoute(boDefaultRoute);
		task.setAvoidJam(boTraffic);
		task.setWayPointList(wayPois);
		task.execute();
		return true;
	}
	
	@Override
	public void setCompassEnabled(boolean odOverview) {
		this.autoReroute = odOverview;
	}
	
	@Override
	public void clearPolyline() {
		if (naviOverlay != null) {
			naviOverlay.removeFromMap();
		}
	}

	@Override
	public void setRoutePanelVisible(boolean bo) {
		this.markerOverlayVisible = bo;
		if (naviOverlay != null)
			naviOverlay.setMarkerOvelayVisible(markerOverlayVisible);
	}

	public int getNaviBarHeight() {
		return (naviOverlay == null ? 0 : naviOverlay.getNaviBarHight());
	}
	
	@Override
	public void setPadding(int l, int t , int r, int b) {
		this.marginLeft = l;
		this.marginTop = t;
		this.marginRight = r;
		this.marginBottom = b;
		this.marginSet = true;
		if(naviOverlay != null)
			naviOverlay.setNavigationLineMargin(marginLeft, marginTop, marginRight, marginBottom);
	}
	
	/**
	 * Returns route waypoints whose index is at least wayPointIndex. With indexes 0, 1 and 2 and
	 * wayPointIndex 1, the points for 1 and 2 are kept. It returns null when any input is missing
	 * or the route has no waypoints, and an empty list when every waypoint has already been
	 * passed.
	 */
	private List<LatLng> collectRemainingWayPoints() {
		if(wayPoints == null)
			return null;
		
		int curIndex = wayPointIndex;
		if(curIndex < 0) {
			return null;
		}
		
		if(naviRoute == null) {
			return null;
		}
		
		List<WayPoint> routewayPoints = naviRoute.getWayPoints();
		if(routewayPoints == null) {
			return null;
		}
		
		List<LatLng> lst = null;
		int size = routewayPoints.size();
		if(size > 0) {
			lst = new ArrayList<LatLng>();
			WayPoint way = null;
			for(int i = 0; i < size; i++) {
				way = routewayPoints.get(i);
				if(way == null)
					continue;
				if(way.index >= curIndex) {
					// Copies each point into a new LatLng, so the result does not share objects
					// with the route.
					lst.add(new LatLng(way.point.latitude, way.point.longitude));
				}
			}
		}
		return lst;
	}
	
	public void setWayPoints(List<LatLng> li) {
		this.wayPoints = li;
	}

	public void setAvoidHighway(boolean flag) {
		this.avoidHighway = flag;
	}

	public void setAvoidCost(boolean flag) {
		this.avoidCost = flag;
	}

	public void setRouteStrategy(String strategy) {
		this.routeStrategy = strategy;
	}

	public void setUseDefaultRoute(boolean flag) {
		this.useDefaultRoute = flag;
	}

	public String getVersion() {
		return naviManager.getVersion();
	}

	public int getRemainTime() {
		// The manager's long value is narrowed to int; without a manager, the result is 0.
		return naviManager != null ? (int) naviManager.getRemainTime() : 0;
	}

	public void setXunFeiVoiceEnable(boolean enable) {
		if(naviManager != null)
			naviManager.setKeDaXunFei(enable);
	}

	public int getRouteTime() {
		// Returns -1 when no route is loaded.
		return (naviRoute == null ? -1 : naviRoute.getTime());
	}
	
	public void setUpdateTrafficInterval(int seconds) {
		if(naviManager != null) {
			naviManager.setUpdateTrafficInterval(seconds);
		}
	}

	public void startTrafficUpdate() {
		if(naviManager != null) {
			// Traffic updates are not started when the global route type is 2.
			if(GlobalNavConfig.curRoutType == 2) {
				return;
			}
			naviManager.startUpdateTraffic();
		}
	}
	
	public void stopTrafficUpdate() {
		if(naviManager != null) {
			naviManager.stopUpdateTraffic();
		}
	}
	
	@Override
	public void startNavigation() {
		if(naviManager != null){
			naviManager.reSendRouteTraffic();
		}
	}
	
	public void setNaviBarSize(int width, int hight) {
		naviBarWidth = width;
		naviBarHeight = hight;
		naviBarSet = true;
		
		if(naviOverlay != null) {
			naviOverlay.setNaviBarHigh(naviBarWidth, naviBarHeight);
		}
	}
	
	/**
	 * The width is stored always but forwarded only when it is positive.
	 */
	public void setNavigationLineWidth(int width) {
		navigationLineWidth = width;
		if (naviOverlay != null && width > 0) {
			naviOverlay.setNavigationLineWidth(navigationLineWidth);
		}
	}

	public void moveCameraToCar() {
		// Animates the camera to the car's current position. Nothing happens without an overlay, a
		// map, a known position, or when the map mode is 2.
		if (naviOverlay != null && mapView != null && mapView.getMap() != null) {
			LatLng position = naviOverlay.getCarPosition();
			if (position != null && GlobalNavConfig.curNaviMapMODE != 2) {
				mapView.getMap().animateCamera(CameraUpdateFactory.newLatLng(position));
			}
		}
	}
	
	public void setLocationChangedListener(TencentLocationChangedListener listener) {
		if(naviManager != null) {
			naviManager.setOnLocationChangedListener(listener);
		}
	}
	
	public LatLng getCarPosition() {
		return naviOverlay == null ? null : naviOverlay.getCarPosition();
	}
	
	@Override
	public void setNaviModeEnabled(boolean incroEnable) {
		if(naviManager != null) {
			naviManager.setCrossingEnlargePictureEnable(incroEnable);
		}
	}
	
	@Override
	public void setOverviewEnabled(boolean placeEnable) {
		if(naviManager != null) {
			naviManager.setElectriEyesPictureEnable(placeEnable);
		}
	}

	public void onStatusUpdate(String provider, int status, String desc) {
		if(naviManager != null) {
			naviManager.onStatusUpdate(provider, status, desc);
		}
	}
	
	@Override
	public void updateLocation(TencentLocation location, int error,String reason) {
		if (location == null)
			return;
		
		// While not navigating, the fix only moves the car marker and is kept as lastLocation for
		// setFollowDriver. The manager does not receive it.
		if (!naviActive) {
			// show a navi overlay
			ensureOverlay();
			if (mapView != null) {
				logMessage("navigationer onLocationChanged boIsNavigation = false");
				lastLocation = location;
				showDefaultPosition(new LatLng(location.getLatitude(),
						location.getLongitude()), location.getBearing());

				if (replacementCarBitmap != null
						&& !TencentLocationUtils.isFromGps(location)) {
					naviOverlay.replaceCarMarkerBitmap(replacementCarBitmap);
				} else {
					naviOverlay.restoreCarMarkerBitmap();
				}
				
				handleZoomToRoute();
			}
		} else if (TencentLocationUtils.isFromGps(location)) {
			// restore the old car icon
			logMessage("navigationer onLocationChanged 1");
			if (naviOverlay != null)
				naviOverlay.restoreCarMarkerBitmap();
			if (naviManager != null) {
				naviManager.onLocationChanged(location, error, reason);
			}
			
			handleZoomToRoute();
			lastLocation = null;
		} else {
			// A non-GPS fix during navigation moves the car directly without going to the manager.
			// The overlay exists here because ensureOverlay ran just before.
			logMessage("navigationer onLocationChanged 2");
			// show a navi overlay
			ensureOverlay();
			if (mapView != null) {
				lastLocation = location;
				showDefaultPosition(new LatLng(location.getLatitude(),
						location.getLongitude()), location.getBearing());
			}
			if(replacementCarBitmap != null){
				naviOverlay.replaceCarMarkerBitmap(replacementCarBitmap);
			}
			handleZoomToRoute();
		}
	}

	/**
	 * Requires a non-null overlay and map view. The first call creates the car marker, and later
	 * calls only move and rotate it.
	 */
	private void showDefaultPosition(LatLng pos, float bearing) {
		logMessage("navigationer showDefaultPosition");
		if (naviOverlay.getCarMarker() == null) {
			logMessage("navigationer showDefaultPosition1");
			naviOverlay.showDefaultPosition(mapView.getMap(), pos, bearing);
		} else {
			logMessage("navigationer showDefaultPosition2");
			naviOverlay.updateDefaultPosition(pos, bearing);
		}
	}

	private void handleZoomToRoute() {
		// Automatic camera fitting is off entirely when NavConfig.enabled is false.
		if (NavConfig.enabled == false) {
			return;
		}
		
		TencentMap amap = mapView == null ? null : mapView.getMap();
		if (amap == null || naviOverlay == null) {
			logMessage("navigationer handleZoomToRoute");
			return;
		}

		// Throttle: nothing happens within NavConfig.timeoutMs plus one second of lastZoomTime.
		if ((System.currentTimeMillis() - lastZoomTime) <= (NavConfig.timeoutMs+1000)) {
			logMessage("navigationer handleZoomToRoute2");
			return;
		}

		LatLng carPoint = getCarPosition();
		if (carPoint == null) {
			return;
		}

		// A car at 0,0 is treated as an unknown position.
		if(carPoint.latitude == 0.0f && carPoint.longitude == 0.0f) {
			return;
		}
		
		// The on-screen check runs only when no navigation line is drawn. It projects the car onto
		// the screen and compares the point with the stored margins.
		if (naviOverlay.isNavigationLineNull() && amap.getProjection() != null) {
			Point pt = amap.getProjection().toScreenLocation(carPoint);
			if (pt != null) {
				int[] wid = naviOverlay.getNavigationLineMargin();
				if (wid == null || wid.length != 4) {
					logMessage("navigationer handleZoomToRoute3");
					return;
				}

				// The margin array is read as left, right, top and bottom in pixels. Example: with
				// a width of 1080, margins of 40, 40, 100 and 200, and a car at x 1050, 1050 >
				// 1080 - 40, so the camera moves to the car.
				boolean zoomToCar = (pt.x <= wid[0] || pt.x > amap.getMapView()
						.getWidth() - wid[1]
						|| pt.y < wid[2] || pt.y > amap.getMapView()
						.getHeight() - wid[3]);

				if (zoomToCar) {
					logMessage("navigationer handleZoomToRoute zoomToCar");
					zoomToDriver();
					return;
				}

				logMessage("navigationer handleZoomToRoute carPoint x = "
						+ pt.x
						+ ", y = "
						+ pt.y
						+ " --- "
						+ naviOverlay.isNavigationLineNull()
						+ "---"
						+ wid.toString()
						+ "---map widthheight"
						+ amap.getMapView().getWidth()
						+ ","
						+ amap.getMapView().getHeight());
			}

			logMessage("navigationer handleZoomToRoute4");
		}
		
		// check if need to zoom to full route
		boolean needZoom = shouldZoomToRoute();
		if (needZoom) {
			logMessage("Pnavigationer handleZoomToRoute will zoomToRoute");
			zoomToPoints(leftRoutePoints);
		}
	}

	/**
	 * Compares the bounds of leftRoutePoints with the current camera. A zoom delta above 0.5 asks
	 * for a refit, and null bounds never do.
	 */
	private boolean shouldZoomToRoute() {
		LatLngBounds bounds = naviOverlay.getRouteLeftBounds(leftRoutePoints);
		if (bounds == null) {
			return false;
		}

		double centerZoom = naviOverlay.getDeltaZoomLevelCurTarget(bounds);
		return (centerZoom > 0.5);
	}

	/**
	 * Creates the overlay only once and replays every cached option: bar visibility, animation,
	 * resources, marker layer, manager, compass mode, bar size, 3D, margins and car icon.
	 */
	private void ensureOverlay() {
		if (naviOverlay == null) {
			naviOverlay = new NavigationOverlay();
			naviOverlay.setShowNaviBar(navBarVisible);
			naviOverlay.setCarAnimateEnable(carSmoothEnabled);
			naviOverlay.setUseDefaultRes(useDefaultRes);
			naviOverlay.setMarkerOvelayVisible(markerOverlayVisible);
			naviOverlay.setNaviManager(naviManager);
			naviOverlay.setCompassMode(true);
			
			// carAnimateDuration 0 means it was never set, so the overlay keeps its own default.
			if(carAnimateDuration != 0){
				naviOverlay.setCarAnimateDuration(this.carAnimateDuration);
			}
			
			if (naviBarSet) {
				naviOverlay.setNaviBarHigh(naviBarWidth, naviBarHeight);
			}
			
			naviOverlay.set3D(is3D);
			
			if (marginSet){
				naviOverlay.setNavigationLineMargin(marginLeft, marginTop, marginRight, marginBottom);
			}
			
			if (carMarkerBitmap != null) {
				naviOverlay.setCarMarkerBitmap(carMarkerBitmap);
			}
		}
	}

	/**
	 * Updates the overlay. While navigating, it reapplies the center proportion for the new mode.
	 */
	public void set3D(boolean threeD) {
		is3D = threeD;
		if (naviOverlay != null) {
			naviOverlay.set3D(is3D);
		}
	
		if (naviActive && mapView != null && mapView.getMap() != null
				&& GlobalNavConfig.curNaviMapMODE != 2) {
			if (is3D) {
				logDebug("navigationer set3D setMapScreenCenterProportion 3d");
				mapView.getMap().setMapScreenCenterProportion(proportion3dX,
						proportion3dY);
			} else {
				logDebug("navigationer set3D setMapScreenCenterProportion 2d");
				mapView.getMap().setMapScreenCenterProportion(proportion2dX,
						proportion2dY);
			}
		}
		
		// Switching to 2D animates rotation and tilt back to 0 even when not navigating, unless
		// the map mode is 2.
		if (!is3D && mapView != null 
			&& GlobalNavConfig.curNaviMapMODE != 2) {
			mapView.getMap().animateCamera(CameraUpdateFactory.rotateTo(0f, 0f));
		}
	}
	
	/**
	 * the proportion of map's center point and the map view
	 * 
	 * @param xRatio
	 *            0..1
	 * @param yRatio
	 *            0..1
	 */
	public void set3DCenterProportion(float xRatio, float yRatio) {
		// Values are clamped into 0..1, so (1.3, -0.2) is stored as (1, 0). They take effect the
		// next time navigation starts or set3D runs.
		if (xRatio<0) xRatio= 0;
		else if(xRatio>1) xRatio= 1;
		if (yRatio<0) yRatio=0;
		else if(yRatio>1) yRatio=1;
		proportion3dX = xRatio;
		proportion3dY = yRatio;
	}

	/**
	 * the proportion of map's center point and the map view
	 * 
	 * @param xRatio
	 *            0..1
	 * @param yRatio
	 *            0..1
	 */
	public void set2DCenterProportion(float xRatio, float yRatio) {
		// Uses the same clamping as the 3D variant; for example, (-1, 0.4) becomes (0, 0.4).
		if (xRatio<0) xRatio= 0;
		else if(xRatio>1) xRatio= 1;
		if (yRatio<0) yRatio=0;
		else if(yRatio>1) yRatio=1;
		proportion2dX = xRatio;
		proportion2dY = yRatio;
	}
	
	@Override
	public void setAutoFocus(boolean d) {
		if(naviManager != null) {
			naviManager.setDebug(d);
		}
	}

	public void stopAll() {
		// Cancels searches first, so that a result still in flight is dropped rather than drawing
		// a route again. It then removes the overlay and stops simulation and guidance.
		cancelRouteSearch();
		clearPolyline();
		stopSimulateNavi();
		clearRoute();
	}

	/**
	 * Clears the route held by the manager only; naviRoute and the overlay are left as they are.
	 */
	public void clearRoute2() {
		if(naviManager != null){
			naviManager.clearRoute();
		}
	}

	@Override
	public void setMarkerVisible(boolean bo) {
		// Takes effect on the next setFollowDriver or resumeNaviOverlay; an overlay already drawn
		// is not removed.
		this.overlayMode = bo;
	}
	
	public void writeRoutePoints(NaviRoute route) {
		naviManager.writeRoutePoints(route);
	}

	public boolean playBackNavigation() {
		return naviManager.playBackNavigation();
	}
	
	public void stopPlayBack() {
		naviManager.stopPlayBack();
	}

	public void setBusUserPoints(List<LatLng> list) {
		naviManager.setBusUserPoints(list);
	}

	public void setMapRotation(boolean enable) {
		mapRotationEnabled = enable;
	}

	@Override
	public Marker getDriverMarker() {
		return (naviOverlay != null ? naviOverlay.getCarMarker() : null);
	}
	
	@Override
	public void setDriverIcon(BitmapDescriptor bitDes) {
		logMessage("navigationer setCarMarkerBitmap");
		this.carMarkerBitmap = bitDes;

		if (naviOverlay != null) {
			naviOverlay.setCarMarkerBitmap(bitDes);
		}
	}
	
	public void setReplacementCarBitmap(BitmapDescriptor bitDes) {
		logMessage("navigationer setCarMarkerBitmap");
		// Only stored; updateLocation and setFollowDriver apply it to non-GPS fixes.
		this.replacementCarBitmap = bitDes;
	}
	
	@Override
	public void setLogger(NavLogger logger) {
		naviLogger = logger;
		naviManager.setNavLogger(logger);
	}
	
	/**
	 * Messages are dropped when no logger is set.
	 */
	public void log(int level, String text) {
		if(naviLogger != null) {
			naviLogger.onLog(level, text);
		}
	}
	
	@Override
	public void logMessage(String text) {
		// Level 1, used for most messages in this class; logDebug uses level 2.
		log(1, text);
	}
	
	public void logDebug(String text) {
		log(2, text);
	}

	public void setRetryBackoffReset(int mode) {
		retryBackoffReset = mode;
	}

	public void logVerbose(String text) {
	}

	public void onArriveDestination() {
		if (naviCallback != null) {
			naviCallback.onArriveDestination();
		}

	}

	/**
	 * Without a reset flag, the delay grows with times. Counts 0 and 1 give 5 s, 2 to 6 give 10 s,
	 * 7 to 11 give 15 s, 12 to 16 give 30 s, 17 to 21 give 60 s, 22 to 26 give 120 s, and 27 or
	 * more give 300 s. For example, times 8 gives 15000.
	 */
	private int calcRetryDelay(int times) {
		int delay = 5000;
		int min = 45000;
		int max = 120000;

		// A nonzero retryBackoffReset is used up once. It gives a uniform random delay between
		// 45000 and 120000 ms.
		if (retryBackoffReset != 0) {
			retryBackoffReset = 0;
			delay = (int) (min + (max - min) * Math.random());
		} else {
			if (times < 2) { delay = 5000; }
			else if (times < 7) {  delay = 10000; }
			else if (times < 12) {  delay = 15000; }
			else if (times < 17) {  delay = 30000; }
			else if (times < 22) {  delay = 60000; }
			else if (times < 27) {  delay = 120000; }
			else {  delay = 300000; }
		}

		return delay;
	}

	public void setRetryLimit(int limit) {
		retryLimit = limit;
	}
	
	/**
	 * One-off route search configured through its setters before execute(). onPreExecute and
	 * onPostExecute report to routeCallback on the UI thread, and the search itself runs in the
	 * background.
	 */
	class DriveRouteSearchTask extends
			AsyncTask<Void, Void, ArrayList<NaviRoute>> {
		private String resultMessage = null;
		private String routeStrategy;
		private List<LatLng> wayPointList = null;
		/**
		 * Passed to the search unchanged; -1 unless setBearing is called.
		 */
		private float bearing = -1;
		private LatLng startPoint = null;
		private LatLng endPoint = null;
		private boolean avoidJam = false;
		private boolean avoidHighway = false;
		private boolean avoidCost = false;
		private boolean useDefaultRoute = true;
		private RouteCallback routeCallback = null;

		@Override
		protected ArrayList<NaviRoute> doInBackground(Void... params) {
			return searchRoute(params);
		}

		@Override
		protected void onPostExecute(ArrayList<NaviRoute> result) {
			onRouteResult(result);
		}

		public void setBearing(float bearing) {
			this.bearing = bearing;
		}

		public void setStartEnd(LatLng start, LatLng end) {
			startPoint = start;
			endPoint = end;
		}

		public void setAvoidJam(boolean value) {
			this.avoidJam  = value;
		}
		
		public void setAvoidHighway(boolean flag) {
			avoidHighway = flag;
		}

		public void setAvoidCost(boolean flag) {
			avoidCost = flag;
		}

		public void setRouteStrategy(String strategy) {
			this.routeStrategy = strategy;
		}

		public void setUseDefaultRoute(boolean flag) {
			useDefaultRoute = flag;
		}

		public void setRouteCallback(RouteCallback r) {
			routeCallback = r;
		}

		public void setWayPointList(List<LatLng> li) {
			wayPointList = li;
		}

		/**
		 * Accuracy 0 and velocity 0 are sent because no fix is attached to this search. An
		 * exception leaves lists null and puts its message in resultMessage.
		 */
		protected ArrayList<NaviRoute> searchRoute(Void... params) {
			if (params == null) {
				return null;
			}

			ArrayList<NaviRoute> lists = null;
			try {
				AdaptRouteSearchResult rst = naviManager.searchDriveRoute(
						context, startPoint, endPoint, bearing, avoidHighway,
						avoidCost, useDefaultRoute, avoidJam, wayPointList, 0, 
						0.0f, routeStrategy);
				lists = rst.lists;
				resultMessage = rst.msg;
	        } catch (Exception e) {
	            resultMessage = e.getMessage();
	        }
			
			return lists;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * Delivers the routes, or null on failure, together with the message from the search or
		 * the exception.
		 */
		protected void onRouteResult(ArrayList<NaviRoute> lists) {
			super.onPostExecute(lists);
			if (routeCallback != null) {
				routeCallback.onSearchResult(lists, resultMessage);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (routeCallback != null) {
				routeCallback.onSearchStart();
			}
		}
	}

	/**
	 * Background search shared by calculateRoute and OffRouteRetryTask. setOffRoute chooses the
	 * mode before execute(). onRouteResult adopts the route and schedules retries.
	 */
	class SearchRouteTask extends
			AsyncTask<Void, Void, ArrayList<NaviRoute>> {
		// true--search a new route from the car point after leaving the route
		// false--search route with start point, destination point
		private boolean isMainRoute = true;
		private String resultMessage = "";
		private List<LatLng> wayPointList = null;
		/**
		 * Set only by the task's own cancel. shouldAbort checks it together with the
		 * controller-wide routeCancelled.
		 */
		private boolean cancelled = false;

		@Override
		protected ArrayList<NaviRoute> doInBackground(Void... params) {
			return searchRoute(params);
		}

		@Override
		protected void onPostExecute(ArrayList<NaviRoute> result) {
			onRouteResult(result);
		}

		private boolean shouldAbort() {
			if(routeCancelled == true) {
				return true;
			} else if(cancelled == true) {
				return true;
			} else {
				return false;
			}
		}
		
		public void cancel() {
			cancelled = true;
		}
		
		public void setWayPointList(List<LatLng> li) {
			wayPointList = li;
		}

		public synchronized void setOffRoute(boolean bo) {
			isMainRoute = bo;
		}

		/**
		 * Checks for cancellation first. An off-route search asks the manager to search from its
		 * own state and returns directly.
		 */
		protected ArrayList<NaviRoute> searchRoute(Void... params) {
			float bearing = 0;	
			ArrayList<NaviRoute> lists = null;
			if (shouldAbort()) {
				logMessage("navigationer SearchRouteTask doInBackground 1");
				return null;
			}

			LatLng startPoint = null;
			if (isMainRoute) {
				if(naviManager == null ) {
					logMessage("navigationer SearchRouteTask doInBackground 2");
					return null;
				}

				try {
					AdaptRouteSearchResult rst = naviManager.searchOffRoute();
					lists = rst.lists;
					resultMessage = rst.msg;
				} catch (Exception e) {
					resultMessage = e.getMessage();
					e.printStackTrace();
				}

				logMessage("navigationer SearchRouteTask doInBackground 3");
				return lists;
			} else {
				// A start-to-destination search needs startLocation unless the strategy is bus.
				// For bus with no start, startPoint stays null.
				if(params == null){
					logMessage("navigationer SearchRouteTask doInBackground 4");
					return null;
				}
				
				if(!routeStrategy.equals("bus") && startLocation == null) {
					logMessage("navigationer SearchRouteTask doInBackground 5");
					return null;
				}
			}

			int accuracy = 0;
			float velocity = 0;
			if (isMainRoute) {
				bearing = currentLocation.direction;
				startPoint = new LatLng(currentLocation.latitude,
						currentLocation.longitude);
				accuracy = currentLocation.accuracy;
				velocity = currentLocation.velocity;
			} else {
				if(startLocation != null) {
					bearing = startLocation.direction;
					startPoint = new LatLng(startLocation.latitude,
							startLocation.longitude);
					accuracy = startLocation.accuracy;
					velocity = startLocation.velocity;
				}
			}

			// Traffic avoidance follows useTrafficRoute for this kind of search.
			boolean avoidJam = useTrafficRoute;
			if (isMainRoute) {
				avoidJam = false;
			}			

			// A failed search yields null lists with the exception message, which onRouteResult
			// treats as a failure to retry.
			try {
				AdaptRouteSearchResult rst = naviManager.searchDriveRoute(
						context, startPoint, destinationPoint, bearing,
						avoidHighway, avoidCost, useDefaultRoute, avoidJam,
						wayPointList, accuracy, velocity, routeStrategy);
				lists = rst.lists;
				resultMessage = rst.msg;
			} catch (Exception e) {
				logMessage("navigationer SearchRouteTask doInBackground error 6");
				resultMessage = e.getMessage();
				e.printStackTrace();
			}

			logMessage("navigationer SearchRouteTask doInBackground 7");
			return lists;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		protected void onRouteResult(ArrayList<NaviRoute> lists) {
			super.onPostExecute(lists);

			// A cancelled task still clears searchTask, so a later retry can start, and then drops
			// its result.
			if (shouldAbort()) {
				logMessage("navigationer SearchRouteTask onPostExecute 1");
				synchronized (searchLock) {
					searchTask = null;
				}

				return;
			}

			// The first route replaces naviRoute when auto reroute is on or this was an off-route
			// search. Off-route routes are drawn following the driver.
			if (autoReroute || isMainRoute) {
				if (lists != null && lists.size() != 0) {
					naviRoute = lists.get(0);
					try {
						setFollowDriver(isMainRoute);
					} catch (Exception e) {
						logMessage("navigationer SearchRouteTask onPostExecute 2");
					}
				}
			}

			// Cleared before any retry is scheduled, so OffRouteRetryTask's check for no running
			// task passes.
			synchronized (searchLock) {
				searchTask = null;
			}

			boolean retry = false;
			// A non-null list, even an empty one, counts as success and resets retryCount; only
			// null leads to a retry decision.
			if (!isMainRoute) {
				if (routeListener != null) {
					routeListener.onSearchResult(lists, resultMessage);
				}

				if (lists != null) {
					retryCount = 0;
				} else {
					retry = (retryCount <= retryLimit);

					// A back-off value from 20000 to 29999 ends retries for this failure and is
					// cleared.
					if ((retryBackoffReset >= 20000) && (retryBackoffReset < 30000)) {
						retryBackoffReset = 0;
						retry = false;
					}

					// When retries are exhausted, routeListener receives another onSearchResult
					// with null lists.
					if (retry == false) {
						if (routeListener != null) {
							routeListener.onSearchResult(null, resultMessage);
						}
					} else if (shouldAbort()) {
						logMessage("navigationer SearchRouteTask onPostExecute 7");
						naviManager.notifyResearchRouteFail();
					} else {
						// Replaces any pending retry, so at most one is waiting. The delay comes
						// from the current retryCount, which run() then increments.
						if (offRouteTask != null) {
							handler.removeCallbacks(offRouteTask);
						}
						offRouteTask = new OffRouteRetryTask(false);
						handler.postDelayed(offRouteTask,
								calcRetryDelay(retryCount));
					}
				}
			} else {
				// Off-route results go to searchListener. An empty non-null list also triggers
				// onEmpty.
				if (searchListener != null) {
					searchListener.onResult(lists, resultMessage);
					if (lists != null && lists.size() == 0) {
						searchListener.onEmpty();
					}
				}

				if (lists != null) {
					retryCount = 0;
				} else {
					retry = (retryCount <= retryLimit);

					if ((retryBackoffReset >= 20000) && (retryBackoffReset < 30000)) {
						retryBackoffReset = 0;
						retry = false;
					}

					// Giving up on an off-route search notifies both the listener and the manager.
					if (retry == false) {
						if (searchListener != null) {
							searchListener.onFail();
						}
						naviManager.notifyResearchRouteFail();
					} else if (shouldAbort()) {
						logMessage("navigationer SearchRouteTask onPostExecute 7");
						naviManager.notifyResearchRouteFail();
					} else {
						if (offRouteTask != null) {
							handler.removeCallbacks(offRouteTask);
						}
						offRouteTask = new OffRouteRetryTask(true);
						handler.postDelayed(offRouteTask,
								calcRetryDelay(retryCount));
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the search: off-route searches notify searchListener,
			// and other searches notify routeListener.
			if (isMainRoute) {
				if (searchListener != null) {
					searchListener.onStart();
				}
			} else {
				if (routeListener != null) {
					routeListener.onSearchStart();
				}
			}

			super.onPreExecute();
		}
	}

	/**
	 * The most recently posted retry, kept so it can be removed before a new one is posted or when
	 * searches stop.
	 */
	OffRouteRetryTask offRouteTask;

	/**
	 * Delayed retry posted on handler. retryMode true repeats an off-route search, and false
	 * repeats a start-to-destination search.
	 */
	class OffRouteRetryTask implements Runnable {
		private boolean retryMode = false;

		public OffRouteRetryTask(boolean boRetry) {
			this.retryMode = boRetry;
		}

		@Override
		public void run() {
			logMessage("navigationer runOffRouteSearchRoute run currentRetryCount:"
					+ retryCount);
			// Starts a search only when none is tracked and counts every attempt in retryCount.
			// The new task is stored in searchTask so stopOffRouteTask can flag it.
			synchronized (searchLock) {
				if (searchTask == null) {
					retryCount++;
					searchTask = new SearchRouteTask();
					if (this.retryMode) {
						// Off-route retries search through the waypoints not yet passed. An empty
						// or null remainder leaves the task's list null.
						if (wayPoints != null) {
							List<LatLng> li = collectRemainingWayPoints();
							if (li != null && li.size() > 0) {
								searchTask.setWayPointList(li);
							}
						}
						searchTask.setOffRoute(true);
					} else {
						searchTask.setOffRoute(false);
					}

					searchTask.execute();
				} else {
					logMessage("navigationer runOffRouteSearchRoute 1");
				}
			}

		}
	}
	
	/**
	 * Off-route search events: onStart before the search, onResult with every result (null on
	 * failure), onEmpty after an empty non-null list, and onFail once retries are exhausted.
	 */
	public interface RouteSearchListener {
		public void onStart();

		public void onResult(ArrayList<NaviRoute> lists, String message);

		public void onFail();

		public void onEmpty();
	}

	/**
	 * Start-to-destination and one-off searches report here, with null routes on failure and a
	 * message from the search or exception.
	 */
	public interface RouteCallback {
		public void onSearchStart();

		public void onSearchResult(ArrayList<NaviRoute> routeList,
				String message);
	}

	/**
	 * Event receiver stored in the package-visible field naviEventListener through
	 * setNaviEventListener.
	 */
	public interface NaviEventListener {
		void onNaviStart();
		void onFinish();
		void onArrive();
		void onReroute();
		void onTrafficChanged();
		void onPointReached(LatLng mEndLatLng);
		void onCameraChanged();
		void onGpsLost();
		void onGpsRestored();
		void onSpeedChanged(int speed);
		void onProgress(int progress);
		void onRouteSearchStart();
		void onRouteSearchEnd();
		void onRouteUpdate(ArrayList<Integer> indexs,
				ArrayList<LatLng> kdPoints);

		void onElectronicEyes(String key, ArrayList<ElectronicEye> electronicEyes);

		void onServicePoint(ServicePoint servicePoint);

		void onEventPoint(String key, AttachedPoint attachedPoint, EventPoint eventPoint);

		void onTextNotice(String msg);

		void onVoiceText(String msg);

		void onTipNotice(String msg);

		void onLaneInfo(String url, LaneInfo laneInfo);

		void onIconNotice(String url, Drawable drawable);

		void onIconTip(String url, Drawable drawable);

		void onFlagA(boolean isShow);

		void onFlagB(boolean isShow);

		void onFlagC(boolean isShow);

		void onRemainChanged(int remainDistance);

		void onDistanceChanged(int remainTime);

		void onOverlayShown();

		void onOverlayHidden();

		void onNaviPause();

		void onNaviResume();

	}
}
