/*
 * Drives a navigation engine and a route overlay on a map view behind the NaviMapController
 * interface, storing overlay settings in fields until the overlay is created lazily so they can be
 * replayed. Route data enters through setRouteData, which converts it with the engine, starts
 * route tracking and draws it through setFollowDriver; isRouting and clearRoute start and stop
 * navigation and move the map's screen center. Location fixes flow through updateLocation either
 * into the engine or straight to the car marker, after which handleZoomToRoute may recenter on the
 * car or refit the route. The helper classes at the end share the manager's package-private
 * fields: touch, compass and gesture listeners pause camera following or schedule a refit on the
 * manager's handler, and CallbackForwarder relays engine events to the NavigationListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener;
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
import com.tencent.tencentmap.navisdk.navigation.ServicePoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Most setters store their value in a field and apply it at once only if naviOverlay already
 * exists; initOverlay replays the stored values when the overlay is created later.
 */
public class NavigationManager2 implements NaviMapController {
    /**
     * Used as the car position while no route is set, and preferred over lastLocation in
     * setFollowDriver.
     */
    private LatLng orderStartPosition;
    /**
     * Replayed to the overlay as the vehicle animation frame only when nonzero, so 0 leaves the
     * overlay's own setting when it is created.
     */
    private int displayMode;
    /**
     * Last fix shown directly on the marker; cleared to null once a GPS fix is handed to the
     * engine during navigation.
     */
    private TencentLocation lastLocation;
    MapView mapView = null;
    com.tencent.tencentmap.navisdk.navigation.NavigationController naviEngine = null;
    com.tencent.tencentmap.navisdk.navigation.RouteOverlay naviOverlay = null;
    private NaviRoute route = null;
    private GpsLocation gpsLocation = null;
    private Context context = null;
    private boolean carSmoothEnabled = false;
    private boolean useDefaultRes = true;
    private boolean navOverlayVisible = true;
    private boolean autoZoom = true;
    private byte[] lock = new byte[0];
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the manager, so
     * resumeRunnable and zoomRunnable run on that thread.
     */
    android.os.Handler handler = new android.os.Handler();
    /**
     * Milliseconds before camera following is restored after a drag or compass click.
     */
    int resumeDelay = 5000;
    /**
     * Counts ACTION_MOVE events since the last ACTION_DOWN; above 2 the touch listener pauses
     * camera following.
     */
    int touchMoveCount = 0;
    /**
     * Whether the camera was following when it was paused, so ResumeOverlayTask re-enables
     * following only in that case.
     */
    boolean resumeAfterTouch = false;
    private int leftMargin = 0;
    private int topMargin = 0;
    private int rightMargin = 0;
    private int bottomMargin = 0;
    /**
     * Value handed to setStartEndMarkersEnabled; set by setRoutePanelVisible and replayed by
     * initOverlay.
     */
    private boolean followCar = false;
    /**
     * Padding is replayed by initOverlay only after setPadding has run once, so the overlay's
     * default padding stays until then.
     */
    private boolean marginsSet = false;
    private int offsetX = 0;
    private int offsetY = 0;
    /**
     * Navigation bar padding from offsetX and offsetY is replayed only while this is true.
     */
    private boolean hasOffset = false;
    private int unusedCount = 0;
    /**
     * Screen-center fractions used by isRouting: in 3D mode the map center sits at 3/4 of the
     * screen height, in 2D at the middle; clearRoute and arrival restore 0.5, 0.5.
     */
    float centerXRatio3d = 0.5F;
    float centerYRatio3d = 0.75F;
    float centerXRatio2d = 0.5F;
    float centerYRatio2d = 0.5F;
    final float defaultCenter = 0.5F;
    /**
     * Fixed at construction from GlobalNavConfig.curNaviMapMODE == 1 and never changed afterwards
     * in this class.
     */
    private boolean is3dMode = false;
    /**
     * True from isRouting until clearRoute or arrival; it selects which branch updateLocation
     * takes.
     */
    boolean navigating = false;
    boolean arrived = false;
    /**
     * When false, setFollowDriver only gives the route to the engine and never creates or draws
     * the overlay.
     */
    private boolean naviOverlayEnabled = true;
    /**
     * Updated only from attached points marked valid in CallbackForwarder.onUpdateMapView.
     */
    int lastPointIndex = -1;
    private BitmapDescriptor carMarkerBitmap = null;
    /**
     * When non-null, replaces the car icon for fixes that did not come from GPS; otherwise the
     * icon is reset.
     */
    private BitmapDescriptor notFromGpsBitmap = null;
    NavigationListener listener = null;
    private NavLogger logger = null;
    /**
     * Points the view refits to; set by setZoomPoints or zoomToPoints and reread by ZoomRouteTask
     * and handleZoomToRoute at the moment they run.
     */
    List<LatLng> zoomRoutePoints = null;
    /**
     * Each helper receives this manager during field initialisation and reads or writes its
     * package-private fields directly.
     */
    private com.tencent.tencentmap.navisdk.navigation.NaviCallback naviCallback = new CallbackForwarder(this);
    private android.view.View.OnTouchListener touchListener = new RouteTouchListener(this);
    Runnable resumeRunnable = new ResumeOverlayTask(this);
    private TencentMap.OnCompassClickedListener compassListener = new CompassClickListener2(this);
    /**
     * Set when a map gesture ends; handleZoomToRoute holds off refitting for NavConfig.timeoutMs +
     * 1000 ms after it.
     */
    long lastTouchTime = 0L;
    Runnable zoomRunnable = new ZoomRouteTask(this);
    private TencentMapGestureListener gestureListener = new RouteGestureListener(this);
    private boolean unusedFlag = false;

