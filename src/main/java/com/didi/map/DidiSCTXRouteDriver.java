/*
 * Drives an in-map route display for one order through NaviController2, and hands that route to a
 * TencentNavigationManager for full turn-by-turn navigation and back again. The constructor
 * creates three forwarder objects with this instance; they read private state through the static
 * accessors and start route requests through runRouteTask. The expected order is: driver data and
 * start and destination first, then startNavi, then pause4Navigation or startSctxNavi to hand off,
 * resumeAfterNavigation to take the route back, and stopNavi to end. Two flags gate the work:
 * sctxOpened lasts from startNavi until stopNavi, and sctxStarted is cleared while the route is
 * handed off. The static GlobalNavConfig fields are switched between in-map values (mode 2, lanes
 * and cameras hidden) and navigation values (mode 1, shown).
 */
package com.didi.map;

import android.content.Context;
import android.os.AsyncTask;

import com.didi.map.core.NavOptions;
import com.didi.map.core.SctxTracker;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.navisdk.adapt.NavUtils;
import com.tencent.tencentmap.navisdk.navigation.Global;
import com.tencent.tencentmap.navisdk.navigation.GlobalNavConfig;
import com.tencent.tencentmap.navisdk.navigation.GpsLocation;
import com.tencent.tencentmap.navisdk.navigation.NavLogger;
import com.tencent.tencentmap.navisdk.navigation.NaviRoute;
import com.tencent.tencentmap.navisdk.navigation.Order;
import com.tencent.tencentmap.navisdk.navigation.RouteDataDownloader;
import com.tencent.tencentmap.navisdk.navigation.TencentLocationChangedListener;
import com.tencent.tencentmap.navisdk.navigation.TencentNavigationManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.NaviCallbackForwarder;
import unnamed.NaviController2;
import unnamed.NaviController2.NaviEventListener;
import unnamed.NaviController2.RouteCallback;
import unnamed.RouteDataPoster;
import unnamed.RoutePostTask;
import unnamed.RouteSearchCallback;
import unnamed.StringUtils;

public class DidiSCTXRouteDriver {

	/**
	 * Only one route request task is kept at a time; startRouteTask cancels the previous one
	 * before starting another.
	 */
	private AsyncTask<Void, Void, Void> routeTask;// 异步请求线路规划task
	private String driverPhoneNumber;
	private String driverTicket;
	private GpsLocation startPosition;
	private LatLng destinationPosition;

	private RouteDataDownloader routeDownloader;

	private MapView mapView = null;
	private NaviController2 sctxHelper = null;
	private Context context = null;
	private Order order = null;

	public boolean stateFlag = false;
	/**
	 * Set back to true by every startNavi call that is accepted.
	 */
	public boolean startFlag = true;

	/**
	 * Starts as true; setUseDefaultRes forwards only changes, and startNavi always pushes the
	 * current value.
	 */
	private boolean useDefaultRes = true;
	private int lineMarginLeft = 0;
	private int lineMarginRight = 0;
	private int lineMarginTop = 0;
	private int lineMarginBottom = 0;
	/**
	 * Lets startNavi reapply the padding only if setNavigationLineMargin was called at least once.
	 */
	private boolean marginsSet = false;
	private boolean sctxStarted = false;
	private boolean sctxOpened = false;
	private boolean markerVisible = true;
	/**
	 * navListener and statusListener hold the caller's listeners, exposed through static getters.
	 * The two listener fields below are internal forwarders that are registered with the
	 * controller.
	 */
	private RouteCallback navListener = null;
	private NaviEventListener statusListener = null;
	private NaviEventListener locationListener;
	private RouteCallback navigationListener;

	/**
	 * Null until setNavType is called; afterwards it holds a builder made from the last built
	 * options.
	 */
	private NavOptions.Builder navType = null;


	private String mapTag = null;

	public static enum DriverNavType {
		/**
		 * Each constant carries a string that toString returns, and setNavType passes that string
		 * on as the nav option type.
		 */
		AMAP_THIRD("amap-third"), SOSO_THIRD("soso-third"), BAIDU_THIRD(
				"baidu-third"), SOSO_NATIVE("soso-native"), AMAP_NATIVE(
				"amap-native");

