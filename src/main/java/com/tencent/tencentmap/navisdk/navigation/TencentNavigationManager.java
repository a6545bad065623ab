/*
 * Wraps a NavigationManager engine in one shared instance that holds the route inputs (start,
 * destination, pass points, avoidance options, vehicle), the current NaviRoute and a
 * NavigationOverlay drawn on a MapView, built on first use. Route planning runs in AsyncTask
 * subclasses. calculateRoute and startExtraRoutesearch plan on request. The engine's off-route
 * listener posts runOffRouteSearchRoute, which replans and reposts itself on handlerUi while no
 * route comes back. Results return on the UI thread to set routeCurrrent, redraw the overlay and
 * notify the search callbacks, while innerCallback forwards engine events to the registered
 * TencentNaviCallback. setTraverId can install a downloader that posts route requests as protobuf
 * messages and keeps the returned route id and route shape for later requests.
 */
package com.tencent.tencentmap.navisdk.navigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.didi.map.common.NavReporter;
import com.didi.map.common.model.GeoPoint;
import com.didi.map.common.model.RouteLine;
import com.didi.map.common.route.OrderRouteRequest;
import com.didi.map.common.route.OrderRouteResponse;
import com.google.protobuf.ByteString;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.service.RequestResult;
import com.tencent.map.service.ServiceRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.NetUtil;
import com.tencent.tencentmap.navisdk.adapt.CarRouteRequest3;
import com.tencent.tencentmap.navisdk.adapt.NavUtils;
import com.tencent.tencentmap.navisdk.adapt.SdkWalkAdapt;
import com.tencent.tencentmap.navisdk.search.WalkSearch;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;

/**
 * Obtain it only through getInstance. The constructor path creates both Handlers on the calling
 * thread, so the first call must come from a thread with a Looper, normally the main thread.
 */
public class TencentNavigationManager {

    /**
     * Tuning values copied by setConfig. They replace the manager's own defaults wholesale, so
     * passing a fresh DidiConfig lowers the off-route retry limit from 180 to 10.
     */
    public static class DidiConfig {
        public int reTryDelayTime = 5000;
        public int mapRecoverAfterTouch = 5000;
        public int retryCount = 10;
    }

    /**
     * Assigned only in getInstance, so every call after the first returns this same instance.
     */
    private static TencentNavigationManager didManager = null;
    MapView mapView = null;
    NavigationManager naviManager = null;
    NavigationOverlay naviOverlay = null;
    /**
     * Route currently driven and drawn. setNaviRoute, setNaviRoute4Sctx or a finished
     * OffRouteSearchTask sets it, and showNaviOverlay, getRemainPassPoint and getNaviTime read it.
     */
    private NaviRoute routeCurrrent = null;
    /**
     * Start fix for the first route search and the fallback start for the route downloader.
     * setStartPosition reuses this object and overwrites its fields.
     */
    GpsLocation startGpsPt = null;
    private GpsLocation currentGpsPt = null;
    LatLng destinationPt = null;

    private Context mContex = null;
    private boolean boUseDefaultRes = true;//是否采用默认的资源
    private boolean boShowNaviOverlay = true;//是否显示导航条
    private boolean boAutoChooseRoute = true;//是否自动选择路线，如果为false,需要自己手动设置
    /**
     * Reroute task in flight. While it is non-null, runOffRouteSearchRoute will not start another.
     * Always read and written under lockSearching.
     */
    OffRouteSearchTask searchOffRouteTask = null;
    /**
     * Zero-length array used only as a monitor around searchOffRouteTask and the removal of the
     * retry runnable.
     */
    byte[] lockSearching = new byte[0];
    private SearchOffRouteCallback searchOffRouteCallback = null;
    private SearchRouteCallback searchRouteCallbck = null;
    /**
     * Posts runSetNaviMode and the off-route retries, so both run on the Looper of the thread that
     * built the singleton.
     */
    Handler handlerUi = new Handler();
    /**
     * Retry limit for off-route searches. A retry is posted while currentRetryCount <= this value,
     * so the default of 180 allows 181 searches after one off-route event.
     */
    private int defaultRetryConut = 180;
    /**
     * Delay between later off-route retries. The first three searches retry after 1000 ms instead.
     */
    private int defaultRetryDelayTime = 5000;
    /**
     * How long after the last map drag or compass click the assist compass mode is restored.
     */
    int defaultTouchMapTime = 5000;
    /**
     * Incremented each time runOffRouteSearchRoute starts a task, and reset to 0 by
     * offRouteListener.
     */
    int currentRetryCount = 0;
    /**
     * Counts ACTION_MOVE events since the last ACTION_DOWN. Only more than two moves count as a
     * drag.
     */
    int iActionMoveCount = 0;//记录touch事件
    /**
     * Compass mode captured before a drag or click switches it off, so runSetNaviMode restores it
     * only if it was on.
     */
    boolean boCurrentCompassMode = false;

    private boolean boMultpleRoutes = true;
    private boolean boAvoidHighway = false;
    private boolean boAvoidToll = false;
    private boolean boShortTimeOrShortDist = true;
    private String mVehicle = "";//公交车为bus
    boolean boOffRouteEnable = true;//是否开启偏航
    /**
     * Pass points for new searches and for the downloader. When non-null, runOffRouteSearchRoute
     * also trims them to the ones still ahead.
     */
    List<LatLng> listPassWayPoints = null;
    private int iMarginLeft = 0;
    private int iMarginRight = 0;
    private int iMarginTop = 0;
    private int iMarginBom = 0;
    private boolean boAddStartEndPoint = true;
    /**
     * Margins and bar height are stored and replayed onto an overlay created later. These flags
     * record whether the caller ever set them.
     */
    private boolean boHasSetMargin = false;
    private int iNaviBarHigh = 0;
    private int iNaviBarBom = 0;
    private int iNaviLineWidth = 0;
    private boolean boSetNaviBarHigh = false;

    /**
     * Screen-centre proportions used in 3D navigation. (0.5, 0.75) places the locked point at half
     * the width and three quarters down the view. setNaviFixingProportion clamps both to 0..1.
     */
    float fNaviRate_x = 0.5f;
    float fNaviRate_y = 0.75f;
    float fNaviRate2D_x = 0.5f; // 2D模式下x偏移比例
    float fNaviRate2D_y = 0.5f; // 2D模式下y偏移比例
    final float fDefaultRate = 0.5f;

    /**
     * Set from GlobalNavConfig.curNaviMapMODE == 1 at construction and again in startNavi. set3D
     * can also change it.
     */
    private boolean boIs3D = false;

    /**
     * True from simulateNavi or startNavi until stopNavi or arrival. set3D reapplies the screen
     * offset only while this is true.
     */
    boolean boIsNavigation = false;
    /**
     * When false, no overlay is built and routes go straight to the engine.
     */
    private boolean boShowNavigationOverlay = true;
    /**
     * Index of the last validly matched route point, taken from onUpdateMapView. Stays -1 until
     * the first valid match.
     */
    int iCurrentNaviPtIndex = -1;
    TencentNaviCallback dididNaviCallback = null;

    /**
     * Route shape built from the last downloader response. It is attached to a single-route search
     * result when NavUtils.sdkVersion is non-empty.
     */
    private NaviRouteProxy routeProxy = null;
    /**
     * Route id from the last downloader response that carried exactly one id. It is sent back on
     * the next request and reset to 0 when the downloader is removed.
     */
    long currentDidiRouteId = 0;
    Handler uiHandler = new Handler();

    /**
     * Registers innerCallback and offRouteListener before any navigation call, so engine events
     * and off-route triggers always pass through this instance.
     */
    private TencentNavigationManager(Context context) {
        boIs3D = (GlobalNavConfig.curNaviMapMODE == 1);
        this.mContex = context;
        Global.context = mContex.getApplicationContext();
        naviManager = new NavigationManager(mContex);
        naviManager.setNaviCallback(innerCallback);
        naviManager.setTencentNaviManagerListener(offRouteListener);
    }

    /**
     * Creates the shared instance on first use. Later calls ignore their context argument. The
     * method is not synchronized, so the first call must not race between threads.
     */
    public static TencentNavigationManager getInstance(Context context) {
        if (null == didManager) {
            didManager = new TencentNavigationManager(context);
        }

        return didManager;
    }

    /**
     * Moves the touch and compass listeners from the current map to v. Each loop keeps the first
     * GLSurfaceView child, and non-GL children reset the candidate to null. A map with no such
     * child therefore gets neither listener. Passing null only detaches and reports the call.
     */
    public void setMapView(MapView v) {
        // 设置null，则需要反注册
        if (null != mapView) {
            View mapView = null;
            int childCount = this.mapView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                mapView = this.mapView.getChildAt(i);
                if (null != mapView) {
                    if (mapView instanceof GLSurfaceView) {
                        break;
                    } else {
                        mapView = null;
                    }
                }
            }
            if (null != mapView) {
                mapView.setOnTouchListener(null);
            }
        }

        // Clears the compass listener on the old map before it is replaced.
        if (mapView != null && mapView.getMap() != null) {
            mapView.getMap().setOnCompassClickedListener(null);
        }