    public interface NavigationListener {
        void onArriveDestination();

        void onGpsStatusChanged(boolean valid);

        void onGpsSwitched(boolean gpsOn);

        void updateSegmentLeftDistance(int distance);

        void updateRouteLeftDistance(int distance);

        void updateDrivingRoadName(String roadName);

        void updateTurnIcon(int icon);

        void showTrafficEvent();

        void updateRoadSigns(String roadSigns);

        void onTurnStart();

        void onTurnCompleted();

        void showLanePicture(String tag, LaneInfo laneInfo);

        void hideLanePicture();

        void showCamera(String tag, ArrayList<ElectronicEye> cameras);

        void hideCamera();

        void showCameraEnlargement(String tag, Drawable picture);

        void hideCameraEnlargement();

        void showCrossingEnlargement(String tag, Drawable picture);

        void hideCrossingEnlargement();

        void updateMapView(String tag, AttachedPoint attachedPoint, EventPoint eventPoint);

        void onVoiceBroadcast(String text);

        void onRecomputeRouteStarted();

        void onRecomputeRouteFinished(boolean success);

        void updateTraffic(ArrayList<Integer> trafficIndexes, ArrayList<LatLng> trafficPoints);

        void showServiceInfo(ServicePoint servicePoint);

        void hideServiceInfo();

        void showWarningSchool(LatLng position);

        void hideWarningSchool();

        void onSatelliteValidCountChanged(int count);

        void onOffRoute();

        void onEnterMountainRoad();

        void onExitMountainRoad();
    }

    /**
     * Messages are dropped when no logger is set; logMessage uses level 1 and logDebug level 2.
     */
    public void log(int level, String detail) {
        if (logger != null) {
            logger.onLog(level, detail);
        }

    }

    @Override
    public void logMessage(String message) {
        log(1, message);
    }

    public void logDebug(String message) {
        log(2, message);
    }

    /**
     * The callback field is initialised before this body runs, so the engine receives a non-null
     * forwarder; Global.context is set to the application context for the whole process.
     */
    public NavigationManager2(Context context) {
        this.is3dMode = GlobalNavConfig.curNaviMapMODE == 1;
        this.context = context;
        Global.context = context.getApplicationContext();
        this.naviEngine = new com.tencent.tencentmap.navisdk.navigation.NavigationController(this.context);
        this.naviEngine.setExternalCallback(this.naviCallback);
    }

    @Override
    public void setLogger(NavLogger navLogger) {
        // Also passed to the engine so its own messages reach the same logger.
        this.logger = navLogger;
        this.naviEngine.setLogger(navLogger);
    }

    @Override
    public void setRouteToken(String routeToken) {
        if (naviEngine != null) {
            naviEngine.setExtraId(routeToken);
        }
    }

    @Override
    public void setCarIconVisible(boolean useDefault) {
        logMessage("navigationer setUseDefaultRes bodefault :" + useDefault);
        if (useDefault != useDefaultRes) {
            useDefaultRes = useDefault;
            if (naviOverlay != null) {
                naviOverlay.setDayModeEnabled(useDefaultRes);
            }
        }
    }

    @Override
    public void setTrafficEnabled(boolean smoothCar) {
        logMessage("navigationer setCarSmoothEnable boSmoothCar :" + smoothCar);
        carSmoothEnabled = smoothCar;
        if (naviOverlay != null) {
            naviOverlay.setRotateEnabled(smoothCar);
        }
    }

    public void setNaviParam(String params) {
        this.naviEngine.setNavTag(params);
    }

    @Override
    public void setCameraEnabled(boolean visible) {
        logMessage("navigationer setNavOverlayVisible visible:" + visible);
        if (visible != navOverlayVisible) {
            navOverlayVisible = visible;
            if (naviOverlay != null) {
                naviOverlay.setNaviBarVisible(navOverlayVisible);
            }
        }
    }

    @Override
    public void setStartPoint(LatLng orderStartPosition) {
        logMessage("navigationer setOrderStartPosition");
        this.orderStartPosition = orderStartPosition;
        // The car is placed at the start point with bearing 0 only while no route exists and both
        // the overlay and map view are present; otherwise the point is just kept for later.
        if (naviOverlay != null && route == null && mapView != null && this.orderStartPosition != null) {
            showDefaultPosition(orderStartPosition, 0.0F);
        }
    }