		private final String value;

		private DriverNavType(String value) {
			this.value = value;
		}

		/**
		 * @return the value
		 */
		@Override
		public String toString() {
			return value;
		}

	}

	// Accessors used by the route callbacks and tasks.
	public static AsyncTask<Void, Void, Void> setRouteTask(DidiSCTXRouteDriver driver, AsyncTask<Void, Void, Void> task) {
		// Returns the task it stores, so a caller can assign and use it in one expression.
		driver.routeTask = task;
		return task;
	}

	public static RouteDataDownloader getRouteDownloader(DidiSCTXRouteDriver driver) {
		return driver.routeDownloader;
	}

	public static NaviEventListener getStatusListener(DidiSCTXRouteDriver driver) {
		return driver.statusListener;
	}

	public static void runRouteTask(DidiSCTXRouteDriver driver) {
		// Lets the route callbacks start a fresh request through the private startRouteTask.
		driver.startRouteTask();
	}

	public static RouteCallback getNavListener(DidiSCTXRouteDriver driver) {
		return driver.navListener;
	}

	public static NaviController2 getController(DidiSCTXRouteDriver driver) {
		return driver.sctxHelper;
	}

	public static Order getOrder(DidiSCTXRouteDriver driver) {
		return driver.order;
	}

	public static String getDriverPhoneNumber(DidiSCTXRouteDriver driver) {
		return driver.driverPhoneNumber;
	}

	public static GpsLocation getStartPosition(DidiSCTXRouteDriver driver) {
		return driver.startPosition;
	}

	public static LatLng getDestinationPosition(DidiSCTXRouteDriver driver) {
		return driver.destinationPosition;
	}

	public static String getDriverTicket(DidiSCTXRouteDriver driver) {
		return driver.driverTicket;
	}

	public static String getMapTag(DidiSCTXRouteDriver driver) {
		return driver.mapTag;
	}

	public static NavOptions.Builder getNavOptions(DidiSCTXRouteDriver driver) {
		return driver.navType;
	}

	public DidiSCTXRouteDriver(Context context, MapView mapView) {
		// These helpers receive this instance and reach its private state through the static
		// accessors above.
		locationListener = new NaviCallbackForwarder(this);
		navigationListener = new RouteSearchCallback(this);
		routeDownloader = new RouteDataPoster(this);

		this.context = context;
		this.mapView = mapView;
		// Stores the application context, not the passed context, in the static Global.context
		// field.
		Global.context = this.context.getApplicationContext();
		sctxHelper = new NaviController2(context);
		sctxHelper.setMapView(this.mapView);
		sctxHelper.setRouteDownloader(routeDownloader);
		sctxHelper.setRouteListener(navigationListener);

		// A null mapView is only reported; construction still completes.
		if (mapView == null) {
			SctxTracker.getInstance().report(
					SctxTracker.Event.init,
					"driver init" + " mapview = null");
		}
	}

	private void startRouteTask() {

		if (routeTask != null) {
			// cancel(true) may interrupt the running request, so only the newest RoutePostTask
			// goes on to completion.
			routeTask.cancel(true);
			routeTask = null;
		}
		routeTask = new RoutePostTask(this).execute();
	}

	public void setStatusListener(NaviEventListener listener) {
		this.statusListener = listener;
		// The controller receives the internal forwarder rather than the caller's listener; the
		// caller's listener is only stored for getStatusListener.
		sctxHelper.setNaviEventListener(locationListener);
	}

	public void setNavListener(RouteCallback listener) {
		this.navListener = listener;
	}

	public void setDriverProperties(String driverPhoneNumber, String driverTicket) {

		sctxHelper.logMessage("driver setDriverProperty" + " driverPhoneNumber:"
				+ driverPhoneNumber);
		this.driverPhoneNumber = driverPhoneNumber;
		sctxHelper.setDriverPhoneNumber(driverPhoneNumber);

		// The ticket is only stored here and is read through getDriverTicket.
		this.driverTicket = driverTicket;

	}