        if (mapView != null && naviOverlay != null) {
            naviOverlay.updateOverlayView(mapView);
            mapView = null;
        }

        this.mapView = v;

        if (null != mapView) {
            View mapView = null;
            int childCount = this.mapView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                mapView = this.mapView.getChildAt(i);
                if (null != mapView) {
                    if (mapView instanceof GLSurfaceView) {
                        break;
                    } else {
                        mapView = null;
                    }
                }
            }
            if (null != mapView) {
                mapView.setOnTouchListener(mapToucher);

                this.mapView.getMap().setOnCompassClickedListener(onCompassClickedListener);
            }
        } else {
            NavReporter.getInstance().report(NavReporter.ApiEvent.setMapView, "TencentNavigationManager setMapView = null");
        }
    }

    /**
     * Returning false leaves the event to the map, so dragging still pans. Each move beyond the
     * second re-arms the restore timer, so compass mode returns defaultTouchMapTime after the last
     * move. Example: DOWN, MOVE, MOVE keeps the mode; the third MOVE brings the count to 3 and
     * switches it off.
     */
    private View.OnTouchListener mapToucher = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                iActionMoveCount = 0;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                iActionMoveCount++;
            }

            if (iActionMoveCount > 2 && null != naviOverlay) {
                boCurrentCompassMode = naviOverlay.getCompassMode();
                naviOverlay.setAsistCompassMode(false);

                handlerUi.removeCallbacks(runSetNaviMode);
                handlerUi.postDelayed(runSetNaviMode, defaultTouchMapTime);
            }
            return false;
        }
    };

    /**
     * Restores assist compass mode only if it was on before the drag and an overlay still exists.
     */
    Runnable runSetNaviMode = new Runnable() {
        @Override
        public void run() {
            if (null != naviOverlay && boCurrentCompassMode) {
                naviOverlay.setAsistCompassMode(true);
            }
        }
    };

    /**
     * A compass click pauses assist compass mode exactly as a drag does, using the same restore
     * timer.
     */
    private TencentMap.OnCompassClickedListener onCompassClickedListener = new TencentMap.OnCompassClickedListener() {
        @Override
        public void onCompassClicked() {
            if (null != naviOverlay) {
                boCurrentCompassMode = naviOverlay.getCompassMode();
                naviOverlay.setAsistCompassMode(false);

                handlerUi.removeCallbacks(runSetNaviMode);
                handlerUi.postDelayed(runSetNaviMode, defaultTouchMapTime);
            }
        }
    };

    public void setTtsListener(TtsListener listener) {
        naviManager.setTtsListener(listener);
    }

    @Deprecated
    public void setPassPointListener(ExtraNaviCallbak.PassPoint passPointListener) {
        naviManager.setPassPointListener(passPointListener);
    }

    /**
     * Copies the fix field by field into startGpsPt instead of keeping the caller's object. A null
     * argument is only reported and keeps the previous start. A zero latitude or longitude is
     * reported but still stored.
     */
    public void setStartPosition(GpsLocation gpsLocation) {
        if (null == gpsLocation) {
            NavReporter.getInstance().report(NavReporter.ApiEvent.setStartPoint, "TencentNavigationManager setStartPoint null");
        } else {
            if (gpsLocation.latitude == 0.0 || gpsLocation.longitude == 0.0) {
                NavReporter.getInstance().report(NavReporter.ApiEvent.setStartPoint, "TencentNavigationManager setStartPoint latitude=" + gpsLocation.latitude + ",longitude="
                        + gpsLocation.longitude);
            }

            if (null == startGpsPt) {
                startGpsPt = new GpsLocation();
            }

            startGpsPt.latitude = gpsLocation.latitude;
            startGpsPt.longitude = gpsLocation.longitude;
            startGpsPt.accuracy = gpsLocation.accuracy;
            startGpsPt.direction = gpsLocation.direction;
            startGpsPt.time = gpsLocation.time;
            startGpsPt.velocity = gpsLocation.velocity;
        }
    }

    /**
     * Stores a copy of the destination and asks the engine for a new destination id. A null
     * argument is reported and keeps the previous destination.
     */
    public void setDestinationPosition(LatLng latlng) {
        if (null == latlng) {
            NavReporter.getInstance().report(NavReporter.ApiEvent.setEndPoint, "TencentNavigationManager setEndPoint null");
        } else {
            if (latlng.latitude == 0.0 || latlng.longitude == 0.0) {
                NavReporter.getInstance().report(NavReporter.ApiEvent.setEndPoint, "TencentNavigationManager setEndPoint latitude=" + latlng.latitude + ",longitude="
                        + latlng.longitude);
            }

            destinationPt = new LatLng(latlng.latitude, latlng.longitude);
            naviManager.changeNaviDestinationId();
        }
    }

    /**
     * Returns false without starting when the overlay is enabled but missing or has no navigation
     * line, so a route must have been shown first. With the overlay disabled it always starts.
     * Pending off-route searches are cancelled before the engine switches to simulation.
     */
    public boolean simulateNavi() {
        boolean boRet = false;
        if (boShowNavigationOverlay) {
            if (null == naviOverlay || naviOverlay.isNavigationLineNull()) {
                return boRet;
            }
        }

        boRet = true;
        // Map mode 2 leaves the camera untouched. Any other mode applies the 3D or 2D centre
        // proportion.
        if (null != mapView && mapView.getMap() != null && GlobalNavConfig.curNaviMapMODE != 2) {
            if (boIs3D) {
                mapView.getMap().setMapScreenCenterProportion(fNaviRate_x, fNaviRate_y);
            } else {
                mapView.getMap().setMapScreenCenterProportion(fNaviRate2D_x, fNaviRate2D_y);
            }
        }

        stopOffRouteTask();
        naviManager.simulateNavi();
        if (null != naviOverlay) {
            naviOverlay.startNavi();
        }
        boIsNavigation = true;
        return boRet;
    }

    public void stopSimulateNavi() {
        naviManager.stopSimulateNavi();
    }

    /**
     * Unlike simulateNavi it needs no drawn line and always returns true. It re-reads the map
     * mode, so boIs3D follows GlobalNavConfig even if set3D was called earlier.
     */
    public boolean startNavi() {
        stopOffRouteTask();
        // 获取下map模式，如果为3d
        boIs3D = (GlobalNavConfig.curNaviMapMODE == 1);
        if (null != mapView && mapView.getMap() != null && GlobalNavConfig.curNaviMapMODE != 2) {
            if (boIs3D) {
                NavUtils.logInfo("TencentNavigationManager startNavi setMapScreenCenterProportion 3d");
                mapView.getMap().setMapScreenCenterProportion(fNaviRate_x, fNaviRate_y);
                mapView.getMap().setDrawPillarWith2DStyle(true);
            } else {
                NavUtils.logInfo("TencentNavigationManager startNavi setMapScreenCenterProportion 2d");
                mapView.getMap().setMapScreenCenterProportion(fNaviRate2D_x, fNaviRate2D_y);
                mapView.getMap().setDrawPillarWith2DStyle(false);
            }

        } else {
            NavReporter.getInstance().report(NavReporter.ApiEvent.startNavi, "TencentNavigationManager startNavi mapview or tencentmap is null");
        }
        naviManager.startNavi();
        if (null != naviOverlay) {
            naviOverlay.startNavi();
        }
        boIsNavigation = true;
        return true;
    }

    /**
     * Returns the map centre to (0.5, 0.5), cancels off-route retries, then stops the engine and
     * the overlay.
     */
    public void stopNavi() {
        if (null != mapView && mapView.getMap() != null && GlobalNavConfig.curNaviMapMODE != 2) {
            TencentMap tencentMap = mapView.getMap();
            if (null != tencentMap) {
                tencentMap.setMapScreenCenterProportion(0.5f, 0.5f);
                mapView.getMap().setDrawPillarWith2DStyle(false);
            }
        } else {
            NavReporter.getInstance().report(NavReporter.ApiEvent.stopNavi, "TencentNavigationManager stopNavi mapview or tencentmap is null");
        }
        stopOffRouteTask();
        naviManager.stopNavi();
        if (null != naviOverlay) {
            naviOverlay.stopNavi();
        }
        boIsNavigation = false;
    }

    /**
     * Shared cancel flag that every OffRouteSearchTask reads through isSearchCancelled. Setting it
     * cancels the initial search as well as reroutes.
     */
    private boolean boCancelTask = false;

    /**
     * Clears the cancel flag without starting a search. calculateRoute also clears it.
     */
    public void resumeCalcuteRouteTaskStatus() {
        boCancelTask = false;
    }

    /**
     * Cancels the current reroute and its retry timer, then sets the shared flag. Tasks already
     * queued see the flag in doInBackground, onPreExecute and onSearchResult.
     */
    public void stopCalcuteRouteTask() {
        stopOffRouteTask();
        boCancelTask = true;
    }

    /**
     * 停止偏航重算
     */
    private void stopOffRouteTask() {
        // Holding lockSearching stops runOffRouteSearchRoute from creating a task between the
        // cancel and the timer removal. The cancelled task stays in searchOffRouteTask until its
        // onSearchResult clears it, so no new reroute can start before then.
        synchronized (lockSearching) {
            if (null != searchOffRouteTask) {
                searchOffRouteTask.cancelSearch();
            }

            if (null != handlerUi) {
                handlerUi.removeCallbacks(runOffRouteSearchRoute);
            }
        }
    }

    public void setSearchOffRouteCallback(SearchOffRouteCallback callback) {
        this.searchOffRouteCallback = callback;
    }

    public void setSearchRouteCallbck(SearchRouteCallback callback) {
        this.searchRouteCallbck = callback;
    }

    public void setRouteDownloader(RouteDataDownloader downloader) {
        //获取偏航数据的回调接口。
        naviManager.setRouteDownloader(downloader);
    }

    public void setMultipleRoutes(boolean bo) {
        this.boMultpleRoutes = bo;
    }

    /**
     * 设置导航回调
     */
    public void setNaviCallback(TencentNaviCallback naviCallback) {
        this.dididNaviCallback = naviCallback;
    }

    /**
     * 是否采用默认的导航小图标
     *
     * @param bo
     */
    public void setUseDefaultRes(boolean bo) {
        // Pushes the value to the overlay only when it changes. An overlay built later gets the
        // stored value in showNaviOverlay.
        if (bo != boUseDefaultRes) {
            boUseDefaultRes = bo;
            if (null != naviOverlay) {
                naviOverlay.setUseDefaultRes(boUseDefaultRes);
            }
        }
    }

    public void setDidiDriverPhoneNumber(String phone) {
        naviManager.setDidiDriverPhoneNumber(phone);
    }

    public void setDidiOrder(Order order) {
        naviManager.setDidiOrder(order);
    }

    /**
     * Starts an initial search on a new OffRouteSearchTask. Returns false only when no destination
     * is set and the vehicle is not bus. The task is not stored in searchOffRouteTask, so only the
     * shared boCancelTask flag can cancel it. Its result goes to searchRouteCallbck and, with auto
     * choose on, becomes the current route.
     */
    public synchronized boolean calculateRoute() {
        if (!mVehicle.equals("bus") && destinationPt == null) {
            return false;
        }
        boCancelTask = false;
        OffRouteSearchTask task = new OffRouteSearchTask();
        task.setOffRoute(false);
        task.setPassPoints(listPassWayPoints);
        task.execute();
        return true;
    }

    public void setNavOverlayVisible(boolean bo) {
        if (bo != boShowNaviOverlay) {
            boShowNaviOverlay = bo;
            if (null != naviOverlay) {
                naviOverlay.setShowNaviBar(boShowNaviOverlay);
            }
        }
    }

    /**
     * Hands routeCurrrent to the engine and draws it. The overlay is built on first use and given
     * every setting stored so far. Without a map view or route, it returns after building the
     * overlay and before the engine gets the route. Reroutes, where isOffRoute is true, skip
     * zoomToNaviRoute.
     */
    public void showNaviOverlay(boolean isOffRoute) {
        naviManager.writeLogFile("showNaviOverlay,isoffroute=" + isOffRoute);
        // With the overlay disabled, the engine still receives routeCurrrent, even when it is
        // null.
        if (!boShowNavigationOverlay) {
            naviManager.setRoute(routeCurrrent, isOffRoute);
        } else {
            if (null == naviOverlay) {
                naviOverlay = new NavigationOverlay();
                naviOverlay.setShowNaviBar(boShowNaviOverlay);
                naviOverlay.setUseDefaultRes(boUseDefaultRes);
                naviOverlay.setMarkerOvelayVisible(boAddStartEndPoint);
                naviOverlay.setNaviManager(naviManager);
                naviOverlay.setCompassMode(true);
                if (boSetNaviBarHigh) {
                    naviOverlay.setNaviBarHigh(iNaviBarHigh, iNaviBarBom);
                }
                if (iNaviLineWidth > 0) {
                    naviOverlay.setNavigationLineWidth(iNaviLineWidth);
                }
                naviOverlay.set3D(boIs3D);
                if (boHasSetMargin) {
                    naviOverlay.setNavigationLineMargin(iMarginLeft, iMarginRight, iMarginTop, iMarginBom);
                }
            }

            if (null == mapView || null == routeCurrrent) {

                return;
            }

            naviManager.setRoute(routeCurrrent, isOffRoute);

            // A drawing failure is only logged; the engine already has the route.
            try {
                naviOverlay.addToMap(mapView.getMap(), isOffRoute);
            } catch (Exception e) {
                NavUtils.logInfo("navigationer addToMap exception e:" + e.getMessage());
            }
            if (!isOffRoute) {
                naviOverlay.zoomToNaviRoute();
            }

            naviOverlay.setIsEraseLine(false);
        }
    }

    /**
     * Copies all three values, so fields left at their DidiConfig defaults overwrite earlier
     * settings. A null config is ignored.
     */
    public void setConfig(DidiConfig config) {
        if (config != null) {
            defaultRetryDelayTime = config.reTryDelayTime;
            defaultTouchMapTime = config.mapRecoverAfterTouch;
            defaultRetryConut = config.retryCount;
        }
    }

    /**
     * Replaces the current route and shows it as a fresh route, including zooming to it.
     */
    public void setNaviRoute(NaviRoute naviRoute) {
        this.routeCurrrent = naviRoute;
        showNaviOverlay(false);
    }

    /**
     * Same steps as showNaviOverlay(false), but without zoomToNaviRoute or resetting erase-line
     * state, so the camera and the erase state stay as they are.
     */
    public void setNaviRoute4Sctx(NaviRoute naviRoute) {
        this.routeCurrrent = naviRoute;
        if (!boShowNavigationOverlay) {
            naviManager.setRoute(routeCurrrent, false);
        } else {
            if (null == naviOverlay) {
                naviOverlay = new NavigationOverlay();
                naviOverlay.setShowNaviBar(boShowNaviOverlay);
                naviOverlay.setUseDefaultRes(boUseDefaultRes);
                naviOverlay.setMarkerOvelayVisible(boAddStartEndPoint);
                naviOverlay.setNaviManager(naviManager);
                naviOverlay.setCompassMode(true);
                if (boSetNaviBarHigh) {
                    naviOverlay.setNaviBarHigh(iNaviBarHigh, iNaviBarBom);
                }
                if (iNaviLineWidth > 0) {
                    naviOverlay.setNavigationLineWidth(iNaviLineWidth);
                }
                naviOverlay.set3D(boIs3D);
                if (boHasSetMargin) {
                    naviOverlay.setNavigationLineMargin(iMarginLeft, iMarginRight, iMarginTop, iMarginBom);
                }
            }

            if (null == mapView || null == routeCurrrent) {

                return;
            }

            naviManager.setRoute(routeCurrrent, false);

            try {
                naviOverlay.addToMap(mapView.getMap(), false);
            } catch (Exception e) {
                NavUtils.logInfo("navigationer addToMap exception e:" + e.getMessage());
            }
        }
    }

    public NaviRoute getCurrentRoute() {
        return this.routeCurrrent;
    }

    public long getNaviDestinationId() {
        return naviManager.getNaviDestinationId();
    }

    /**
     * 额外获取多条路线
     *
     * @param callback 获取多条路线后的回调
     * @param startGps 起点
     * @param endPt    终点
     * @param vehicleDir  方向
     * @param bAvoidHighway 是否避开高速
     * @param bAvoidToll    是否避开收费
     * @param bShorttimeOrShortDist 是最短距离还是最短时间
     * @param multiRaoutes 是否多线路
     */
    public boolean startExtraRoutesearch(SearchRouteCallback callback, LatLng startGps, LatLng endPt, float vehicleDir, boolean bAvoidHighway,
                                         boolean bAvoidToll, boolean bShorttimeOrShortDist, boolean multiRaoutes,
                                         List<LatLng> listPassPts) {
        // Runs a one-off search with its own endpoints and options. It never touches routeCurrrent
        // or the overlay, and it uses the manager's current vehicle. Returns false when callback,
        // start or end is null. Unlike calculateRoute, boCancelTask does not affect it.
        boolean boRet = false;
        if (null != callback && null != startGps && null != endPt) {
            ExtraRouteSearchTask task = new ExtraRouteSearchTask();
            task.setCallback(callback);
            task.setEndpoints(startGps, endPt);
            task.setDirection(vehicleDir);
            task.setAvoidHighway2(bAvoidHighway);
            task.setAvoidToll2(bAvoidToll);
            task.setVehicle2(mVehicle);
            task.setShortestTimeOrDist(bShorttimeOrShortDist);
            task.setMultipleRoutes2(multiRaoutes);
            task.setPassPoints(listPassPts);
            task.execute();
            boRet = true;
        }
        return boRet;
    }

    public void setAutoChooseNaviRoute(boolean bo) {
        this.boAutoChooseRoute = bo;
    }

    /**
     * Removes the drawing only. The overlay object is kept and reused by later showNaviOverlay
     * calls.
     */
    public void removeNavigationOverlay() {
        if (null != naviOverlay) {
            naviOverlay.removeFromMap();
        }
    }

    public void setMarkerOvelayVisible(boolean bo) {
        boAddStartEndPoint = bo;
        if (null != naviOverlay) {
            naviOverlay.setMarkerOvelayVisible(boAddStartEndPoint);
        }
    }

    /**
     * Returns 0 until an overlay exists.
     */
    public int getNaviBarHight() {
        int height = 0;
        if (null == naviOverlay) {

            return height;
        }

        height = naviOverlay.getNaviBarHight();
        return height;

    }

    /**
     * 设置导航线边距
     */
    public void setNavigationLineMargin(int iMarginLeft, int iMarginRight, int iMarginTop, int iMarginBom) {
        // Stored even without an overlay, so showNaviOverlay can apply it to one built later.
        this.iMarginLeft = iMarginLeft;
        this.iMarginRight = iMarginRight;
        this.iMarginTop = iMarginTop;
        this.iMarginBom = iMarginBom;
        boHasSetMargin = true;
        if (null != naviOverlay) {
            naviOverlay.setNavigationLineMargin(iMarginLeft, iMarginRight, iMarginTop, iMarginBom);
        }
    }

    /**
     * 获取剩余的途经点和终点
     */
    final List<LatLng> getRemainPassPoint() {
        // Returns null when no pass points were set, no valid match has arrived yet (index -1) or
        // no route exists. Otherwise it returns the route's way points whose index is at or after
        // the last matched point. Example: way points at indices 10, 40 and 80 with
        // iCurrentNaviPtIndex 35 give the points at 40 and 80. The list can be empty.
        List<LatLng> listRet = null;
        if (null == listPassWayPoints || iCurrentNaviPtIndex < 0 || null == routeCurrrent) {
            return listRet;
        }

        List<WayPoint> list = routeCurrrent.getWayPoints();
        if (null != list) {
            int iSize = list.size();
            if (iSize > 0) {
                listRet = new ArrayList<LatLng>();
                for (int i = 0; i < iSize; i++) {
                    WayPoint pt = list.get(i);
                    if (null != pt) {
                        // 大于等于当前可走的序列
                        if (pt.index >= iCurrentNaviPtIndex) {
                            listRet.add(new LatLng(pt.point.latitude, pt.point.longitude));
                        }
                    }
                }
            }
        }
        return listRet;
    }

    /**
     * Used by later calculateRoute calls and by the downloader, which sends the first pass point
     * as its end point.
     */
    public void setWayPoints(List<LatLng> list) {
        this.listPassWayPoints = list;
    }

    public void setAvoidHighway(boolean bo) {
        this.boAvoidHighway = bo;
    }

    public void setAvoidToll(boolean bo) {
        this.boAvoidToll = bo;
    }

    /**
     * The exact value bus lets calculateRoute run without a destination.
     */
    public void setVehicle(String str) {
        this.mVehicle = str;
    }

    public void setShortestTimeOrShortestDist(boolean bo) {
        this.boShortTimeOrShortDist = bo;
    }

    public String getVersion() {
        return naviManager.getVersion();
    }

    /**
     * Truncates the engine's remaining time to int. Returns 0 when there is no engine.
     */
    public int getRemainTime() {
        return naviManager != null ? (int) naviManager.getRemainTime() : 0;
    }

    public void setKeDaXunFei(boolean bo) {
        if (null != naviManager) {
            naviManager.setKeDaXunFei(bo);
        }
    }

    /**
     * 路线计算时预估的时间
     */
    public int getNaviTime() {
        // Returns -1 when no route has been set.
        return null == routeCurrrent ? -1 : routeCurrrent.getTime();
    }

    public void setTrafficUpdateTimeInterval(int iSecond) {
        if (null != naviManager) {
            naviManager.setUpdateTrafficInterval(iSecond);
        }
    }

    /**
     * Skipped when GlobalNavConfig.curRoutType is 2, the same value that sends OffRouteSearchTask
     * to walking search.
     */
    public void startUpdateTraffic() {
        if (null != naviManager && GlobalNavConfig.curRoutType != 2) {
            naviManager.startUpdateTraffic();
        }

    }

    public void stopUpdateTraffic() {
        if (null != naviManager) {
            naviManager.stopUpdateTraffic();
        }
    }

    /**
     * Stored and flagged so that an overlay created later receives the same bar height.
     */
    public void setNaviBarHighAndBom(int iNaviBarHighNew, int iNaviBarBomNew) {
        this.iNaviBarHigh = iNaviBarHighNew;
        this.iNaviBarBom = iNaviBarBomNew;
        boSetNaviBarHigh = true;
        if (null != naviOverlay) {
            naviOverlay.setNaviBarHigh(iNaviBarHigh, iNaviBarBom);
        }
    }

    /**
     * Values of 0 or less are stored but never applied, so the overlay keeps its own width.
     */
    public void setNavigationLineWidth(int iLine) {
        this.iNaviLineWidth = iLine;
        if (null != naviOverlay && iLine > 0) {
            naviOverlay.setNavigationLineWidth(iNaviLineWidth);
        }
    }

    /**
     * Does nothing without an overlay, a map or a car position, or in map mode 2.
     */
    public void animateToCarPosition() {
        if (null == naviOverlay || mapView == null || mapView.getMap() == null) {
            return;
        }

        LatLng ptCar = naviOverlay.getCarPosition();
        if (null != ptCar && GlobalNavConfig.curNaviMapMODE != 2) {
            mapView.getMap().animateCamera(CameraUpdateFactory.newLatLng(ptCar));
        }
    }

    public void setGetLatestLocationListener(TencentLocationChangedListener l) {
        if (null != naviManager) {
            naviManager.setOnLocationChangedListener(l);
        }
    }

    public LatLng getCarPosition() {
        return naviOverlay == null ? null : naviOverlay.getCarPosition();
    }

    /**
     * 路口放大图是否展示
     */
    public void setCrossingEnlargePictureEnable(boolean isEnable) {
        if (null != naviManager) {
            naviManager.setCrossingEnlargePictureEnable(isEnable);
        }
    }

    /**
     * 电子眼放大图是否展示
     */
    public void setElectriEyesPictureEnable(boolean isEnable) {
        if (null != naviManager) {
            naviManager.setElectriEyesPictureEnable(isEnable);
        }
    }

    /**
     * Status and location updates are forwarded to the engine unchanged.
     */
    public void onStatusUpdate(String str, int i, String extras) {
        if (null != naviManager) {
            naviManager.onStatusUpdate(str, i, extras);
        }
    }

    public void onLocationChanged(TencentLocation location, int i, String extras) {
        naviManager.writeLogFile("onLocationChanged,latitude=" + location.getLatitude() + ",longitude=" + location.getLongitude() + ",Altitude="
                + location.getAltitude() + ",Accuracy=" + location.getAccuracy() + ",Bearing=" + location.getBearing() + ",Provider="
                + location.getProvider() + ",Speed=" + location.getSpeed() + "," + "timespan=" + System.currentTimeMillis());
        if (null != naviManager) {
            naviManager.onLocationChanged(location, i, extras);
        }
    }

    /**
     * 设置3D视角模式
     */
    public void set3D(boolean bo) {
        // Updates the overlay at once and reapplies the centre proportion only while navigating.
        // In 2D it also rotates the camera back to bearing 0 and tilt 0. The next startNavi
        // recomputes boIs3D from GlobalNavConfig and overwrites this value.
        this.boIs3D = bo;
        if (null != naviOverlay) {
            naviOverlay.set3D(boIs3D);
        }

        // 修改地图的偏移
        if (boIsNavigation && null != mapView && mapView.getMap() != null
                && GlobalNavConfig.curNaviMapMODE != 2) {
            if (boIs3D) {
                mapView.getMap().setMapScreenCenterProportion(fNaviRate_x, fNaviRate_y);
            } else {
                mapView.getMap().setMapScreenCenterProportion(fNaviRate2D_x, fNaviRate2D_y);
            }
        }

        if (!boIs3D && null != mapView && GlobalNavConfig.curNaviMapMODE != 2) {
            mapView.getMap().animateCamera(CameraUpdateFactory.rotateTo(0, 0));
        }
    }

    /**
     * 设置动态导航地图锁点和屏幕指南针的偏移比例.(注意设置范围，超过1.0f则为1.0f)
     *
     * @param x 锁车点的在X轴预览自身的偏移比例
     * @param y 锁车点的在y轴预览自身的偏移比例
     */
    public void setNaviFixingProportion(float x, float y) {
        // Clamps each axis to 0..1; for example (1.3, -0.2) becomes (1, 0). The values take effect
        // on the next startNavi, simulateNavi or set3D call; this method does not update a running
        // navigation.
        if (x < 0) {
            x = 0;
        } else if (x > 1) {
            x = 1;
        }
        if (y < 0) {
            y = 0;
        } else if (y > 1) {
            y = 1;
        }
        this.fNaviRate_x = x;
        this.fNaviRate_y = y;
    }

    /**
     * 设置2D模式下动态导航地图锁点和屏幕指南针的偏移比例.(注意设置范围，超过1.0f则为1.0f)
     *
     * @param x 锁车点的在X轴预览自身的偏移比例
     * @param y 锁车点的在y轴预览自身的偏移比例
     */
    public void setNaviFixingProportion2D(float x, float y) {
        // Same clamping for the 2D proportions, used when boIs3D is false.
        if (x < 0) {
            x = 0;
        } else if (x > 1) {
            x = 1;
        }
        if (y < 0) {
            y = 0;
        } else if (y > 1) {
            y = 1;
        }
        this.fNaviRate2D_x = x;
        this.fNaviRate2D_y = y;
    }

    /**
     * debug记录日志
     */
    public void setDebug(boolean enable) {
        if (null != naviManager) {
            naviManager.setDebug(enable);
        }
    }

    /**
     * 退出调用
     */
    public void onDestroy() {
        // stopCalcuteRouteTask leaves boCancelTask set, so reroutes stay blocked until
        // calculateRoute or resumeCalcuteRouteTaskStatus clears it.
        NavUtils.logInfo("TencentNavigationManager onDestroy");
        // 退出时，重置下traverId
        setTraverId(false, "", "", "");
        stopCalcuteRouteTask();
        removeNavigationOverlay();
        stopSimulateNavi();
        stopNavi();
        naviManager.onDestroy();
        mapView = null;
    }

    /**
     * Read when a route is shown. Changing it neither builds nor removes an existing overlay.
     */
    public void setNavigationOverlayEnable(boolean bo) {
        this.boShowNavigationOverlay = bo;
    }

    /**
     * 对采集的路点数据进行记录，以便playback使用
     *
     * @param route
     */
    public void writeRoutePoints(NaviRoute route) {
        if (null != naviManager) {
            naviManager.writeRoutePoints(route);
        }
    }

    /** 对采集到的路点进行回放，根据采集路径进行导航 */
    public boolean playBackNavigation() {
        boolean boRet = false;
        if (null != naviManager) {
            boRet = naviManager.playBackNavigation();
        }
        return boRet;
    }

    /** 退出playback */
    public void stopPlayBack() {
        if (null != naviManager) {
            naviManager.stopPlayBack();
        }
    }

    /**
     * 给公交子依赖添加用户路点，用于SDK内部轨迹匹配
     *
     * @param listPts
     */
    public void setBusUserPoints(List<LatLng> listPts) {
        if (null != naviManager) {
            naviManager.setBusUserPoints(listPts);
        }
    }

    /**
     * Checked only when the engine reports going off route. Disabling it does not stop a reroute
     * already running.
     */
    public void setOffRouteEnable(boolean bo) {
        this.boOffRouteEnable = bo;
    }

    /**
     * 设置traverId
     */
    public void setTraverId(boolean bo, String traverId, final String ticket, final String orderId) {
        // With bo false or an empty id, it removes the downloader and forgets the route proxy and
        // route id, so later searches no longer send order route requests. Otherwise it installs a
        // downloader that forwards each engine request to the order route service.
        NavUtils.logInfo("setTraverId isSameRoute:" + bo + " traverId:" + traverId);
        if (null == naviManager) {
            NavUtils.logInfo("setTraverId null return");
            NavReporter.getInstance().report(NavReporter.ApiEvent.setTraverId, "TencentNavigationManager setTraverId null return");
            return;
        }

        if (!bo || StringUtils.isEmpty(traverId)) {
            naviManager.setDidiTraverId("");
            setRouteDownloader(null);
            routeProxy = null;
            currentDidiRouteId = 0;
        } else {
            // 设置traverId时对比下，如果相同不重复设置
            if (traverId.equals(NavUtils.sdkVersion)) {
                NavUtils.logInfo("setTraverId traverId duplicate return");
                return;
            }

            naviManager.setDidiTraverId(traverId);
            setRouteDownloader(new RouteDataDownloader() {

                @Override
                public byte[] doRoutePost(int searchType, byte[] requestData, ServiceRequest request) throws Exception {
                    OrderRouteRequest.Builder cb = OrderRouteRequest.newBuilder().setOrderId(NavUtils.currentOrder == null ? "" : NavUtils.currentOrder.orderId)
                            .setDriverId(orderId)
                            .setScene(NavUtils.currentOrder == null ? 0 : NavUtils.currentOrder.scene)
                            .setBizType(Integer.valueOf(NavUtils.currentOrder == null ? "" : NavUtils.currentOrder.bizType).intValue());

                    // The start comes from the engine's CarRouteRequest3 when it carries a start
                    // point, else from startGpsPt. Accuracy is scaled by 100, so 12 becomes 1200.
                    // Speed and direction are truncated to int.
                    if (request != null
                            && request instanceof CarRouteRequest3
                            && ((CarRouteRequest3) request).startPoi != null
                            && ((CarRouteRequest3) request).startPoi.point != null) {

                        LatLng ll = NavUtils.toLatLng(((CarRouteRequest3) request).startPoi.point);
                        float dir = ((CarRouteRequest3) request).angle;
                        float emvel = ((CarRouteRequest3) request).getSpeed();
                        int accuracy = ((CarRouteRequest3) request).getAccuracy();
                        cb = cb.setStartPoint(GeoPoint.newBuilder().setLat((float) ll.latitude).setLng((float) ll.longitude)).setSpeed((int) emvel).setDirection((int) dir).setAccuracy((int) (accuracy * 100.0));
                    } else {
                        cb = cb.setStartPoint(GeoPoint.newBuilder().setLat((float) startGpsPt.latitude).setLng((float) startGpsPt.longitude))
                                .setSpeed((int) startGpsPt.velocity).setDirection((int) startGpsPt.direction).setAccuracy((int) (startGpsPt.accuracy * 100.0));
                    }

                    // The end is the first pass point when one is set, otherwise the destination.
                    if (listPassWayPoints != null && listPassWayPoints.size() > 0 && listPassWayPoints.get(0) != null) {
                        LatLng ll2 = listPassWayPoints.get(0);
                        cb = cb.setEndPoint(GeoPoint.newBuilder().setLat((float) ll2.latitude).setLng((float) ll2.longitude));
                    } else {
                        cb = cb.setEndPoint(GeoPoint.newBuilder().setLat((float) destinationPt.latitude).setLng((float) destinationPt.longitude));
                    }

                    // Search type 2 is sent as 1 and every other type as 0. The same comparison
                    // sets the reroute flag in the reports below.
                    OrderRouteRequest routeRequest = cb
                            .setSearchType(searchType == 2 ? 1 : 0)
                            .setTimestamp(System.currentTimeMillis())
                            .setImei(Global.getImei())
                            .setRequestData(ByteString.copyFrom(requestData))
                            .setClientType("3")
                            .setTicket(ticket)
                            .setTraverId(traverId)
                            .setRouteId(currentDidiRouteId)
                            .setSource("soso")
                            .build();

                    OrderRouteResponse routeResponse = null;
                    try {
                        routeResponse = OrderRouteResponse.parseFrom(NetUtil.doPost2("https://api.navi-route.example/navi/v1/driver/orderroute/consistency/", "Android_SctxSDK",
                                routeRequest.toByteArray()).bytResponse);

                        // A nonzero ret is reported as a data failure and gives the engine null.
                        if (routeResponse.getRet() != 0) {
                            NavUtils.logInfo("TencentNavigationManager doRoutePost error ret:" + routeResponse.getRet());
                            NavReporter.getInstance().reportSearch(NavReporter.SearchEvent.CAR_ONLINE_SEARCH_DATAFAILED,
                                    "TencentNavigationManager doRoutePost error ret:" + routeResponse.getRet(), (searchType == 2));
                            return null;
                        }
                    } catch (Exception e) {
                        NavUtils.logInfo("TencentNavigationManager doRoutePost error exception");
                        // An exception whose message starts with the prefix below is reported as
                        // network unavailable; any other is reported as a network failure.
                        if (!StringUtils.isEmpty(e.getMessage()) && e.getMessage().startsWith("HttpGetRequest net unavailable")) {
                            NavReporter.getInstance().reportSearch(NavReporter.SearchEvent.CAR_ONLINE_SEARCH_NETUNABLE, e.getMessage(), (searchType == 2));
                        } else {
                            NavReporter.getInstance().reportSearch(NavReporter.SearchEvent.CAR_ONLINE_SEARCH_NETFAILED, e.getMessage(), (searchType == 2));
                        }
                        return null;
                    }

                    // Only a response with exactly one route id updates the id and the proxy.
                    // Otherwise the previous values stay and are sent again on the next request.
                    if (routeResponse.getRouteIdCount() == 1) {
                        currentDidiRouteId = routeResponse.getRouteId(0);
                        createRouteProxy(routeResponse);
                    }

                    NavUtils.logInfo("TencentNavigationManager doRoutePost ok");
                    return routeResponse.getRouteData().toByteArray();
                }
            });
        }
    }

    /**
     * Nothing changes unless the response holds exactly one route. The route shape is rebuilt from
     * a start point plus cumulative deltas. Each delta is divided by 100 and added to the running
     * value, and each running value is divided by 100000. Example: a start latitude of 3990000
     * gives 39.9, and a delta of 150 moves the value to 3990001.5, giving 39.900015. When the two
     * delta counts differ, only the start point is kept.
     */
    final void createRouteProxy(OrderRouteResponse response) {
        if (response.getRouteCount() == 1) {
            RouteLine route = response.getRoute(0);
            if (route != null) {
                final List<LatLng> routePoints = new ArrayList<LatLng>();
                double x = route.getStartPoint().getLat();
                double y = route.getStartPoint().getLng();
                routePoints.add(new LatLng(x / 100000, y / 100000));
                if (route.getLatDeltaCount() == route.getLngDeltaCount()) {

                    for (int i = 0; i < route.getLatDeltaCount(); i++) {
                        x = x + route.getLatDelta(i) / 100.0;
                        y = y + route.getLngDelta(i) / 100.0;
                        routePoints.add(new LatLng(x / 100000, y / 100000));
                    }
                }

                // A single way point carries the response's pass point index. Its point stays
                // unset when the index falls outside the decoded points.
                final List<WayPoint> wayPoints = new ArrayList<WayPoint>();
                WayPoint wayPoint = new WayPoint();
                wayPoint.index = response.getPassPointIndex();
                if (wayPoint.index >= 0 && wayPoint.index < routePoints.size()) {
                    wayPoint.point = routePoints.get(wayPoint.index);
                }
                wayPoints.add(wayPoint);

                routeProxy = new NaviRouteProxy() {

                    @Override
                    public List<WayPoint> getWayPoints() {
                        return wayPoints;
                    }

                    @Override
                    public List<LatLng> getRoutePoints() {
                        return routePoints;
                    }
                };
            }
        }
    }

    public void setNavLogger(NavLogger logger) {
        if (null != naviManager) {
            naviManager.setNavLogger(logger);
        }
    }

    /**
     * 获取路线范围
     *
     * @return 路线范围
     */
    public LatLngBounds getRouteBounds(List<LatLng> listPts) {
        // Returns null until an overlay exists.
        LatLngBounds bounds = null;
        if (null != naviOverlay) {
            bounds = naviOverlay.getRouteBounds(listPts);
        }
        return bounds;
    }

    /**
     * 设置路线自动范围动画
     */
    public void setZoomToRouteAnimEnable(boolean enable) {
        // Ignored before the overlay exists; the value is not stored for later.
        if (null != naviOverlay) {
            naviOverlay.setZoomToRouteAnimateEnable(enable);
        }
    }

    /**
     * Events from the engine, forwarded by innerCallback. onArriveDestination arrives 5000 ms
     * after the engine reports arrival. onSetNextRoadName fires only for a non-null road name.
     */
    public interface TencentNaviCallback {
        void onGpsStatusChanged(boolean useful);

        void onRecomputeRouteFinished(boolean success);

        /** 导航到达终点 */
        void onArriveDestination();

        /**
         * gps信号数量变化回调
         *
         * @param count
         */
        void onSatelliteValidCountChanged(int count);

        void onRecomputeRouteStarted();

        void onHideCameraEnlargement();

        void onHideCrossingEnlargement();

        /** 回调路口放大图 */
        void onShowCrossingEnlargement(String nextRoadName, Drawable bmpCrossingEnlargeDraw);

        void onShowCameraEnlargement(String nextRoaName, Drawable enlargeCamera);

        /**
         * 下一个通过的路口的道路名
         */
        void onSetNextRoadName(String nextRoad);

        /**
         * 到下一通过路口的剩余距离。
         */
        void onSetDistanceToNextEvent(int distance);

        /** 离目的地剩余距离 */
        void onSetDistanceTotalLeft(int distance);

        /**
         * 每一路口转向信息的回调。
         *
         * @param naviTurn 转向信息标记
         */
        void onTurnDirection(int naviTurn);

        /**
         * 导航中的语音的回调，传出一个字符串，应用可以调用语音接口将其播报出来。
         */
        void onVoiceBroadcast(String strVoice);

        @Deprecated
        void showTrafficEvent();

        /** 光柱交通信息状态更新回调 */
        void onUpdateTraffc(ArrayList<Integer> arrTrafficStatus, ArrayList<LatLng> arrTrafficRefreshIndex);

        /** 偏航回调 */
        void onOffRoute();

        void onShowLanePicture(String iEnlargeCode, LaneInfo laneInfo);

        void onHideLanePicture();

        /** 开始进入转向 */
        void onTurnStart();

        /** 导航转向完成 */
        void onTurnCompleted();

        void onHideCamera();

        void onUpdateMapView(String iReCompute, AttachedPoint attachedPoint, EventPoint eventPoint);

        void onGpsSwitched(boolean needstartGps);

        /** 导航中进入山路回调 */
        void onEnterMountainRoad();

        /** 出山路回调 */
        void onExitMountainRoad();

        /** 显示服务区/收费站/检查站信息 */
        void onShowServiceInfo(ServicePoint servicePoint);

        void onHideServiceInfo();

        /** 显示学校位置 */
        void onShowWarningSchool(LatLng ptTemp);

        /** 隐藏学校图标 */
        void onHideWarningSchool();

        void onShowCamera(String simpleRoadName, ArrayList<ElectronicEye> cameras);

        void onUpdateDrivingRoadName(String drivingRoadName);
    }

    /* 额外路线搜索任务 */
    class ExtraRouteSearchTask extends AsyncTask<Void, Integer, ArrayList<NaviRoute>> {
        /**
         * The setters fill these fields before execute, and doInBackground reads them. msg carries
         * the engine message or the exception text to the callback.
         */
        private String msg = null;
        private List<LatLng> passPoints = null;
        private float vehicleDirection = -1;
        private LatLng start = null;
        private LatLng end = null;
        private boolean bMultipleRoutes = false;
        private boolean bAvoidHighWay = false;
        private boolean bAvoidToll = false;
        private boolean bShorttimeOrShotestDist = true;
        private SearchRouteCallback callback = null;
        private String vehicle;

        public void setDirection(float fDirection) {
            this.vehicleDirection = fDirection;
        }

        public void setEndpoints(LatLng startPt, LatLng endPt) {
            start = startPt;
            end = endPt;
        }

        public void setMultipleRoutes2(boolean b) {
            bMultipleRoutes = b;
        }

        public void setAvoidHighway2(boolean b) {
            bAvoidHighWay = b;
        }

        public void setAvoidToll2(boolean b) {
            bAvoidToll = b;
        }

        public void setVehicle2(String b) {
            vehicle = b;
        }

        public void setShortestTimeOrDist(boolean b) {
            bShorttimeOrShotestDist = b;
        }

        public void setCallback(SearchRouteCallback act) {
            this.callback = act;
        }

        public void setPassPoints(List<LatLng> points) {
            passPoints = points;
        }

        @Override
        protected ArrayList<NaviRoute> doInBackground(Void... params) {
            // execute() with no arguments passes an empty array, so the null check does not stop
            // the search. Accuracy and speed are sent as 0. On an exception the list stays null
            // and msg holds the exception message.
            ArrayList<NaviRoute> gr = null;
            if (null == params) {
                return gr;
            }
            try {
                AdaptRouteSearchResult result = naviManager.searchDriveRoute(mContex, start, end, vehicleDirection, bAvoidHighWay, bAvoidToll,
                        bShorttimeOrShotestDist, bMultipleRoutes, passPoints, 0, 0, vehicle);
                gr = result.lists;
                msg = result.msg;
            } catch (Exception e) {
                msg = e.getMessage();
            }
            return gr;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(ArrayList<NaviRoute> routeList) {
            onSearchResult(routeList);
        }

        @Override
        protected void onPreExecute() {
            // onBeginToSearch runs on the UI thread before the background search starts.
            super.onPreExecute();
            if (null != callback) {
                callback.onBeginToSearch();
            }
        }

        /**
         * Delivers the list and msg even when the list is null.
         */
        protected void onSearchResult(ArrayList<NaviRoute> naviRoutes) {
            super.onPostExecute(naviRoutes);
            if (null != callback) {
                callback.onFinishToSearch(naviRoutes, msg);
            }

        }
    }

    /* 偏航重算路径重算的任务 */
    class OffRouteSearchTask extends AsyncTask<Void, Integer, ArrayList<NaviRoute>> {
        /**
         * True marks a reroute started by runOffRouteSearchRoute. calculateRoute sets it false for
         * an initial search.
         */
        private boolean boIsOfflineRoute = true;
        private String msg = "";
        private List<LatLng> passPoints = null;
        /**
         * Per-task cancel flag set by cancelSearch and combined with the shared boCancelTask.
         */
        private boolean boCanceled = false;

        private boolean isSearchCancelled() {
            return boCancelTask || boCanceled;
        }

        public void cancelSearch() {
            boCanceled = true;
        }

        public void setPassPoints(List<LatLng> points) {
            passPoints = points;
        }

        public synchronized void setOffRoute(boolean isOffRoute) {
            boIsOfflineRoute = isOffRoute;
        }

        @Override
        protected ArrayList<NaviRoute> doInBackground(Void... params) {
            // Chooses the search by route type and task kind. Returns null when cancelled before
            // starting or when the search throws; in the throw case msg holds the exception text.
            ArrayList<NaviRoute> gr = null;
            if (isSearchCancelled()) {

                return gr;
            }

            // Route type 2 is a walking search. A reroute starts from the walk adapter's current
            // location; an initial search starts from startGpsPt.
            if (GlobalNavConfig.curRoutType == 2) {
                // 步行搜索
                LatLng start = null;
                if (boIsOfflineRoute) {
                    start = new LatLng(SdkWalkAdapt.getInstance().getNavRouteCallback().getMyLocation().latitude, SdkWalkAdapt.getInstance()
                            .getNavRouteCallback().getMyLocation().longitude);
                } else {
                    start = new LatLng(startGpsPt.latitude, startGpsPt.longitude);
                }

                try {
                    RequestResult rResult = WalkSearch.searchWaklRoute(start, destinationPt, boIsOfflineRoute, naviManager.naviRouteOrinal,
                            naviManager.naviRouteCurrent, naviManager.getJceRequestManager());
                    if (null != rResult) {
                        msg = rResult.msg;
                        gr = WalkHandle.handleWalkSearchResult(rResult, boIsOfflineRoute);
                    }
                } catch (Exception ex) {
                    msg = ex.getMessage();
                }
            } else {
                // A driving reroute lets the engine build its own request through searchOffRoute,
                // so passPoints are not used here.
                if (boIsOfflineRoute) {
                    if (null != naviManager) {
                        try {
                            AdaptRouteSearchResult result = naviManager.searchOffRoute();
                            gr = result.lists;
                            msg = result.msg;
                        } catch (Exception e) {
                            msg = e.getMessage();
                            e.printStackTrace();
                        }
                    }
                } else {
                    // An initial driving search needs startGpsPt unless the vehicle is bus. For
                    // bus with no start, the start stays null and direction, accuracy and speed
                    // stay 0.
                    if ((mVehicle.equals("bus") || null != startGpsPt) && null != params) {
                        float vehicleDirection = 0;
                        LatLng start = null;
                        int accuracy = 0;
                        float speed = 0;
                        if (boIsOfflineRoute) {
                            vehicleDirection = currentGpsPt.direction;
                            start = new LatLng(currentGpsPt.latitude, currentGpsPt.longitude);
                            accuracy = currentGpsPt.accuracy;
                            speed = currentGpsPt.velocity;
                        } else if (null != startGpsPt) {
                            vehicleDirection = startGpsPt.direction;
                            start = new LatLng(startGpsPt.latitude, startGpsPt.longitude);
                            accuracy = startGpsPt.accuracy;
                            speed = startGpsPt.velocity;
                        }

                        boolean multipleRoutes = boMultpleRoutes;
                        if (boIsOfflineRoute) {
                            multipleRoutes = false;
                        }

                        try {
                            AdaptRouteSearchResult result = naviManager.searchDriveRoute(mContex, start, destinationPt, vehicleDirection,
                                    boAvoidHighway, boAvoidToll, boShortTimeOrShortDist, multipleRoutes, passPoints, accuracy, speed, mVehicle);
                            gr = result.lists;
                            msg = result.msg;
                        } catch (Exception e) {
                            msg = e.getMessage();
                            e.printStackTrace();
                        }
                    }
                }
            }
            return gr;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(ArrayList<NaviRoute> routeList) {
            onSearchResult(routeList);
        }

        @Override
        protected void onPreExecute() {
            // A task cancelled before it runs skips both begin callbacks.
            if (!isSearchCancelled()) {
                if (boIsOfflineRoute) {
                    if (null != searchOffRouteCallback) {
                        searchOffRouteCallback.onBeginToSearch();
                    }
                } else {
                    if (null != searchRouteCallbck) {
                        searchRouteCallbck.onBeginToSearch();
                    }
                }
                super.onPreExecute();
            }
        }

        /**
         * Runs on the UI thread. A cancelled task frees the task slot and reports failure to the
         * engine without touching routes or callbacks.
         */
        protected void onSearchResult(ArrayList<NaviRoute> naviRoutes) {
            super.onPostExecute(naviRoutes);
            if (isSearchCancelled()) {
                // 如果任务被cancel了，就直接返回
                NavUtils.logInfo("TencentNavigationManager search route --- task is cancel");
                synchronized (lockSearching) {
                    searchOffRouteTask = null;
                }
                naviManager.notifyResearchRouteFail();
                return;
            }

            // A single route gets the proxy from the last downloader response when
            // NavUtils.sdkVersion is non-empty. routeProxy may be null at this point.
            if (null != naviRoutes && naviRoutes.size() == 1 && naviRoutes.get(0) != null) {
                if (!StringUtils.isEmpty(NavUtils.sdkVersion)) {
                    naviRoutes.get(0).setRouteProxy(routeProxy);
                }
            }

            // A reroute always takes the first route. An initial search does so only with auto
            // choose on; otherwise the caller picks from the callback list. Exceptions while
            // showing are swallowed so the callbacks below still run.
            if ((boAutoChooseRoute || boIsOfflineRoute) && null != naviRoutes && 0 != naviRoutes.size()) {
                // 如果默认是选择的路线，设置routeCurrrent
                routeCurrrent = naviRoutes.get(0);
                try {
                    showNaviOverlay(boIsOfflineRoute);
                } catch (Exception e) {
                }
            }

            if (!boIsOfflineRoute) {
                // 非偏航线路搜索
                if (null != searchRouteCallbck) {
                    searchRouteCallbck.onFinishToSearch(naviRoutes, msg);
                }
            } else {
                // 偏航搜索路径
                synchronized (lockSearching) {
                    // Freeing the slot lets runOffRouteSearchRoute start the next retry.
                    searchOffRouteTask = null;
                }

                if (null != searchOffRouteCallback) {
                    searchOffRouteCallback.onFinishToSearch(naviRoutes, msg);

                    // An empty but non-null list triggers onNavigationFence and ends the reroute
                    // with no retry. Only a null list reaches the retry branch.
                    if (null != naviRoutes && 0 == naviRoutes.size()) {
                        searchOffRouteCallback.onNavigationFence();
                    }
                }

                // offRouteListener resets the count to 0 and each started task adds 1. With the
                // default limit of 180, task 181 is the first whose failure is final. With a
                // DidiConfig retryCount of 10, eleven searches run.
                if (null == naviRoutes) {
                    // 没有路线

                    // 偏航重算最多进行defaultRetryConut次
                    boolean keepRetry = currentRetryCount <= defaultRetryConut;

                    // Once retries are used up, both the caller and the engine are told the
                    // reroute failed.
                    if (!keepRetry) {
                        if (null != searchOffRouteCallback) {
                            searchOffRouteCallback.onOffRouteRetryFail();
                        }
                        naviManager.notifyResearchRouteFail();
                    } else {
                        // 偏航重算没有规划到路线，这里将在一段延迟时间后，重新进行偏航路线规划

                        if (isSearchCancelled()) {
                            naviManager.notifyResearchRouteFail();
                            return;
                        }

                        // Tasks 1 to 3 retry after 1000 ms; later tasks wait
                        // defaultRetryDelayTime, 5000 ms by default.
                        int defaultDelayTime = defaultRetryDelayTime;
                        if (currentRetryCount <= 3) {
                            defaultDelayTime = 1000;
                        }
                        handlerUi.removeCallbacks(runOffRouteSearchRoute);
                        handlerUi.postDelayed(runOffRouteSearchRoute, defaultDelayTime);
                    }
                }
            }
        }
    }

    /**
     * Starts a reroute only when none is in flight, so posts that arrive while a task runs are
     * dropped. Remaining pass points are passed only when the list is non-empty; otherwise the
     * task searches with none.
     */
    Runnable runOffRouteSearchRoute = new Runnable() {
        public void run() {
            NavUtils.logInfo("tencentNavigationManager runOffRouteSearchRoute searchOffRouteTask:" + (searchOffRouteTask != null));
            synchronized (lockSearching) {
                if (null == searchOffRouteTask) {
                    // The count rises before the task is created, so the first reroute after an
                    // off-route event runs as number 1.
                    currentRetryCount++;
                    searchOffRouteTask = new OffRouteSearchTask();
                    // 设置剩余的途经点
                    if (null != listPassWayPoints) {
                        List<LatLng> remainList = getRemainPassPoint();
                        if (null != remainList) {
                            if (remainList.size() > 0) {
                                searchOffRouteTask.setPassPoints(remainList);
                            }
                        }
                    }
                    searchOffRouteTask.setOffRoute(true);
                    searchOffRouteTask.execute();
                }
            }
        }
    };

    /**
     * 偏航监听
     */
    private OffRouteListener offRouteListener = new OffRouteListener() {
        @Override
        public void onOffRoute() {
            // A new off-route event restarts the retry count at 0 and replaces any pending delayed
            // retry with an immediate post. The event is ignored while boOffRouteEnable is false.
            NavUtils.logInfo("tencentNavigationManager onOffRoute boOffRouteEnable:" + boOffRouteEnable);
            if (boOffRouteEnable) {
                currentRetryCount = 0;
                handlerUi.removeCallbacks(runOffRouteSearchRoute);
                handlerUi.post(runOffRouteSearchRoute);
            }
        }
    };

    /**
     * Adapter from the engine's NaviCallback to the caller's TencentNaviCallback. Each event is
     * dropped when no callback is set, and a few events also update state in this manager.
     */
    private NaviCallback innerCallback = new NaviCallback() {

        @Override
        public void onRecomputeRouteFinished(boolean success) {
            if (null != dididNaviCallback) {
                dididNaviCallback.onRecomputeRouteFinished(success);
            }
        }

        @Override
        public void onArriveDestination() {
            // Navigation state is cleared at once, but the caller hears about arrival 5000 ms
            // later through onArriveDelay.
            uiHandler.postDelayed(onArriveDelay, 5000);
            boIsNavigation = false;
            if (null != naviManager) {
                naviManager.arriveDestination();
            }

        }

        @Override
        public void onGpsStatusChanged(boolean useful) {
            if (null != dididNaviCallback) {
                dididNaviCallback.onGpsStatusChanged(useful);
            }
        }

        @Override
        public void onHideCameraEnlargement() {
            if (null != dididNaviCallback) {
                dididNaviCallback.onHideCameraEnlargement();
            }
        }

        @Override
        public void onHideCrossingEnlargement() {
            if (null != dididNaviCallback) {
                dididNaviCallback.onHideCrossingEnlargement();
            }
        }

        @Override
        public void onRecomputeRouteStarted() {
            if (null != dididNaviCallback) {
                dididNaviCallback.onRecomputeRouteStarted();
            }
        }

        @Override
        public void onSatelliteValidCountChanged(int count) {
            if (null != dididNaviCallback) {
                dididNaviCallback.onSatelliteValidCountChanged(count);
            }
        }

        @Override
        public void onShowCameraEnlargement(String icon, Drawable enlargeCamera) {
            if (null != dididNaviCallback) {
                dididNaviCallback.onShowCameraEnlargement(icon, enlargeCamera);
            }
        }

        @Override
        public void onShowCrossingEnlargement(String dData, Drawable crossingEnlarge) {
            if (null != dididNaviCallback) {
                dididNaviCallback.onShowCrossingEnlargement(dData, crossingEnlarge);
            }
        }

        @Override
        public int onVoiceBroadcast(String destag) {
            if (null != dididNaviCallback) {
                dididNaviCallback.onVoiceBroadcast(destag);
            }
            // Always returns 0, whatever the caller does with the text.
            return 0;
        }

        @Override
        public void showTrafficEvent() {
            if (null != dididNaviCallback) {
                dididNaviCallback.showTrafficEvent();
            }
        }

        @Override
        public void onGpsSwitched(boolean opened) {
            if (null != dididNaviCallback) {
                dididNaviCallback.onGpsSwitched(opened);
            }
        }

        @Override
        public void onHideCamera() {
            if (null != dididNaviCallback) {
                dididNaviCallback.onHideCamera();
            }
        }

        @Override
        public void onHideLanePicture() {
            if (null != dididNaviCallback) {
                dididNaviCallback.onHideLanePicture();
            }
        }

        @Override
        public void onOffRoute() {
            if (null != dididNaviCallback) {
                dididNaviCallback.onOffRoute();
            }
        }

        @Override
        public void onUpdateTraffc(ArrayList<Integer> trafficStatus, ArrayList<LatLng> trafficPoints) {
            if (null != dididNaviCallback) {
                dididNaviCallback.onUpdateTraffc(trafficStatus, trafficPoints);
            }
        }

        @Override
        public void onShowLanePicture(String name, LaneInfo lane) {
            if (null != dididNaviCallback) {
                dididNaviCallback.onShowLanePicture(name, lane);
            }
        }

        @Override
        public void onTurnCompleted() {
            if (null != dididNaviCallback) {
                dididNaviCallback.onTurnCompleted();
            }
        }

        @Override
        public void onTurnStart() {
            if (null != dididNaviCallback) {
                dididNaviCallback.onTurnStart();
            }
        }

        @Override
        public void onUpdateMapView(String info, AttachedPoint attachedPoint, EventPoint eventPoint) {

            if (null != dididNaviCallback) {
                dididNaviCallback.onUpdateMapView(info, attachedPoint, eventPoint);
            }
            // Only valid matches move iCurrentNaviPtIndex, which getRemainPassPoint uses to trim
            // pass points for reroutes.
            if (null != attachedPoint && attachedPoint.isValidAttach) {
                // 记录当前可走的路点序列
                iCurrentNaviPtIndex = attachedPoint.prePointIndex;
            }

        }

        @Override
        public void onUpdateRoadSigns(String roadSigns, String roadName) {
            // roadSigns is not forwarded; only a non-null roadName reaches onSetNextRoadName.
            if (null != dididNaviCallback && null != roadName) {
                dididNaviCallback.onSetNextRoadName(roadName);
            }
        }

        // This and the next two methods drop the info string and forward only the distance or the
        // turn id.
        @Override
        public void onUpdateRouteLeftDistance(String info, int leftDistance) {
            if (null != dididNaviCallback) {
                dididNaviCallback.onSetDistanceTotalLeft(leftDistance);
            }
        }

        @Override
        public void onUpdateSegmentLeftDistance(String info, int leftDistance) {
            if (null != dididNaviCallback) {
                dididNaviCallback.onSetDistanceToNextEvent(leftDistance);
            }
        }

        @Override
        public void onUpdateTurnIcon(String info, int callbackid) {
            if (null != dididNaviCallback) {
                dididNaviCallback.onTurnDirection(callbackid);
            }

        }

        @Override
        public void onEnterMountainRoad() {
            if (null != dididNaviCallback) {
                dididNaviCallback.onEnterMountainRoad();
            }
        }

        @Override
        public void onExitMountainRoad() {
            if (null != dididNaviCallback) {
                dididNaviCallback.onExitMountainRoad();
            }
        }

        @Override
        public void onShowServiceInfo(ServicePoint servicePoint) {
            if (null != dididNaviCallback) {
                dididNaviCallback.onShowServiceInfo(servicePoint);
            }
        }

        @Override
        public void onHideServiceInfo() {
            if (null != dididNaviCallback) {
                dididNaviCallback.onHideServiceInfo();
            }
        }

        @Override
        public void onShowWarningSchool(LatLng ptTemp) {
            if (null != dididNaviCallback) {
                dididNaviCallback.onShowWarningSchool(ptTemp);
            }
        }

        @Override
        public void onHideWarningSchool() {
            if (null != dididNaviCallback) {
                dididNaviCallback.onHideWarningSchool();
            }
        }

        @Override
        public void onShowCamera(String roadName, ArrayList<ElectronicEye> cameras) {
            if (null != dididNaviCallback) {
                dididNaviCallback.onShowCamera(roadName, cameras);
            }

        }

        @Override
        public void onUpdateDrivingRoadName(String simpleName) {
            if (null != dididNaviCallback) {
                dididNaviCallback.onUpdateDrivingRoadName(simpleName);
            }

        }

    };
    /**
     * Runs on uiHandler after arrival. It notifies the caller, then recentres the map to (0.5,
     * 0.5) unless map mode is 2.
     */
    Runnable onArriveDelay = new Runnable() {

        @Override
        public void run() {
            if (null != dididNaviCallback) {
                dididNaviCallback.onArriveDestination();
            }
            if (null != mapView && mapView.getMap() != null && GlobalNavConfig.curNaviMapMODE != 2) {
                NavUtils.logInfo("tencent onArriveDestination setMapScreenCenterProportion 2d");
                mapView.getMap().setMapScreenCenterProportion(0.5f, 0.5f);
            }
        }
    };

    /**
     * 导航中偏航路径规划回调，
     */
    public interface SearchOffRouteCallback {

        /**
         * Called before each reroute attempt that is not cancelled, so retries call it repeatedly.
         */
        public void onBeginToSearch();

        /**
         * Receives every uncancelled reroute result, including null after a failed attempt.
         * onNavigationFence follows it for an empty list, and onOffRouteRetryFail follows when
         * retries are used up.
         */
        public void onFinishToSearch(ArrayList<NaviRoute> naviRoutes, String msg);

        /** 进入禁驶区域 */
        public void onNavigationFence();

        /** 偏航重算算路失败回调 */
        public void onOffRouteRetryFail();

    }

    /**
     * 导航非偏航计算路径的回调
     */
    public interface SearchRouteCallback {

        /**
         * Used by calculateRoute through OffRouteSearchTask and, per call, by
         * startExtraRoutesearch. Each search calls onBeginToSearch and then onFinishToSearch at
         * most once.
         */
        public void onBeginToSearch();

        public void onFinishToSearch(ArrayList<NaviRoute> naviRoutes, String msg);

    }
}