    @Override
    public void setFollowDriver(boolean follow) {
        if (!naviOverlayEnabled) {
            naviEngine.setRoute(route, follow);
        } else {
            if (naviOverlay == null) {
                initOverlay();
                if (carMarkerBitmap != null) {
                    naviOverlay.setVehicleIcon(carMarkerBitmap);
                }
            }
            if (mapView != null) {
                if (route != null) {
                    naviEngine.setRoute(route, follow);
                    // A failure to add the overlay is only logged; the refit and erase setting
                    // below still run.
                    try {
                        naviOverlay.addToMap(mapView.getMap(), follow);
                    } catch (Exception e) {
                        logMessage("navigationer addToMap exception e:" + e.getMessage());
                    }
                    // Refits to the stored zoom points, which may still be the ones from an
                    // earlier call.
                    zoomToPoints(zoomRoutePoints);
                    naviOverlay.setRouteErase(NavConfig.enabled);
                } else {
                    logMessage("navigationer showNaviOverlay special");
                    // No route yet: the order start point takes precedence over the last shown
                    // fix.
                    if (orderStartPosition != null) {
                        showDefaultPosition(orderStartPosition, 0.0F);
                    } else if (lastLocation != null) {
                        showDefaultPosition(new LatLng(this.lastLocation.getLatitude(), lastLocation.getLongitude()), lastLocation.getBearing());
                        // Fixes not from GPS get the special icon if one is set; otherwise the
                        // default vehicle icon is restored.
                        if (notFromGpsBitmap != null && !TencentLocationUtils.isFromGps(lastLocation)) {
                            naviOverlay.replaceVehicleIcon(notFromGpsBitmap);
                        } else {
                            naviOverlay.resetVehicleIcon();
                        }
                    }
                }
            }
        }
    }

    @Override
    public long getRouteId() {
        return naviEngine.getCurrentRouteId();
    }

    /**
     * Creates the overlay once and replays every setting stored while none existed, so setters
     * called earlier still take effect. The stored car bitmap is replayed here as well.
     */
    private void initOverlay() {
        if (naviOverlay == null) {
            naviOverlay = new com.tencent.tencentmap.navisdk.navigation.RouteOverlay();
            naviOverlay.setNaviBarVisible(navOverlayVisible);
            naviOverlay.setRotateEnabled(carSmoothEnabled);
            naviOverlay.setDayModeEnabled(useDefaultRes);
            naviOverlay.setStartEndMarkersEnabled(followCar);
            naviOverlay.setNavigationController(naviEngine);
            // Every newly created overlay starts with camera following on.
            naviOverlay.setCameraFollowing(true);
            if (carMarkerBitmap != null) {
                naviOverlay.setVehicleIcon(carMarkerBitmap);
            }
            if (displayMode != 0) {
                naviOverlay.setVehicleAnimFrame(displayMode);
            }
            if (hasOffset) {
                naviOverlay.setNaviBarPadding(offsetX, offsetY);
            }

            // Tilt is always replayed, unlike the settings guarded by flags above.
            naviOverlay.setTiltEnabled(is3dMode);
            if (marginsSet) {
                naviOverlay.setPadding(leftMargin, topMargin, rightMargin, bottomMargin);
            }
        }
    }

    @Override
    public void startNavigation() {
        if (naviEngine != null) {
            naviEngine.refreshTraffic();
        }
    }

    /**
     * Null until the overlay exists; handleZoomToRoute relies on this to skip its work.
     */
    public LatLng getCarPosition() {
        return naviOverlay == null ? null : naviOverlay.getVehiclePosition();
    }

    @Override
    public void setNaviModeEnabled(boolean enabled) {
        if (naviEngine != null) {
            naviEngine.setVoiceEnabled(enabled);
        }
    }

    @Override
    public void setOverviewEnabled(boolean enabled) {
        if (naviEngine != null) {
            naviEngine.setGuideEnabled(enabled);
        }
    }

    @Override
    public void setAutoFocus(boolean autoFocus) {
        if (naviEngine != null) {
            naviEngine.setMapFollowEnabled(autoFocus);
        }
    }

    @Override
    public void setCompassEnabled(boolean autoZoomBefore) {
        autoZoom = autoZoomBefore;
    }