	public void setNavigationLineMargin(int left, int right, int top, int bottom) {
		sctxHelper.logMessage("driver setNavigationLineMargin" + " left:"
				+ left + " right:" + right + " top:" + top + " bom:" + bottom);
		this.lineMarginLeft = left;
		this.lineMarginRight = right;
		this.lineMarginTop = top;
		this.lineMarginBottom = bottom;
		this.marginsSet = true;
		// Applied at once, and applied again by startNavi because marginsSet is now true.
		sctxHelper.setPadding(lineMarginLeft, lineMarginRight, lineMarginTop,
				lineMarginBottom);
	}

	public void setUseDefaultRes(boolean isUseDefaultRes) {
		sctxHelper.logMessage("driver setUseDefaultRes" + " isUseDefaultRes:"
				+ isUseDefaultRes);
		if (this.useDefaultRes != isUseDefaultRes) {
			this.useDefaultRes = isUseDefaultRes;
			sctxHelper.setCarIconVisible(useDefaultRes);
		}
	}

	public void setMarkerOverlayVisible(boolean visible) {
		sctxHelper.logMessage("driver setMarkerOvelayVisible" + " visible:"
				+ visible);
		this.markerVisible = visible;
		sctxHelper.setRoutePanelVisible(markerVisible);
	}

	public synchronized void setStartDestination(GpsLocation start,
			LatLng destination) {
		// If either value is null, the call is only reported and the earlier positions stay in
		// place.
		if (start == null || destination == null) {
			SctxTracker.getInstance().report(
					SctxTracker.Event.setStartEnd,
					"driver setStartDestinationPosition"
							+ " start or end = null");
		}else{

			// A zero coordinate is reported but still stored. For example, latitude 0 with
			// longitude 116 triggers the report and is then passed to the controller.
			if(start != null  && (start.latitude == 0 || start.longitude == 0)){
				SctxTracker.getInstance().report(
					SctxTracker.Event.setStartEnd,
					"driver setStartDestinationPosition start getLatitude=" + start.latitude + ",getLongitude=" + start.longitude);
			}
			if(destination != null  && (destination.latitude == 0 || destination.longitude == 0)){
				SctxTracker.getInstance().report(
					SctxTracker.Event.setStartEnd,
					"driver setStartDestinationPosition start latitude=" + destination.latitude + ",longitude=" + destination.longitude);
			}

			sctxHelper.logMessage("driver setMarkerOvelayVisible" + " start:"
					+ start.latitude + "," + start.longitude + "dest:" + destination.latitude
					+ "," + destination.longitude);
			this.startPosition = start;
			sctxHelper.setStartPosition(start);
			this.destinationPosition = destination;
			sctxHelper.setDestinationPosition(destination);
		}

	}

	public void setLocationListener(TencentLocationChangedListener listener) {
		sctxHelper.setLocationChangedListener(listener);
	}

	public boolean isSctxOpened() {
		return sctxOpened;
	}

	public synchronized void startNavi(String orderId, int bizType,
			int orderStage) {
		sctxHelper.logMessage("driver start" + " orderId:" + orderId
				+ " bizType:" + bizType + " orderStage:" + orderStage);
		// An empty orderId, or a session that is already open, makes the call a no-op. A second
		// startNavi therefore needs a stopNavi first.
		if (StringUtils.isEmpty(orderId) || sctxOpened) {

			if (StringUtils.isEmpty(orderId)) {
				SctxTracker.getInstance().report(
						SctxTracker.Event.start,
						"driver start" + " orderid = null");
			}
			return;
		}else{
			startFlag = true;
		}

		// Sets up the in-map display: traffic route, navigation mode, auto focus, overview and
		// camera are turned off, while compass, marker and map rotation are turned on.
		sctxHelper.setUseTrafficRoute(false);
		sctxHelper.setCompassEnabled(true);
		sctxHelper.setNaviModeEnabled(false);
		sctxHelper.setAutoFocus(false);
		sctxHelper.setOverviewEnabled(false);
		sctxHelper.setRoutePanelVisible(markerVisible);
		sctxHelper.setMarkerVisible(true);
		sctxHelper.setCameraEnabled(false);
		sctxHelper.setMapRotation(true);
		sctxHelper.setCarIconVisible(useDefaultRes);

		sctxHelper.setRouteStrategy("car");
		// These are static settings shared with the navigation manager; pause4Navigation and
		// stopNavi set them back to 1, true and true.
		GlobalNavConfig.curNaviMapMODE = 2;
		GlobalNavConfig.isShowNaviLane = false;
		GlobalNavConfig.isShowCamera = false;

		// bizType is turned into a string for the order; for example, 3 becomes "3".
		order = new Order(orderId, Integer.toString(bizType), orderStage);

		sctxHelper.setDidiOrder(order);

		if (marginsSet) {
			sctxHelper.setPadding(lineMarginLeft, lineMarginRight,
					lineMarginTop, lineMarginBottom);
		}
		// Both flags are set before the route is calculated, so later location and status updates
		// are forwarded to the controller.
		sctxOpened = true;
		sctxStarted = true;
		sctxHelper.calculateRoute();
		sctxHelper.showNavigation();
	}

	public synchronized void stopNavi() {
		sctxHelper.logMessage("driver stop");
		// Has no state guard, so it clears the display even when no session is open. Unlike pause
		// it also calls clearRoute2 and resets sctxOpened.
		sctxHelper.hideNavigation();
		sctxOpened = false;
		sctxStarted = false;
		sctxHelper.cancelRouteSearch();
		sctxHelper.stopSimulateNavi();
		sctxHelper.clearRoute();
		sctxHelper.clearRoute2();

		GlobalNavConfig.curNaviMapMODE = 1;
		GlobalNavConfig.isShowNaviLane = true;
		GlobalNavConfig.isShowCamera = true;

		sctxHelper.clearPolyline();
	}

	public synchronized void pause4Navigation(TencentNavigationManager mgr) {
		sctxHelper.logMessage("driver pause4Navigation" + " mIsSctxOpened:"
				+ sctxOpened);
		// Runs only while the session is open and the display is running, so a second pause does
		// nothing.
		if (!sctxOpened || !sctxStarted) {
			return;
		}
		if (mgr == null) {
			SctxTracker.getInstance().report(
					SctxTracker.Event.pause4Navi,
					"driver pause4Navigation" + " TencentNavigationManager = null");
		}

		sctxHelper.hideNavigation();
		// sctxOpened stays true, which is what allows resumeAfterNavigation to take the route back
		// later.
		sctxStarted = false;
		sctxHelper.cancelRouteSearch();
		sctxHelper.stopSimulateNavi();
		sctxHelper.clearRoute();

		GlobalNavConfig.curNaviMapMODE = 1;
		GlobalNavConfig.isShowNaviLane = true;
		GlobalNavConfig.isShowCamera = true;

		sctxHelper.clearPolyline();
		// The manager gets 3D mode, the same endpoints, the current route and the shared
		// downloader, so navigation continues on the route already shown.
		mgr.set3D(true);
		mgr.setStartPosition(startPosition);
		mgr.setDestinationPosition(destinationPosition);
		mgr.setNaviRoute4Sctx(sctxHelper.getNaviRoute());
		mgr.setRouteDownloader(routeDownloader);

	}

	public synchronized void resumeAfterNavigation(TencentNavigationManager mgr) {
		sctxHelper.logMessage("driver resumeAfterNavigation" + " mIsSctxOpened:"
				+ sctxOpened);
		// Runs only for an open session that is currently paused.
		if (!sctxOpened || sctxStarted) {
			return;
		}
		if (mgr == null) {
			SctxTracker.getInstance().report(
					SctxTracker.Event.resume4Sctx,
					"driver resumeAfterNavigation" + " TencentNavigationManager = null");
		}

		// Reverses the hand-off: 2D mode, no downloader on the manager, and in-map global
		// settings.
		mgr.set3D(false);
		mgr.setRouteDownloader(null);
		GlobalNavConfig.curNaviMapMODE = 2;
		GlobalNavConfig.isShowNaviLane = false;
		GlobalNavConfig.isShowCamera = false;
		sctxStarted = true;
		if (NavUtils.debugEnabled){
			sctxHelper.onArriveDestination();
		}

		// While an off-route search is in progress, the manager's route is not taken; null is
		// passed instead.
		if (!sctxHelper.isOffRouteSearching()){
			sctxHelper.setNaviRouteForResume(mgr.getCurrentRoute());
		}	else {
			sctxHelper.setNaviRouteForResume(null);
		}

		// Traffic updates restart only when a route id exists (non-zero) and no off-route search
		// is running.
		if (sctxHelper.getRouteId() != 0 && !sctxHelper.isOffRouteSearching()){
			sctxHelper.startTrafficUpdate();
		}
		sctxHelper.showNavigation();
	}