    @Override
    public void setRoutePanelVisible(boolean followCar) {
        this.followCar = followCar;
        if (naviOverlay != null) {
            naviOverlay.setStartEndMarkersEnabled(this.followCar);
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        leftMargin = left;
        topMargin = top;
        rightMargin = right;
        bottomMargin = bottom;
        marginsSet = true;
        if (naviOverlay != null) {
            naviOverlay.setPadding(leftMargin, topMargin, rightMargin, bottomMargin);
        }
    }

    @Override
    public LatLng getDriverPoint() {
        LatLng firstPoint = null;
        if (route != null && route.getRoute() != null && !StringUtils.isEmpty(route.getRoute().getRouteId()) && route.getRoutePoints() != null) {
            List<LatLng> points = route.getRoutePoints();
            if (points != null && points.size() != 0) {
                firstPoint = points.get(0);
            } else {
                logMessage("navigationer getRouteFirstPoint return error 2");
            }
        } else {
            logMessage("navigationer getRouteFirstPoint return error 1");
        }

        return firstPoint;
    }

    @Override
    public LatLng getDestinationPoint() {
        LatLng startPoint = null;
        if (route != null && route.getRoutePoints() != null && route.getRoutePoints().size() > 0) {
            startPoint = route.getRoutePoints().get(0);
        } else {
            logMessage("navigationer getRouteStartPoint error");
        }

        return startPoint;
    }

    @Override
    public LatLng getWayPoint() {
        LatLng destPoint = null;
        if (route != null && route.getRoutePoints() != null && route.getRoutePoints().size() > 0) {
            destPoint = route.getRoutePoints().get(route.getRoutePoints().size() - 1);
        } else {
            logMessage("navigationer getRouteDestPoint error");
        }

        return destPoint;
    }

    @Override
    public void zoomToPoints(List<LatLng> list) {
        // Cancels any pending delayed refit first, so a refit requested now is not repeated when
        // the gesture timer fires.
        if (handler != null) {
            handler.removeCallbacks(zoomRunnable);
        }

        if (naviOverlay != null) {
            logMessage("navigationer zoomToLeftNaviRoute");
            // The list is stored only when an overlay exists; without one the call just cancels
            // the pending refit.
            zoomRoutePoints = list;
            naviOverlay.zoomToLeftRoute(list);
        }
    }

    @Override
    public void setZoomPoints(List<LatLng> points) {
        zoomRoutePoints = points;
    }

    @Override
    public void zoomToDriver() {
        if (naviOverlay != null) {
            naviOverlay.centerOnVehicle();
        }
    }

    @Override
    public void zoomToRoute() {
        if (naviOverlay != null) {
            naviOverlay.zoomToRoute();
        }
    }

    public boolean setRouteData(com.didi.map.core.OrderRouteProtos.OrderRouteResponse routeData) {
        // Converts the response through the engine and accepts it only when the result has a
        // non-empty route id and a point list. On success it replaces the route, starts route
        // tracking and draws it with follow off; on failure the previous route stays and false is
        // returned.
        boolean result = false;
        logMessage("navigationer setRouteData");
        NaviRoute routeObj = naviEngine.convertPassengerRoute(com.didi.map.data.route.PassengerRouteData.of(routeData));
        if (routeObj != null && routeObj.getRoute() != null && !StringUtils.isEmpty(routeObj.getRoute().getRouteId()) && routeObj.getRoutePoints() != null) {
            route = routeObj;
            naviEngine.startRouteTracking();
            setFollowDriver(false);
            result = true;
        } else {
            logMessage("navigationer setRouteData error return");
        }

        return result;
    }

    @Override
    public boolean isRouting() {
        logMessage("navigationer startNavi");
        if (mapView != null && mapView.getMap() != null && GlobalNavConfig.curNaviMapMODE != 2) {
            if (is3dMode) {
                logDebug("navigationer startNavi setMapScreenCenterProportion 3d");
                this.mapView.getMap().setMapScreenCenterProportion(this.centerXRatio3d, this.centerYRatio3d);
            } else {
                logDebug("navigationer startNavi setMapScreenCenterProportion 2d");
                this.mapView.getMap().setMapScreenCenterProportion(this.centerXRatio2d, this.centerYRatio2d);
            }
        }


        naviEngine.startNavi2();
        if (naviOverlay != null) {
            naviOverlay.startNavi();
        }

        // arrived is reset so a new navigation starts fresh after an earlier arrival.
        navigating = true;
        arrived = false;
        return true;
    }

    @Override
    public void clearRoute() {
        logMessage("navigationer stopNavi");
        if (mapView != null && GlobalNavConfig.curNaviMapMODE != 2) {
            TencentMap map = mapView.getMap();
            if (map != null) {
                map.setMapScreenCenterProportion(0.5F, 0.5F);
            }
        }

        naviEngine.stopNavi2();
        if (naviOverlay != null) {
            naviOverlay.stopNavi();
        }

        navigating = false;
    }

    @Override
    public Marker getDriverMarker() {
        return naviOverlay != null ? naviOverlay.getVehicleMarker() : null;
    }

    @Override
    public void updateLocation(TencentLocation geo, int level, String reason) {
        if (geo != null) {
            if (navigating) {
                if (TencentLocationUtils.isFromGps(geo)) {
                    if (naviOverlay != null) {
                        naviOverlay.resetVehicleIcon();
                    }

                    if (naviEngine != null) {
                        naviEngine.updateLocation(geo, level, reason);
                    }

                    logMessage("Pnavigationer onLocationChanged1");
                    handleZoomToRoute();
                    lastLocation = null;
                } else {
                    logMessage("Pnavigationer onLocationChanged2");
                    // initOverlay guarantees naviOverlay is non-null for the icon replacement
                    // below, even when there is no map view.
                    initOverlay();
                    if (mapView != null) {
                        lastLocation = geo;
                        showDefaultPosition(new LatLng(geo.getLatitude(), geo.getLongitude()), geo.getBearing());
                    }

                    if (notFromGpsBitmap != null) {
                        naviOverlay.replaceVehicleIcon(notFromGpsBitmap);
                    }

                    handleZoomToRoute();
                }
            } else {
                initOverlay();
                if (mapView != null) {
                    logMessage("Pnavigationer onLocationChanged boIsNavigation = false");
                    lastLocation = geo;
                    showDefaultPosition(new LatLng(geo.getLatitude(), geo.getLongitude()), geo.getBearing());
                    if (notFromGpsBitmap != null && !TencentLocationUtils.isFromGps(lastLocation)) {
                        naviOverlay.replaceVehicleIcon(notFromGpsBitmap);
                    } else {
                        naviOverlay.resetVehicleIcon();
                    }

                    handleZoomToRoute();
                }
            }
        }

    }

    /**
     * Both naviOverlay and mapView must be non-null here; every caller checks or ensures them
     * first.
     */
    private void showDefaultPosition(LatLng position, float bearing) {
        logMessage("navigationer showDefaultPosition");
        // No car marker yet: add one to the map, otherwise just move it
        if (naviOverlay.getVehicleMarker() == null) {
            logMessage("navigationer showDefaultPosition1");
            naviOverlay.attachMap(mapView.getMap(), position, bearing);
        } else {
            logMessage("navigationer showDefaultPosition2");
            naviOverlay.updateVehicle(position, bearing);
        }
    }

    /**
     * Runs after each location update and acts only while NavConfig.enabled is on. Without a
     * mapView it returns at once.
     */
    private void handleZoomToRoute() {
        if (NavConfig.enabled) {
            TencentMap map = mapView == null ? null : mapView.getMap();
            if (map == null || naviOverlay == null) {
                logMessage("Pnavigationer handleZoomToRoute");
                return;
            }

            // Example: with timeoutMs 3000, no refit or recenter happens until 4000 ms after the
            // last gesture ended.
            if (System.currentTimeMillis() - lastTouchTime <= NavConfig.timeoutMs + 1000) {
                logMessage("Pnavigationer handleZoomToRoute2");
                return;
            }

            LatLng carPosition = getCarPosition();
            // A position of exactly 0, 0 is treated as no position yet.
            if (carPosition == null || carPosition.latitude == 0.0D && carPosition.longitude == 0.0D) {
                return;
            }

            // The car-in-margins check runs only when naviOverlay.hasNoRoute() is true and a projection
            // exists. Otherwise the method goes straight to the route check.
            if (naviOverlay.hasNoRoute() && map.getProjection() != null) {
                Point carPoint = map.getProjection().toScreenLocation(carPosition);
                if (carPoint != null) {
                    int[] margins = this.naviOverlay.getPadding();
                    if (margins == null || margins.length != 4) {
                        logMessage("Pnavigationer handleZoomToRoute margin null");
                        return;
                    }

                    logMessage("Pnavigationer handleZoomToRoute carPoint = (" + carPoint.x + "," + carPoint.y + "), margins=[" + margins[0] + "," + margins[1] + "," + margins[2] + "," + margins[3] + "] width is " + map.getMapView().getWidth() + ", height is " + map.getMapView().getHeight());
                    // Car left the visible area inside the margins: center on it instead
                    if (carPoint.x <= margins[0] || carPoint.x > map.getMapView().getWidth() - margins[1] || carPoint.y < margins[2] || carPoint.y > map.getMapView().getHeight() - margins[3]) {
                        logMessage("Pnavigationer handleZoomToRoute zoomToCar");
                        zoomToDriver();
                        return;
                    }
                }
            }

            // Reached when the margin check did not run or found the car inside; refits only when
            // isRouteInView allows it.
            if (isRouteInView()) {
                logMessage("Pnavigationer handleZoomToRoute will zoomToRoute");
                zoomToPoints(this.zoomRoutePoints);
            }
        }

    }

    /**
     * True only when bounds can be built from zoomRoutePoints and naviOverlay.zoomLevelFor(bounds) is
     * strictly above 0.5. Null bounds give false.
     */
    private boolean isRouteInView() {
        boolean inView = false;
        LatLngBounds bounds = this.naviOverlay.computeBounds(this.zoomRoutePoints);
        if (bounds != null) {
            // For example, a value of 0.5 is rejected and 0.6 accepted.
            double ratio = this.naviOverlay.zoomLevelFor(bounds);
            if (ratio > 0.5D) {
                inView = true;
            }
        }

        return inView;
    }

    @Override
    public void setMarkerVisible(boolean enabled) {
        naviOverlayEnabled = enabled;
    }

    @Override
    public void setDriverIcon(BitmapDescriptor descriptor) {
        logMessage("navigationer setCarMarkerBitmap");
        carMarkerBitmap = descriptor;
        if (naviOverlay != null) {
            naviOverlay.setVehicleIcon(descriptor);
        }
    }

    @Override
    public void setTrafficMode(int mode) {
        displayMode = mode;
        if (naviOverlay != null) {
            naviOverlay.setVehicleAnimFrame(mode);
        }
    }

    @Override
    public void setMapView(MapView map) {
        int childCount;
        if (mapView != null) {
            // Detach the touch listener from the old map's GL surface view
            View surfaceView = null;
            childCount = mapView.getChildCount();

            int index;
            // Finds the first GLSurfaceView child; surfaceView is reset each pass so it ends null
            // when none is found.
            for(index = 0; index < childCount; ++index) {
                surfaceView = mapView.getChildAt(index);
                if (surfaceView != null && surfaceView instanceof GLSurfaceView) {
                    break;
                }
                surfaceView = null;
            }

            if (surfaceView != null) {
                surfaceView.setOnTouchListener(null);
            }
        }

        // The compass listener is removed even when no GL surface view was found above.
        if (mapView != null && mapView.getMap() != null) {
            mapView.getMap().setOnCompassClickedListener(null);
        }

        // naviOverlay.clearRouteViews receives the outgoing view, not the new one, and only when an overlay
        // exists.
        if (mapView != null && naviOverlay != null) {
            naviOverlay.clearRouteViews(mapView);
            mapView = null;
        }

        // Setting null simply leaves the manager without a map view after detaching.
        mapView = map;
        if (mapView != null) {
            View surfaceView = null;
            childCount = mapView.getChildCount();

            int index;
            for(index = 0; index < childCount; ++index) {
                surfaceView = mapView.getChildAt(index);
                if (surfaceView != null && surfaceView instanceof GLSurfaceView) {
                    break;
                }

                surfaceView = null;
            }

            // The compass listener is attached only when a GL surface view exists, together with
            // the touch listener.
            if (surfaceView != null) {
                surfaceView.setOnTouchListener(touchListener);
                mapView.getMap().setOnCompassClickedListener(compassListener);
            }
        }
    }

    @Override
    public void clearPolyline() {
        if (naviOverlay != null) {
            naviOverlay.clearRouteLine();
        }
    }

    @Override
    public void showNavigation() {
        TencentMap map = this.mapView.getMap();
        if (map != null) {
            map.addTencentMapGestureListener(gestureListener);
        }

    }

    @Override
    public void hideNavigation() {
        TencentMap map = mapView.getMap();
        if (map != null) {
            map.removeTencentMapGestureListener(gestureListener);
        }
    }
}

/**
 * Posted by RouteGestureListener after NavConfig.timeoutMs; refits to whatever zoomRoutePoints
 * holds when it runs, not when it was posted.
 */
class ZoomRouteTask implements Runnable {
    final NavigationManager2 navigator;