	public synchronized ArrayList<NaviRoute> startSctxNavi(TencentNavigationManager mgr) {
		sctxHelper.logMessage("driver startSctxNavi");

		ArrayList<NaviRoute> newRoutes = null;
		// Hands off only for an open session whose route is present, has a non-zero id and is not
		// being re-searched; in every other case it returns null.
		if (sctxOpened && sctxHelper.getNaviRoute() != null
				&& sctxHelper.getRouteId() != 0
                && !sctxHelper.isOffRouteSearching()) {
			if (mgr == null) {
				SctxTracker
						.getInstance()
						.report(SctxTracker.Event.startSctxNavi,
								"driver startSctxNavi" + " TencentNavigationManager = null");
			}

			// The synchronized lock is re-entrant here. If the display is already paused, this
			// call returns early, but the manager is still started.
			pause4Navigation(mgr);
			mgr.resumeCalcuteRouteTaskStatus();
			mgr.startNavi();
			newRoutes = new ArrayList<NaviRoute>();
			// The returned list holds exactly the one route that was handed to the manager.
			newRoutes.add(sctxHelper.getNaviRoute());
		}
		return newRoutes;
	}

	public synchronized void onLocationChanged(TencentLocation location, int error,
			String reason) {
		sctxHelper.logMessage("driver onLocationChanged" + " mIsSctxed:" + sctxStarted + " lat:" + location.getLatitude()+ " lon:" + location.getLongitude()+" "+location.getProvider());
		// Updates are dropped before startNavi, while paused, and after stopNavi.
		if (!sctxStarted) {
			return;
		}

		sctxHelper.updateLocation(location, error, reason);
	}

	public synchronized void onStatusUpdate(String provider, int status,
			String reason) {
		sctxHelper.logMessage("driver onStatusUpdate" + " mIsSctxed:" + sctxStarted + " provider:" + provider + " status:" + status);
		if (!sctxStarted) {
			return;
		}

		sctxHelper.onStatusUpdate(provider, status, reason);
	}

	public int getRemainDistance() {
		// Returns 0 whenever the in-map display is not running.
		if (!sctxStarted) {
			return 0;
		}

		return sctxHelper.getRemainTime();
	}

	public Marker getMarker() {

		return sctxHelper.getDriverMarker();
	}

	public void setNavLogger(NavLogger logger) {

		sctxHelper.setLogger(logger);
	}

	public void setCarIcon(BitmapDescriptor bmDescriptor) {

		sctxHelper.setReplacementCarBitmap(bmDescriptor);
	}

	public void setNaviRouteStyle(int style) {

		sctxHelper.setRetryLimit(style);
	}


	// 一屏看全部导航信息
	public void zoomToNaviRoute(List<LatLng> markerPositionList) {
		sctxHelper.logMessage("Driver zoomToNaviRoute");
		// Fits the map view to the given positions.
		sctxHelper.zoomToPoints(markerPositionList);
	}

	public void setNavType(boolean userPreference, DriverNavType navType2) {

		if (navType != null) {
			// Any earlier builder is dropped, so each call replaces the options completely.
			navType = null;
		}
		String typeValue = null;
		if (navType2 != null) {
			typeValue = navType2.toString();
		}
		// A null navType2 gives an empty type string; for example, SOSO_NATIVE gives
		// "soso-native".
		navType = NavOptions.Builder.obtain().setEnabled(userPreference)
				.setType(typeValue == null ? "" : typeValue);

		// Builds the options and keeps a builder made from the result; getNavOptions returns that
		// builder.
		navType = navType.build().toBuilder();
	}

	public void setMapTag(String tag) {
		// Stored only, and read back through getMapTag.
		mapTag = tag;
	}


}