    ZoomRouteTask(NavigationManager2 navigator) {
        this.navigator = navigator;
    }

    @Override
    public void run() {
        navigator.logMessage("navigationer zoomToLeftRouteRunnable zoomToLeftNaviRoute");
        navigator.zoomToPoints(this.navigator.zoomRoutePoints);
    }
}

/**
 * Every callback returns false; only onUp does any work.
 */
class RouteGestureListener implements TencentMapGestureListener {
    final NavigationManager2 navigator;

    RouteGestureListener(NavigationManager2 navigator) {
        this.navigator = navigator;
    }


    @Override
    public boolean onDown(float x, float y) {
        return false;
    }

    @Override
    public boolean onUp(float x, float y) {
        this.scheduleZoom();
        return false;
    }

    @Override
    public boolean onSingleTap(float x, float y) {
        return false;
    }

    @Override
    public boolean onDoubleTap(float x, float y) {
        return false;
    }

    @Override
    public boolean onScroll(float x, float y) {
        return false;
    }

    @Override
    public boolean onLongPress(float x, float y) {
        return false;
    }

    @Override
    public boolean onFling(float x, float y) {
        return false;
    }

    @Override
    public void onMapStable() {
    }

    // After the user lets go of the map, zoom back to the route once the timeout has passed
    private void scheduleZoom() {
        // Recorded even when auto refit is off, so handleZoomToRoute's hold-off still measures
        // from this gesture.
        this.navigator.lastTouchTime = System.currentTimeMillis();
        // A timeout of 0 or less, or a disabled setting, only cancels any pending refit; otherwise
        // a new gesture restarts the timer.
        if (NavConfig.timeoutMs > 0 && NavConfig.enabled) {
            if (this.navigator.handler != null) {
                this.navigator.handler.removeCallbacks(this.navigator.zoomRunnable);
                this.navigator.handler.postDelayed(this.navigator.zoomRunnable, (long) NavConfig.timeoutMs);
            }
        } else if (this.navigator.handler != null) {
            this.navigator.handler.removeCallbacks(this.navigator.zoomRunnable);
        }

    }
}

/**
 * Pauses camera following like a drag does; a repeat click within 5000 ms restarts the resume
 * timer.
 */
class CompassClickListener2 implements TencentMap.OnCompassClickedListener {
    final NavigationManager2 navigator;

    CompassClickListener2(NavigationManager2 navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onCompassClicked() {
        if (this.navigator.naviOverlay != null) {
            // Records the state before pausing, so the resume task restores following only if it
            // was on.
            this.navigator.resumeAfterTouch = this.navigator.naviOverlay.isCameraFollowing();
            this.navigator.naviOverlay.setAutoFollow(false);
            this.navigator.handler.removeCallbacks(this.navigator.resumeRunnable);
            this.navigator.handler.postDelayed(this.navigator.resumeRunnable, (long) this.navigator.resumeDelay);
        }

    }
}

class ResumeOverlayTask implements Runnable {
    final NavigationManager2 navigator;

    ResumeOverlayTask(NavigationManager2 navigator) {
        this.navigator = navigator;
    }

    @Override
    public void run() {
        // Restores following only when it was on at the time of the pause; otherwise following
        // stays off.
        if (this.navigator.naviOverlay != null && this.navigator.resumeAfterTouch) {
            this.navigator.naviOverlay.setAutoFollow(true);
        }

    }
}

class RouteTouchListener implements View.OnTouchListener {
    final NavigationManager2 navigator;

    RouteTouchListener(NavigationManager2 navigator) {
        this.navigator = navigator;
    }

    /**
     * Example: after ACTION_DOWN, the third ACTION_MOVE makes the count 3 and pauses following;
     * further moves, and the following ACTION_UP, which does not reset the count, restart the 5000
     * ms timer, so following resumes 5 s after the last event.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.navigator.touchMoveCount = 0;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            ++this.navigator.touchMoveCount;
        }

        if (this.navigator.touchMoveCount > 2 && this.navigator.naviOverlay != null) {
            this.navigator.resumeAfterTouch = this.navigator.naviOverlay.isCameraFollowing();
            this.navigator.naviOverlay.setAutoFollow(false);
            this.navigator.handler.removeCallbacks(this.navigator.resumeRunnable);
            this.navigator.handler.postDelayed(this.navigator.resumeRunnable, (long) this.navigator.resumeDelay);
        }

        // Returning false lets the surface view handle the touch as usual.
        return false;
    }
}

/**
 * Every callback forwards to the listener only when one is set; tag arguments are dropped where
 * the listener method has no tag parameter.
 */
class CallbackForwarder implements NaviCallback {
    final NavigationManager2 navigator;

    CallbackForwarder(NavigationManager2 navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onTurnCompleted() {
        if (this.navigator.listener != null) {
            this.navigator.listener.onTurnCompleted();
        }

    }

    @Override
    public void onSatelliteValidCountChanged(int count) {
        if (this.navigator.listener != null) {
            this.navigator.listener.onSatelliteValidCountChanged(count);
        }
    }

    @Override
    public int onVoiceBroadcast(String text) {
        if (this.navigator.listener != null) {
            this.navigator.listener.onVoiceBroadcast(text);
        }
        // Returns 0 whether or not a listener handled the text.
        return 0;
    }

    @Override
    public void onHideCamera() {
        if (this.navigator.listener != null) {
            this.navigator.listener.hideCamera();
        }
    }

    @Override
    public void onGpsStatusChanged(boolean valid) {
        if (this.navigator.listener != null) {
            this.navigator.listener.onGpsStatusChanged(valid);
        }
    }

    @Override
    public void showTrafficEvent() {
        if (this.navigator.listener != null) {
            this.navigator.listener.showTrafficEvent();
        }
    }

    @Override
    public void onHideCrossingEnlargement() {
        if (this.navigator.listener != null) {
            this.navigator.listener.hideCrossingEnlargement();
        }
    }

    @Override
    public void onUpdateSegmentLeftDistance(String tag, int distance) {
        if (this.navigator.listener != null) {
            this.navigator.listener.updateSegmentLeftDistance(distance);
        }
    }

    @Override
    public void onExitMountainRoad() {
        if (this.navigator.listener != null) {
            this.navigator.listener.onExitMountainRoad();
        }
    }

    @Override
    public void onUpdateRouteLeftDistance(String tag, int distance) {
        if (this.navigator.listener != null) {
            this.navigator.listener.updateRouteLeftDistance(distance);
        }
    }

    @Override
    public void onTurnStart() {
        if (this.navigator.listener != null) {
            this.navigator.listener.onTurnStart();
        }

    }

    @Override
    public void onHideCameraEnlargement() {
        if (this.navigator.listener != null) {
            this.navigator.listener.hideCameraEnlargement();
        }
    }

    @Override
    public void onRecomputeRouteFinished(boolean success) {
        if (this.navigator.listener != null) {
            this.navigator.listener.onRecomputeRouteFinished(success);
        }

    }

    @Override
    public void onShowCrossingEnlargement(String tag, Drawable picture) {
        if (this.navigator.listener != null) {
            this.navigator.listener.showCrossingEnlargement(tag, picture);
        }
    }

    @Override
    public void onHideWarningSchool() {
        if (this.navigator.listener != null) {
            this.navigator.listener.hideWarningSchool();
        }
    }

    @Override
    public void onArriveDestination() {
        this.navigator.logMessage("navigationer onArriveDestination");
        this.navigator.arrived = true;
        if (this.navigator.listener != null) {
            this.navigator.listener.onArriveDestination();
        }

        if (this.navigator.mapView != null && this.navigator.mapView.getMap() != null && GlobalNavConfig.curNaviMapMODE != 2) {
            this.navigator.logDebug("navigationer onArriveDestination setMapScreenCenterProportion 2d");
            this.navigator.mapView.getMap().setMapScreenCenterProportion(0.5F, 0.5F);
        }

        this.navigator.navigating = false;
        this.navigator.naviEngine.finishNavi();
        if (this.navigator.naviOverlay != null && NavConfig.enabled) {
            this.navigator.naviOverlay.clearAll();
        }

    }

    @Override
    public void onHideServiceInfo() {
        if (this.navigator.listener != null) {
            this.navigator.listener.hideServiceInfo();
        }

    }

    @Override
    public void onOffRoute() {
        if (this.navigator.listener != null) {
            this.navigator.listener.onOffRoute();
        }
    }

    @Override
    public void onHideLanePicture() {
        if (this.navigator.listener != null) {
            this.navigator.listener.hideLanePicture();
        }
    }

    @Override
    public void onShowLanePicture(String tag, LaneInfo laneInfo) {
        if (this.navigator.listener != null) {
            this.navigator.listener.showLanePicture(tag, laneInfo);
        }
    }

    @Override
    public void onEnterMountainRoad() {
        if (this.navigator.listener != null) {
            this.navigator.listener.onEnterMountainRoad();
        }
    }

    @Override
    public void onRecomputeRouteStarted() {
        if (this.navigator.listener != null) {
            this.navigator.listener.onRecomputeRouteStarted();
        }
    }

    @Override
    public void onUpdateTurnIcon(String tag, int icon) {
        if (this.navigator.listener != null) {
            this.navigator.listener.updateTurnIcon(icon);
        }
    }

    @Override
    public void onShowCameraEnlargement(String tag, Drawable picture) {
        if (this.navigator.listener != null) {
            this.navigator.listener.showCameraEnlargement(tag, picture);
        }
    }

    @Override
    public void onUpdateDrivingRoadName(String roadName) {
        if (this.navigator.listener != null) {
            this.navigator.listener.updateDrivingRoadName(roadName);
        }
    }

    @Override
    public void onUpdateMapView(String tag, AttachedPoint attachedPoint, EventPoint eventPoint) {
        if (this.navigator.listener != null) {
            this.navigator.listener.updateMapView(tag, attachedPoint, eventPoint);
        }

        // An invalid or null attachment leaves the previous index in place.
        if (attachedPoint != null && attachedPoint.isValidAttach) {
            this.navigator.lastPointIndex = attachedPoint.prePointIndex;
        }
    }

    @Override
    public void onUpdateTraffc(ArrayList<Integer> trafficIndexes, ArrayList<LatLng> trafficPoints) {
        if (this.navigator.listener != null) {
            this.navigator.listener.updateTraffic(trafficIndexes, trafficPoints);
        }
    }

    @Override
    public void onUpdateRoadSigns(String tag, String roadSigns) {
        // Null road signs are not forwarded.
        if (this.navigator.listener != null && roadSigns != null) {
            this.navigator.listener.updateRoadSigns(roadSigns);
        }
    }

    @Override
    public void onGpsSwitched(boolean gpsOn) {
        if (this.navigator.listener != null) {
            this.navigator.listener.onGpsSwitched(gpsOn);
        }
    }

    @Override
    public void onShowServiceInfo(ServicePoint servicePoint) {
        if (this.navigator.listener != null) {
            this.navigator.listener.showServiceInfo(servicePoint);
        }
    }

    @Override
    public void onShowWarningSchool(LatLng position) {
        if (this.navigator.listener != null) {
            this.navigator.listener.showWarningSchool(position);
        }
    }

    @Override
    public void onShowCamera(String tag, ArrayList<ElectronicEye> cameras) {
        if (this.navigator.listener != null) {
            this.navigator.listener.showCamera(tag, cameras);
        }

    }
}
