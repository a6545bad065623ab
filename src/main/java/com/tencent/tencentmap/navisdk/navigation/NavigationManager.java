/*
 * Central controller of a navigation session: it holds the route being driven and turns engine
 * events into callbacks for the SDK layer and for the app. Route-engine callbacks reach
 * NaviEventForwarder, either from NavigationAdapter or, when GlobalNavConfig.curRoutType is 2,
 * from the walk adapter. The forwarder packs each event into a Message with a numeric code and
 * posts it to eventHandler, which updates the shared position state and then calls sdkNaviCallback
 * before userNaviCallback. While a route runs, an RttTrafficPoller reads live state through
 * navDataProvider and feeds TrafficUpdateListener, which posts codes 1025 and 1026. Calls go in
 * order setRoute, then startNavi or simulateNavi, then stopNavi, and finally onDestroy to
 * unregister and drop queued messages.
 */
package com.tencent.tencentmap.navisdk.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import com.tencent.map.ama.navigation.data.NavDataRecord;
import com.tencent.map.ama.navigation.searcher.NavRouteCallback;
import com.tencent.map.ama.protocol.common.Point;
import com.tencent.map.ama.protocol.navstatusreport.NavReportReq;
import com.tencent.map.ama.protocol.routesearch.CarRouteRsp;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.search.RouteSearchResult;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.location.LocationResult;
import com.tencent.map.service.NavStatusReporter;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.NetUtil;
import com.tencent.tencentmap.navisdk.adapt.NavUtils;
import com.tencent.tencentmap.navisdk.adapt.NavigationAdapter;
import com.tencent.tencentmap.navisdk.adapt.SdkWalkAdapt;
import com.tencent.tencentmap.navisdk.search.CarRouteResponseParser;
import com.tencent.tencentmap.navisdk.search.NavigationRouteSearch;

import java.util.ArrayList;
import java.util.List;

import nornefen.Segment;

import unnamed.ActionInfo;
import unnamed.AttachResult;
import unnamed.BitmapScaler;
import unnamed.BusPacket;
import unnamed.IndexedGeoPoint;
import unnamed.NavContext;
import unnamed.NavListener;
import unnamed.NavListenerHub;
import unnamed.NavView2;
import unnamed.NaviEnvironment;
import unnamed.NetRequester;
import unnamed.PointInfo;
import unnamed.RequestEnvironment;
import unnamed.RouteArrow;
import unnamed.RouteEventListener;
import unnamed.RouteEventListener2;
import unnamed.RouteEventMatcher;
import unnamed.RttTrafficPoller;
import unnamed.StringUtils;
import unnamed.TrafficEvent;

/**
 * All instance fields, including the anonymous handler, forwarder and listeners declared further
 * down, are initialized before the constructor body runs, so initNavi can wire them into the
 * adapters.
 */
public class NavigationManager {

    /**
     * 车道图背景ninepatch左边图
     */
    private Bitmap laneLeftBitmap;

    /**
     * 车道图背景ninepatch右边图
     */
    private Bitmap laneRightBitmap;

    /**
     * 车道图背景ninepatch中间图
     */
    private Bitmap laneMiddleBitmap;

    /**
     * 路线：非偏航时设置的原始路线，有可能和naviRouteCurrent相同
     */
    protected Route naviRouteOrinal = null;

    /**
     * 路线：当前路线，sdk重新路算或用户自己重新路算的路线，都会更新
     */
    protected Route naviRouteCurrent = null;

    /**
     * Created once in initNavi and never replaced. It drives every route type except walking,
     * which goes through the SdkWalkAdapt singleton instead.
     */
    private NavigationAdapter navAdapter = null;

    /**
     * sdk内部回调
     */
    NaviCallback sdkNaviCallback = null;

    /**
     * 数据report
     */
    RouteEventListener2 reportListener = null;

    /**
     * 用户设置的回调
     */
    NaviCallback userNaviCallback = null;

    /**
     * 偏航监听
     */
    OffRouteListener userOffRouteListener = null;

    /**
     * 通过经过点监听
     */
    ExtraNaviCallbak.PassPoint passPointListener = null;

    /**
     * 路算管理器
     */
    private NavigationRouteSearch routeSearch = null;

    /**
     * TTS监听
     */
    private TtsListener ttsListener = null;

    /**
     * 为false时将[p0]替换成“，”
     */
    private boolean ttsPlaceholderEnabled = true;

    /**
     * TTS暂停占位符
     */
    private final String ttsPausePlaceholder = "[p0]";

    /**
     * 规划路线当前点
     */
    int curPointIndex = 0;

    /**
     * 规划路线当前段落
     */
    int segmentIndex = 0;

    /**
     * 导航开始时间
     */
    private long routeStartTime = 0;

    /**
     * segmentIndex变化时记录的时间，用来估算当前段剩余时间
     */
    long segmentStartTime = 0;

    /**
     * 上下文
     */
    private Context appContext = null;

    /**
     * 当前附着点
     */
    LatLng attachedLocation = null;

    /**
     * 分段的路况数据
     */
    ArrayList<Segment> segmentTraffics = null;

    /**
     * 分段数据偏移
     */
    int trafficSegmentOffset = 0;

    /**
     * 路况分割
     */
    private RouteEventMatcher routeSplitter = null;

    /**
     * 是否收到路况，一旦收到，需要重新匹配附着点到拼接路线上
     */
    boolean hasTrafficUpdate = false;

    /**
     * 位置监听
     */
    private TencentLocationChangedListener locationChangedListener = null;

    /**
     * 请求同意管理器
     */
    NaviEnvironment jceRequestManager = null;

    /**
     * 获取请求管理器
     *
     * @return
     */
    public NaviEnvironment getJceRequestManager() {
        return jceRequestManager;
    }

    /**
     * initNavi depends on naviEventForwarder, offRouteListenerInternal and routeEventListener
     * already existing. Java guarantees this because field initializers run before the constructor
     * body, whatever their position in the source.
     */
    public NavigationManager(Context context) {
        initNavi(context);
    }

    /**
     * 接收数据处理，消息类型与NaviEventForwarder和TrafficUpdateListener发送的一致
     */
    private Handler eventHandler = new Handler() {
        // The handler was built with the no-argument Handler constructor, so it is bound to the
        // looper of the thread that created this manager, and every callback below runs on that
        // thread. Each code's obj or arg1 layout is fixed by the forwarder or traffic-listener
        // method that posts it. Where both callbacks exist, the SDK one always runs first.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case 1001: {
                    // Posted by NaviEventForwarder.onPoint. The CarPosition carries the converted
                    // attach point, the event point and the off-route flag.
                    CarPosition carPos = (CarPosition) msg.obj;
                    // If a traffic update has already been matched, prePointIndex has been
                    // remapped by routeSplitter in onPoint. curPointIndex then indexes the split
                    // route rather than the raw engine points. It feeds navDataProvider.getCurPos
                    // and the point fraction in computeRemainTime.
                    curPointIndex = carPos.attachedPoint.prePointIndex;
                    // Only a valid attach with a coordinate is kept. Otherwise attachedLocation
                    // becomes null, and navDataProvider.getCurLocation then hands the poller a
                    // null-derived location.
                    if (carPos.attachedPoint.isValidAttach && carPos.attachedPoint.attached != null) {
                        attachedLocation = carPos.attachedPoint.attached;
                    } else {
                        attachedLocation = null;
                    }
                    // The timestamp is taken only when the segment changes, so getRemainTime can
                    // subtract the seconds already spent in the current segment. Example: the
                    // segment moves from 3 to 4 at uptime 100000 ms; at 130000 ms, 30 s are taken
                    // off segment 4's trafficTime.
                    if (segmentIndex != carPos.attachedPoint.segmentIndex) {
                        segmentStartTime = getUptimeMillis();
                    }
                    segmentIndex = carPos.attachedPoint.segmentIndex;
                    // The report listener sees every position before the user callback does,
                    // including positions replayed by dispatchAttachedPoint.
                    if (reportListener != null) {
                        reportListener.onEventPoint(carPos.attachedPoint, carPos.eventPoint, carPos.flag);
                    }
                    //更新车的位置
                    if (userNaviCallback != null) {
                        userNaviCallback.onUpdateMapView("", carPos.attachedPoint, carPos.eventPoint);
                    }
                    break;
                }
                // Posted by NaviEventForwarder.start when the engine begins a recomputation.
                case 1002: {
                    if (sdkNaviCallback != null) {
                        sdkNaviCallback.onRecomputeRouteStarted();
                    }
                    if (userNaviCallback != null) {
                        userNaviCallback.onRecomputeRouteStarted();
                    }
                    break;
                }
                // arg1 is 1 for success and 0 for failure, as set by NaviEventForwarder.setActive.
                case 1003: {
                    boolean isSucc = msg.arg1 == 1;
                    if (sdkNaviCallback != null) {
                        sdkNaviCallback.onRecomputeRouteFinished(isSucc);
                    }
                    if (userNaviCallback != null) {
                        userNaviCallback.onRecomputeRouteFinished(isSucc);
                    }
                    break;
                }
                // arg1 holds the raw turn-icon code that NaviEventForwarder.onMessage(String, int)
                // received.
                case 1004: {
                    int turnIcon = msg.arg1;
                    if (sdkNaviCallback != null) {
                        sdkNaviCallback.onUpdateTurnIcon("", turnIcon);
                    }
                    if (userNaviCallback != null) {
                        userNaviCallback.onUpdateTurnIcon("", turnIcon);
                    }
                    if (passPointListener != null && turnIcon == 0x3F) {
                    }
                    break;
                }
                // obj is the road-sign string passed to onMessage(String, String). It may be null
                // if the engine sent null.
                case 1005: {
                    String strRoadSigns = (String) msg.obj;
                    if (sdkNaviCallback != null) {
                        sdkNaviCallback.onUpdateRoadSigns("", strRoadSigns);
                    }

                    if (userNaviCallback != null) {
                        userNaviCallback.onUpdateRoadSigns("", strRoadSigns);
                    }
                    break;
                }
                // arg1 is the distance left in the current segment, from
                // NaviEventForwarder.onUpdate(String, int).
                case 1006: {
                    int nSegmentLeftDistance = msg.arg1;
                    if (sdkNaviCallback != null) {
                        sdkNaviCallback.onUpdateSegmentLeftDistance("", nSegmentLeftDistance);
                    }

                    if (userNaviCallback != null) {
                        userNaviCallback.onUpdateSegmentLeftDistance("", nSegmentLeftDistance);
                    }
                    break;
                }
                // arg1 is the distance left on the whole route, posted by
                // NaviEventForwarder.onClose.
                case 1007: {
                    int nRouteLeftDistance = msg.arg1;
                    if (sdkNaviCallback != null) {
                        sdkNaviCallback.onUpdateRouteLeftDistance("", nRouteLeftDistance);
                    }

                    if (userNaviCallback != null) {
                        userNaviCallback.onUpdateRouteLeftDistance("", nRouteLeftDistance);
                    }
                    break;
                }
                // Codes 1008 and 1009 come from onPassPointReached and onPassPointLeft and are
                // surfaced as turn start and turn completion.
                case 1008: {
                    if (sdkNaviCallback != null) {
                        sdkNaviCallback.onTurnStart();

                    }

                    if (userNaviCallback != null) {
                        userNaviCallback.onTurnStart();
                    }
                    break;
                }
                case 1009: {
                    if (sdkNaviCallback != null) {
                        sdkNaviCallback.onTurnCompleted();
                    }

                    if (userNaviCallback != null) {
                        userNaviCallback.onTurnCompleted();
                    }
                    break;
                }
                // The Drawable comes from showStartIcon and is passed on untouched as the crossing
                // enlargement. Code 1011, from onEnterTunnel, hides it again.
                case 1010: {
                    Drawable crossingEnlargementBitmap = (Drawable) msg.obj;
                    if (sdkNaviCallback != null) {
                        sdkNaviCallback.onShowCrossingEnlargement("", crossingEnlargementBitmap);
                    }

                    if (userNaviCallback != null) {
                        userNaviCallback.onShowCrossingEnlargement("", crossingEnlargementBitmap);
                    }
                    break;
                }
                case 1011: {
                    if (sdkNaviCallback != null) {
                        sdkNaviCallback.onHideCrossingEnlargement();
                    }

                    if (userNaviCallback != null) {
                        userNaviCallback.onHideCrossingEnlargement();
                    }
                    break;
                }
                // LaneInfo is filled, and its lane bitmap already composed, in showMapEvent on the
                // thread that called the forwarder. This handler only hands it on.
                case 1012: {
                    LaneInfo laneInfo = (LaneInfo) msg.obj;
                    if (sdkNaviCallback != null) {
                        sdkNaviCallback.onShowLanePicture("", laneInfo);
                    }

                    if (userNaviCallback != null) {
                        userNaviCallback.onShowLanePicture("", laneInfo);
                    }
                    break;
                }
                case 1013: {
                    if (sdkNaviCallback != null) {
                        sdkNaviCallback.onHideLanePicture();
                    }

                    if (userNaviCallback != null) {
                        userNaviCallback.onHideLanePicture();
                    }
                    break;
                }
                // obj is always a list when posted by showRoutePoints. The null check keeps a null
                // message from failing the cast.
                case 1014: {
                    ArrayList<ElectronicEye> eyes = msg.obj != null ? (ArrayList<ElectronicEye>) msg.obj : null;
                    if (sdkNaviCallback != null) {
                        sdkNaviCallback.onShowCamera("", eyes);
                    }

                    if (userNaviCallback != null) {
                        userNaviCallback.onShowCamera("", eyes);
                    }
                    break;
                }
                case 1015: {
                    if (sdkNaviCallback != null) {
                        sdkNaviCallback.onHideCamera();
                    }

                    if (userNaviCallback != null) {
                        userNaviCallback.onHideCamera();
                    }
                    break;
                }

                // Posted by showEndIcon. Code 1019, from onDestinationReached, is the matching
                // hide.
                case 1018: {
                    Drawable cameraEnlargedMap = (Drawable) msg.obj;
                    if (sdkNaviCallback != null) {
                        sdkNaviCallback.onShowCameraEnlargement("", cameraEnlargedMap);
                    }

                    if (userNaviCallback != null) {
                        userNaviCallback.onShowCameraEnlargement("", cameraEnlargedMap);
                    }
                    break;
                }
                case 1019: {
                    if (sdkNaviCallback != null) {
                        sdkNaviCallback.onHideCameraEnlargement();
                    }

                    if (userNaviCallback != null) {
                        userNaviCallback.onHideCameraEnlargement();
                    }
                    break;
                }
                // Posted by onRouteFinished. After both callbacks, the traffic poller is stopped
                // for the finished route.
                case 1020: {
                    if (sdkNaviCallback != null) {
                        sdkNaviCallback.onArriveDestination();
                    }

                    if (userNaviCallback != null) {
                        userNaviCallback.onArriveDestination();
                    }
                    stopUpdateTraffic();
                    break;
                }
                // Codes 1021 and 1022 come from setMuted and setPaused. arg1 of 1 maps to true.
                case 1021: {
                    boolean enabled = msg.arg1 == 1;
                    if (sdkNaviCallback != null) {
                        sdkNaviCallback.onGpsSwitched(enabled);
                    }

                    if (userNaviCallback != null) {
                        userNaviCallback.onGpsSwitched(enabled);
                    }
                    break;
                }
                case 1022: {
                    boolean enabled = msg.arg1 == 1;
                    if (sdkNaviCallback != null) {
                        sdkNaviCallback.onGpsStatusChanged(enabled);
                    }

                    if (userNaviCallback != null) {
                        userNaviCallback.onGpsStatusChanged(enabled);
                    }
                    break;
                }
                // Only the record's name reaches the callbacks. The forwarder has already returned
                // 1 to the engine, whatever happens here.
                case 1024: {
                    NavDataRecord dataRecord = (NavDataRecord) msg.obj;
                    if (sdkNaviCallback != null) {
                        sdkNaviCallback.onVoiceBroadcast(dataRecord.name);
                    }

                    if (userNaviCallback != null) {
                        userNaviCallback.onVoiceBroadcast(dataRecord.name);
                    }
                    break;
                }
                // The route-id check is repeated on this thread because setRoute or clearRoute may
                // have replaced naviRouteCurrent after TrafficUpdateListener posted the result. A
                // stale result is ignored completely.
                case 1025: {
                    RouteEventMatcher.MatchResult splitResult = (RouteEventMatcher.MatchResult) msg.obj;
                    if (splitResult != null && naviRouteCurrent != null && naviRouteCurrent.getRouteId() != null && naviRouteCurrent.getRouteId().equals(splitResult.routeId)) {
                        // hasTrafficUpdate must be set before dispatchAttachedPoint. The replayed
                        // onPoint only remaps indices through routeSplitter when the flag is on,
                        // so the car position is re-sent in split-route indices.
                        if (splitResult.points != null) {
                            hasTrafficUpdate = true;
                            naviEventForwarder.dispatchAttachedPoint();
                        }

                        // toLatLngs gives null for a null or empty point list and drops
                        // unconvertible points. Callbacks can therefore receive null or a list
                        // shorter than splitResult.points.
                        ArrayList<LatLng> latLngs = toLatLngs(splitResult.points);
                        if (sdkNaviCallback != null) {
                            sdkNaviCallback.onUpdateTraffc(splitResult.indices, latLngs);
                        }

                        if (userNaviCallback != null) {
                            userNaviCallback.onUpdateTraffc(splitResult.indices, latLngs);
                        }
                    }
                    break;
                }
                // The list reference replaces the previous one. arg1 already holds offset + 1, as
                // built in onSegmentsUpdated, and getRemainTime subtracts it from segmentIndex.
                case 1026: {
                    segmentTraffics = (ArrayList<Segment>) msg.obj;
                    trafficSegmentOffset = msg.arg1;
                    break;
                }
                case 1029: {
                    final ServicePoint servicePoint = (ServicePoint) msg.obj;
                    if (sdkNaviCallback != null) {
                        sdkNaviCallback.onShowServiceInfo(servicePoint);
                    }

                    if (userNaviCallback != null) {
                        userNaviCallback.onShowServiceInfo(servicePoint);
                    }
                    break;
                }
                case 1030: {
                    if (sdkNaviCallback != null) {
                        sdkNaviCallback.onHideServiceInfo();
                    }
                    if (userNaviCallback != null) {
                        userNaviCallback.onHideServiceInfo();
                    }
                    break;
                }
                case 1033: {
                    String road = (String) msg.obj;
                    if (sdkNaviCallback != null) {
                        sdkNaviCallback.onUpdateDrivingRoadName(road);
                    }
                    if (userNaviCallback != null) {
                        userNaviCallback.onUpdateDrivingRoadName(road);
                    }
                    break;
                }
                // Posted only by dispatchAttachedPoint when the latest fix is not a valid attach,
                // carrying the last valid attach instead. It goes only to reportListener, then
                // falls through to the default case, which just breaks.
                case 4001: {
                    AttachedPoint point = (AttachedPoint) msg.obj;
                    if (reportListener != null) {
                        reportListener.onAttachedPoint(point);
                    }
                }
                default: {
                    break;
                }
            }
        }
    };

    /**
     * 车道图尺寸
     */
    private int laneLeftWidth = 0;
    /**
     * Pixel sizes of lane backgrounds, set once by loadLaneImages and read by mergeLaneBitmaps.
     * They stay 0 until the first lane picture is built.
     */
    private int laneMiddleWidth = 0;
    private int laneHeight = 0;
    private boolean laneBitmapsLoaded = false;

    /**
     * 最后一次位置，用于上报导航状态
     */
    private TencentLocation lastLocation = null;

    /**
     * 初始化
     *
     * @param context
     */
    private void initNavi(Context context) {
        // The application context is kept rather than the given one. appContext is later used to
        // load lane assets.
        appContext = context.getApplicationContext();
        // Bound to the main looper, so playback fixes reach onLocationChanged on the main thread
        // whatever thread built the manager.
        playbackHandler = new Handler(context.getApplicationContext().getMainLooper());
        // Each run removes the head fix, feeds it to onLocationChanged, and schedules the next run
        // after the gap between the two timestamps. Example: timestamps 1000 and 2500 schedule the
        // next run 1500 ms later. A null next entry is posted at once. When the fix just fed was
        // the last one, size was 1 and nothing is rescheduled.
        playbackRunnable = new Runnable() {
            @Override
            public void run() {
                int size = playbackPoints.size();
                if (size == 0) {
                    return;
                }
                NavUtils.NavLocation loc = playbackPoints.remove(0);
                onLocationChanged(loc, 0, "");
                if (size != 1) {
                    NavUtils.NavLocation loc2 = playbackPoints.get(0);
                    if (loc2 == null) {
                        playbackHandler.post(playbackRunnable);
                    } else {
                        long times = loc2.timestamp - loc.timestamp;
                        playbackHandler.postDelayed(playbackRunnable, times);
                    }
                }
            }
        };
        // Both adapters get the same forwarder and the same internal off-route listener, so engine
        // events take one path whichever route type is active.
        if (navAdapter == null) {
            navAdapter = new NavigationAdapter();
            navAdapter.init(context);
            navAdapter.setNavListener(naviEventForwarder);
            SdkWalkAdapt.getInstance().setNaviCallback(naviEventForwarder);
            SdkWalkAdapt.getInstance().setOffRouteListener(offRouteListenerInternal);
            navAdapter.setOffRouteListener(offRouteListenerInternal);
            if (locationChangedListener != null) {
                navAdapter.setLocationListener(locationChangedListener);
                SdkWalkAdapt.getInstance().setOnLocationChangedListener(locationChangedListener);
            }
        }

        // Initialized before any lane bitmap is built, because getLaneBitmaps scales every loaded
        // lane icon with BitmapScaler.scaleByWidth.
        BitmapScaler.init(context);

        if (context != null) {
            NetUtil.initNet(context.getApplicationContext());
        }

        //初始化网络请求通用参数
        NavUtils.lastTime = 0;
        // These NavUtils fields are static and shared by every manager instance. They take the
        // device id (returned later by navDataProvider.getImei), the network type and the package
        // name, each stored under the field name as written.
        NavUtils.navIdTime = NavUtils.getDeviceId(context);
        NavUtils.deviceIdCache = NavUtils.getNetworkType(context);
        NavUtils.navId = NavUtils.getPackageName(context);

        // Reused for all searches. setRouteDownloader and setBusUserPoints configure this same
        // instance.
        if (routeSearch == null) {
            routeSearch = new NavigationRouteSearch();
        }

        // The request environment is fixed: user id 0, not debug, null user name and session id,
        // empty version and channel, and only the application context comes from the caller. The
        // resulting NaviEnvironment encodes and decodes route searches, parseRouteData and status
        // reports.
        jceRequestManager = new NaviEnvironment(new RequestEnvironment() {

            @Override
            public void setAdcode(String adcode) {

            }

            @Override
            public long getUserId() {
                return 0;
            }

            @Override
            public boolean isDebug() {
                return false;
            }

            @Override
            public String getUserName() {
                return null;
            }

            @Override
            public Context getContext() {
                return context.getApplicationContext();
            }

            @Override
            public String getSessionId() {
                return null;
            }

            @Override
            public String getVersion() {
                return "";
            }

            @Override
            public String getChannel() {
                return "";
            }

        });

        // Registered with the shared hub for the manager's lifetime. onDestroy removes it, and
        // until then every route update or remaining-distance callback from the hub triggers
        // reportNavStatus.
        NavListenerHub.getInstance().addListener(routeEventListener);
    }

    /**
     * 设置路线
     *
     * @param route
     * @param isOffRoute 是否是偏航路线
     */
    public void setRoute(final NaviRoute route, boolean isOffRoute) {
        // A null route is ignored and leaves all state as it was. The original route is replaced
        // only for a non-off-route call, so searchOffRoute keeps passing the route the trip
        // started with even after several reroutes.
        NavUtils.logInfo("setRoute route:" + (route == null) + " isOffRoute:" + isOffRoute);
        if (route != null) {
            if (!isOffRoute) {
                naviRouteOrinal = route.getRoute();
            }
            naviRouteCurrent = route.getRoute();
            // Point and segment indices, traffic segments and the attach point all belong to the
            // previous route, so they are reset here. The list is cleared in place, and
            // getRemainTime then falls back to computeRemainTime because its size is 0.
            if (segmentTraffics != null) {
                segmentTraffics.clear();
            }
            trafficSegmentOffset = 0;
            curPointIndex = 0;
            segmentIndex = 0;
            attachedLocation = null;
            // the last fix's attach (off the old route) says nothing of the new one
            naviEventForwarder.lastAttachInfo = null;
            // Without this reset, onPoint and dispatchAttachedPoint would keep remapping indices
            // through the previous route's splitter until a new traffic result arrived.
            hasTrafficUpdate = false;
            // Both clocks restart, so computeRemainTime measures elapsed time from the moment the
            // new route was set.
            routeStartTime = getUptimeMillis();
            segmentStartTime = getUptimeMillis();
            // 2为步行导航
            if (isOffRoute &&
                    (GlobalNavConfig.curRoutType != 2)) {
                startUpdateTraffic();
            }
        }
    }

    /**
     * 解析路线数据
     *
     * @param routeData 解析得到NaviRoute
     */
    public NaviRoute parseRouteData(byte[] routeData) {
        // Returns null when no request manager exists, when decoding throws, when readResponse
        // returns non-zero, or when the parsed result has anything but exactly one route. Example:
        // a response with two alternative routes yields null.
        NavUtils.logInfo("parseRouteData routeData:" + (routeData == null));
        NaviRoute ret = null;
        if (jceRequestManager == null) {
            return ret;
        }
        RouteSearchResult result;
        try {
            // Both decoding steps use the UTF-8 charset name. readResponse fills carRsp in place
            // and signals failure with a non-zero return.
            com.tencent.map.ama.protocol.sosomap.Package pack = jceRequestManager.decodePackage(routeData, "UTF-8");
            CarRouteRsp carRsp = new CarRouteRsp();
            if (jceRequestManager.readResponse(pack, carRsp, "UTF-8") != 0) {
                return ret;
            } else {
                result = CarRouteResponseParser.parseCarRoutesJce(carRsp);
            }
        } catch (Exception e) {
            NavUtils.logInfo("parseRouteData exception:" + e.getMessage());
            return ret;
        }

        if (result.routes.size() != 1) {
            NavUtils.logInfo("parseRouteData route.size:" + result.routes.size());
            return ret;
        }

        ret = new NaviRoute(result.routes.get(0));
        return ret;
    }

    /**
     * Clears the same route and position state as setRoute. It leaves the clocks, the forwarder's
     * last attach info and the traffic poller untouched.
     */
    public void clearRoute() {
        NavUtils.logInfo("clearRoute");
        naviRouteOrinal = null;
        naviRouteCurrent = null;
        if (segmentTraffics != null) {
            segmentTraffics.clear();
        }
        trafficSegmentOffset = 0;
        curPointIndex = 0;
        attachedLocation = null;
        segmentIndex = 0;
        hasTrafficUpdate = false;
    }

    /**
     * 路线查询
     *
     * @param context
     * @param start           起始点位置信息
     * @param end             终点位置信息
     * @param navAngle        车头方向
     * @param bCongestion
     * @param bAvoidHighway
     * @param bAvoidCost
     * @param bHighWayPrior
     * @param passPointList   途径点
     * @param iRequestType    请求分类
     * @param trafficDuration
     * @param searchKey
     * @return 返回路线信息
     * @throws Exception
     */
    public synchronized AdaptRouteSearchResult searchDriveRoute(Context context,
                                                                LatLng start, LatLng end, float navAngle,
                                                                boolean bCongestion, boolean bAvoidHighway,
                                                                boolean bAvoidCost, boolean bHighWayPrior,
                                                                List<LatLng> passPointList, int iRequestType,
                                                                float trafficDuration, String searchKey) throws Exception {
        NavUtils.logInfo("searchDriveRoute");
        // Declared synchronized, as is searchOffRoute, so two searches on one manager never
        // overlap. Exceptions from the search propagate to the caller.
        AdaptRouteSearchResult result = routeSearch.searchNavigationRoute(context, start, end, navAngle, bCongestion, bAvoidHighway, bAvoidCost,
                bHighWayPrior, passPointList, iRequestType, trafficDuration, searchKey, jceRequestManager);

        // A status-1 report is sent for the first returned route only. reportNavStatus itself
        // returns early when no order is set.
        if (result != null && result.lists != null && result.lists.size() > 0) {
            reportNavStatus(result.lists.get(0).getRoute().getRouteId(), 1, false);
        }


        return result;
    }

    /**
     * 重新规划(偏航时重新算路)
     *
     * @return 返回路线信息
     */
    public synchronized AdaptRouteSearchResult searchOffRoute() {
        // Returns null when the adapter or the search manager is missing. Otherwise the original
        // route, the adapter's current route and its route callback are passed on, and the search
        // reuses the shared request manager.
        AdaptRouteSearchResult result = null;
        NavUtils.logInfo("searchOffRoute");
        if (navAdapter != null && routeSearch != null) {
            Route fromNavirouteoriginal = naviRouteOrinal;
            Route routeBackData = navAdapter.getRoute();
            NavRouteCallback callback = navAdapter.getNavRouteCallback();
            result = routeSearch.doWayOutSearch(fromNavirouteoriginal, routeBackData, callback, jceRequestManager);
        }
        return result;
    }

    /**
     * 停止模拟导航
     */
    public void stopSimulateNavi() {
        // Only the traffic poller is stopped here. The engine itself is stopped by stopNavi.
        NavUtils.logInfo("stopSimulateNavi");
        stopUpdateTraffic();
    }

    /**
     * 模拟导航
     */
    public void simulateNavi() {
        NavUtils.logInfo("simulateNavi");
        {
            // Nothing happens without a current route. Walk routes start the walk adapter with
            // true as the second argument; every other type goes to navAdapter.startNavigation and
            // starts traffic polling. Both branches restart the route and segment clocks.
            if (naviRouteCurrent != null) {
                //步行导航快速切换
                if (GlobalNavConfig.curRoutType == 2) {
                    SdkWalkAdapt.getInstance().startNavi(naviRouteCurrent, true);
                } else {
                    //设置sdk路线
                    if (navAdapter != null) {
                        navAdapter.startNavigation(naviRouteCurrent);
                    }
                    startUpdateTraffic();
                }
                routeStartTime = getUptimeMillis();
                segmentStartTime = getUptimeMillis();
            }
        }
    }

    /**
     * 开始真的导航
     */
    public void startNavi() {
        NavUtils.logInfo("startNavi");
        {
            // Same structure as simulateNavi, with two differences: the walk adapter gets false,
            // and other route types go to navAdapter.startSimulation. playBackNavigation calls
            // this method before feeding recorded fixes.
            if (naviRouteCurrent != null) {
                //步行导航快速切换
                if (GlobalNavConfig.curRoutType == 2) {
                    SdkWalkAdapt.getInstance().startNavi(naviRouteCurrent, false);
                } else {
                    //设置sdk路线
                    if (navAdapter != null) {
                        navAdapter.startSimulation(naviRouteCurrent);
                    }
                    startUpdateTraffic();
                }
                routeStartTime = getUptimeMillis();
                segmentStartTime = getUptimeMillis();
            }
        }
    }

    /**
     * 停止导航
     */
    public void stopNavi() {
        NavUtils.logInfo("stopNavi");
        // The adapter to stop is picked by the route type current at this call, so
        // GlobalNavConfig.curRoutType has to be the same as when navigation started. Traffic
        // polling is stopped in both cases.
        if (GlobalNavConfig.curRoutType == 2) {
            SdkWalkAdapt.getInstance().stopNavi();
        } else {
            if (navAdapter != null) {
                navAdapter.stopNavigation();
            }
        }
        stopUpdateTraffic();
    }

    /**
     * 获取当前的路线id
     *
     * @return
     */
    public long getCurrentRouteId() {
        // A missing route returns 0. A non-numeric route id also returns 0 after logging, so
        // callers cannot tell the two apart. Example: id "12345" gives 12345; id "abc" gives 0.
        if (naviRouteCurrent == null) {
            NavUtils.logInfo("getCurrentRouteId null");
            return 0;
        }
        long id = 0;
        try {
            id = Long.valueOf(naviRouteCurrent.getRouteId());
        } catch (Exception e) {
            NavUtils.logInfo("getCurrentRouteId exception routeId:" + naviRouteCurrent.getRouteId());
        }
        return id;
    }

    /**
     * 导航播报
     *
     * @param text
     */
    public void textToSpeech(String text) {
        // Without a listener the text is dropped. When placeholders are disabled, every "[p0]"
        // pause marker is replaced with a full-width comma, e.g. "前方[p0]右转" becomes "前方，右转".
        if (ttsListener != null) {
            String replaetext = text;
            if (!ttsPlaceholderEnabled) {
                replaetext = text.replace(ttsPausePlaceholder, "，");
                ttsListener.textToSpeech(replaetext);
            } else {
                ttsListener.textToSpeech(text);
            }
        }
    }

    /**
     * Package-private hook for the SDK layer. In every eventHandler case and in onOffRoute this
     * callback runs before the user one.
     */
    void setSdkNaviCallback(NaviCallback cb) {
        sdkNaviCallback = cb;
    }

    /**
     * reportListener receives every car position (code 1001) and the fallback valid attach point
     * (code 4001).
     */
    void setReportListener(RouteEventListener2 l) {
        reportListener = l;
    }

    /**
     * 设置导航回调监听
     *
     * @param callback
     */
    public void setNaviCallback(NaviCallback callback) {
        userNaviCallback = callback;
    }

    /**
     * 设置路线下载器
     *
     * @param downloader
     */
    public void setRouteDownloader(RouteDataDownloader downloader) {
        if (routeSearch != null) {
            routeSearch.setDownloader(downloader);
        }
    }

    /**
     * 设置TTS播报接口
     *
     * @param listener
     */
    public void setTtsListener(TtsListener listener) {
        // initTts runs on every call with a non-null listener, including when the same listener is
        // set again.
        this.ttsListener = listener;
        if (this.ttsListener != null) {
            ttsListener.initTts();
        }
    }

    /**
     * 设置经过点监听
     *
     * @param listener
     */
    @Deprecated
    public void setPassPointListener(ExtraNaviCallbak.PassPoint listener) {
        passPointListener = listener;
    }

    /**
     * 获取版本号
     *
     * @return
     */
    public String getVersion() {
        return "1.2.25";
    }

    /**
     * 设置司机号码
     *
     * @param phone
     */
    public void setDidiDriverPhoneNumber(String phone) {
        // Stored in a static NavUtils field, so it is shared by every manager instance in the
        // process.
        NavUtils.hostName = phone;
    }

    /**
     * 设置当前订单
     *
     * @param order
     */
    public void setDidiOrder(Order order) {
        // reportNavStatus reads orderId and scene from this static order. Without an order, or
        // with an empty orderId, no status reports are sent at all.
        NavUtils.currentOrder = order;
    }

    /**
     * 设置打车端的traverId
     *
     * @param id
     */
    public void setDidiTraverId(String id) {
        // Also static, so it is shared by all instances.
        NavUtils.sdkVersion = id;
    }

    /**
     * 更换导航id
     */
    public void changeNaviDestinationId() {
        // Stamps the current wall-clock time in milliseconds into NavUtils.lastTime. initNavi
        // resets that field to 0, and getNaviDestinationId returns it.
        NavUtils.lastTime = System.currentTimeMillis();
    }

    /**
     * 获取当前导航id
     *
     * @return
     */
    public final long getNaviDestinationId() {
        return NavUtils.lastTime;
    }

    /**
     * 到达目的地
     */
    public void arriveDestination() {
        // Setting NavUtils.debugEnabled to true makes later status-4 reports carry code 1 instead
        // of 2. routeEventListener.onRouteUpdated sets the flag back to false.
        NavUtils.debugEnabled = true;
        stopUpdateTraffic();
    }

    /**
     * 设置科大讯飞TTS方式
     *
     * @param bSet
     */
    public void setKeDaXunFei(boolean bSet) {
        // true keeps "[p0]" markers in text sent to ttsListener; false makes textToSpeech replace
        // them with a comma.
        this.ttsPlaceholderEnabled = bSet;
    }

    /**
     * 设置开启路况检测时间间隔
     *
     * @param interval
     */
    public void setUpdateTrafficInterval(int interval) {
        // The poller is created lazily in startUpdateTraffic. A call made before the first start
        // has no effect, and the interval is not kept for later.
        if (trafficUpdater != null) {
            trafficUpdater.setIntervalMs(interval);
        }
    }

    /**
     * 开启路况更新
     */
    public void startUpdateTraffic() {
        // A single poller is reused across starts. Each start binds it to navDataProvider for live
        // route state and to trafficUpdateListener for results.
        if (trafficUpdater == null) {
            trafficUpdater = new RttTrafficPoller();
        }
        trafficUpdater.start(navDataProvider, trafficUpdateListener);
    }

    /**
     * 停止路况更新
     */
    public void stopUpdateTraffic() {
        if (trafficUpdater != null) {
            trafficUpdater.stop();
        }
    }

    /**
     * 重新刷新路线路况
     */
    public void reSendRouteTraffic() {
        // Replays the last accepted traffic list through onEventsUpdated with the same checks, so
        // nothing is sent if no traffic has been accepted yet.
        trafficUpdateListener.resendTraffic();
    }

    /**
     * The uptime clock does not advance during deep sleep, and every route and segment timer here
     * uses it, so sleeping time is not counted as travel time.
     */
    final long getUptimeMillis() {
        return SystemClock.uptimeMillis();
    }

    /**
     * Takes the larger of two estimates, both in seconds since route.time is multiplied by 60:
     * planned time minus elapsed time, and planned time minus the share covered by curPointIndex.
     * Example: time 20 (1200 s), 600 s elapsed, point 40 of 200 gives 600 and 1200 − 240 = 960, so
     * 960. Because the fraction is capped at 1, the result never drops below 0. The caller must
     * ensure naviRouteCurrent is non-null.
     */
    private long computeRemainTime() {
        int nous = (int) ((getUptimeMillis() - routeStartTime) / 1000);
        int remainTime = naviRouteCurrent.time * 60 - nous;
        float percent = (float) curPointIndex / (float) naviRouteCurrent.points.size();
        if (percent > 1.0f) {
            percent = 1.0f;
        }
        int remainTime2 = (int) (naviRouteCurrent.time * 60 * percent);
        return Math.max(remainTime, naviRouteCurrent.time * 60 - remainTime2);
    }

    /**
     * 获取剩余时间
     *
     * @return 剩余时间，单位秒
     */
    public long getRemainTime() {
        // Uses per-segment traffic times when they exist and cover the current segment. Otherwise
        // it falls back to computeRemainTime.
        if (naviRouteCurrent == null) {
            return 0;
        }
        if (segmentTraffics == null) {
            return computeRemainTime();
        }
        int size = segmentTraffics.size();
        if (size == 0) {
            return computeRemainTime();
        }
        // trafficSegmentOffset already holds the poller's offset plus one. Example: offset 2 is
        // stored as 3, so segmentIndex 4 maps to list index 1. A segmentIndex below the offset
        // means the list starts ahead of the car, and the fallback is used.
        int index = segmentIndex - trafficSegmentOffset;
        if (index < 0) {
            return computeRemainTime();
        }
        int remainTime = 0;
        int i = 0;
        // The current segment counts only what is left of its trafficTime, clamped at 0. Example:
        // times [60, 120, 90, 30], index 1, 50 s into the segment gives 120 − 50 = 70, plus 90 +
        // 30, so 190 seconds.
        if (index < size) {
            remainTime = segmentTraffics.get(index).trafficTime;
            remainTime -= ((getUptimeMillis() - segmentStartTime) / 1000);
            if (remainTime < 0) {
                remainTime = 0;
            }
        }
        // When index is at or past the list end, this loop does nothing, and the result is 0 (or
        // whatever the current-segment step added).
        i = index + 1;
        if (i < 0) {
            i = 0;
        }
        for (; i < size; ++i) {
            remainTime += segmentTraffics.get(i).trafficTime;
        }
        return remainTime;
    }

    /**
     * 设置位置变化监听
     *
     * @param listener
     */
    public void setOnLocationChangedListener(TencentLocationChangedListener listener) {
        // The listener is stored, but it is pushed only to the adapter for the current route type.
        // The other adapter keeps whatever listener it had before.
        locationChangedListener = listener;
        //步行导航快速切换
        if (GlobalNavConfig.curRoutType == 2) {
            SdkWalkAdapt.getInstance().setOnLocationChangedListener(locationChangedListener);
        } else {
            if (navAdapter != null) {
                navAdapter.setLocationListener(locationChangedListener);
            }
        }
    }

    /**
     * 路口放大图
     *
     * @param enabled
     */
    public void setCrossingEnlargePictureEnable(boolean enabled) {
        if (navAdapter != null) {
            navAdapter.setVoiceEnabled(enabled);
        }
    }

    /**
     * 电子眼放大图
     *
     * @param enabled
     */
    public void setElectriEyesPictureEnable(boolean enabled) {
        if (navAdapter != null) {
            navAdapter.setNightMode(enabled);
        }
    }

    /**
     * 状态更新
     *
     * @param sdkVer
     * @param guideSetId
     * @param naviStatus
     */
    public void onStatusUpdate(String sdkVer, int guideSetId, String naviStatus) {
        //步行导航快速切换
        if (GlobalNavConfig.curRoutType == 2) {
            // Like onLocationChanged, this routes by the current route type: walking goes to the
            // walk adapter, everything else to navAdapter.notifyGuidance.
            SdkWalkAdapt.getInstance().onStatusUpdate(sdkVer, guideSetId, naviStatus);
        } else {
            if (navAdapter != null) {
                navAdapter.notifyGuidance(sdkVer, guideSetId, naviStatus);
            }
        }
    }

    /**
     * 位置更新
     *
     * @param location
     * @param gpsLevel
     * @param sdkVer
     */
    public void onLocationChanged(TencentLocation location, int gpsLevel, String sdkVer) {
        //步行导航快速切换
        if (GlobalNavConfig.curRoutType == 2) {
            // Fixes come either from the caller or from the playback runnable, which always passes
            // gpsLevel 0 and an empty sdkVer.
            SdkWalkAdapt.getInstance().onLocationChanged(location, gpsLevel, sdkVer);
        } else {
            if (navAdapter != null) {
                navAdapter.notifyLocation(location, gpsLevel, sdkVer);
            }
        }
        // Saved after forwarding, for every route type. reportNavStatus turns the latest fix into
        // the report position.
        lastLocation = location;
    }

    /**
     * debug日志打开
     *
     * @param enable
     */
    public void setDebug(boolean enable) {
        NavUtils.logEnabled = enable;
    }

    /**
     * One character per lane. arrowType picks the icon, and a '1' at the same position in flag
     * picks its highlighted variant. Example: arrowType "01a" with flag "010" gives lane_0.png,
     * lane_1_highlight.png and lane_a.png. Null, empty or unequal-length strings return null.
     */
    private Bitmap buildLaneBitmap(RouteArrow arrow) {
        Bitmap ret = null;
        if (arrow == null || arrow.arrowType == null || arrow.arrowType.length() == 0
                || arrow.flag == null || arrow.flag.length() == 0) {
            return ret;
        }
        int size = arrow.arrowType.length();
        if (arrow.flag.length() != size) {
            return ret;
        }

        char[] laneTypes = arrow.arrowType.toCharArray();
        char[] laneVisibleFlags = arrow.flag.toCharArray();

        // Backgrounds are loaded on first use. The merge below needs their sizes, so this call
        // must come before mergeLaneBitmaps.
        loadLaneImages(appContext);
        Bitmap[] laneBitmaps = getLaneBitmaps(laneTypes, laneVisibleFlags);
        try {
            // Any exception while composing, such as createBitmap rejecting a zero size, turns
            // into a null bitmap in LaneInfo rather than failing the forwarder call.
            Bitmap laneBitmap = mergeLaneBitmaps(laneBitmaps);

            ret = laneBitmap;
        } catch (Exception e) {
            ret = null;
        }
        return ret;
    }

    /**
     * Returns null for null or unequal-length arrays. Otherwise the result has one slot per lane,
     * and a slot is null when the character has no image or the asset fails to load.
     */
    public Bitmap[] getLaneBitmaps(char[] laneTypes, char[] laneVisibleFlags) {
        Bitmap[] bitmaps = null;
        if (laneTypes == null || laneVisibleFlags == null) {
            return bitmaps;
        }
        int len = laneTypes.length;
        if (laneVisibleFlags.length != len) {
            return bitmaps;
        }

        bitmaps = new Bitmap[len];

        for (int i = 0; i < len; ++i) {
            String fileName = laneImageName(laneTypes[i], laneVisibleFlags[i] == '1');
            if (fileName.equals("")) {
                bitmaps[i] = null;
                continue;
            }
            // Icons are loaded from assets and then scaled to width through BitmapScaler, which
            // initNavi has already initialized.
            bitmaps[i] = NavUtils.loadAssetBitmap(appContext, fileName, true);
            if (bitmaps[i] != null) {
                bitmaps[i] = BitmapScaler.scaleByWidth(bitmaps[i]);
            }
        }
        return bitmaps;
    }

    /**
     * Case-insensitive. Digits and the letters a, b, c, e, f and p have their own images; g
     * through z reuse one of those, e.g. 'k' gives lane_9 and 'r' gives lane_0. 'd' and any
     * unlisted character give "", which getLaneBitmaps turns into an empty lane slot.
     */
    private String laneImageName(char ch, boolean isVisible) {
        String file = "";
        if (ch == '0') {
            file = isVisible ? "lane_0_highlight.png" : "lane_0.png";
        } else if (ch == '1') {
            file = isVisible ? "lane_1_highlight.png" : "lane_1.png";
        } else if (ch == '2') {
            file = isVisible ? "lane_2_highlight.png" : "lane_2.png";
        } else if (ch == '3') {
            file = isVisible ? "lane_3_highlight.png" : "lane_3.png";
        } else if (ch == '4') {
            file = isVisible ? "lane_4_highlight.png" : "lane_4.png";
        } else if (ch == '5') {
            file = isVisible ? "lane_5_highlight.png" : "lane_5.png";
        } else if (ch == '6') {
            file = isVisible ? "lane_6_highlight.png" : "lane_6.png";
        } else if (ch == '7') {
            file = isVisible ? "lane_7_highlight.png" : "lane_7.png";
        } else if (ch == '8') {
            file = isVisible ? "lane_8_highlight.png" : "lane_8.png";
        } else if (ch == '9') {
            file = isVisible ? "lane_9_highlight.png" : "lane_9.png";
        } else if (ch == 'a' || ch == 'A') {
            file = isVisible ? "lane_a_highlight.png" : "lane_a.png";
        } else if (ch == 'b' || ch == 'B') {
            file = isVisible ? "lane_b_highlight.png" : "lane_b.png";
        } else if (ch == 'c' || ch == 'C') {
            file = isVisible ? "lane_c_highlight.png" : "lane_c.png";
        } else if (ch == 'd' || ch == 'D') {
            file = "";
        } else if (ch == 'e' || ch == 'E') {
            file = isVisible ? "lane_e_highlight.png" : "lane_e.png";
        } else if (ch == 'f' || ch == 'F') {
            file = isVisible ? "lane_f_highlight.png" : "lane_f.png";
        } else if (ch == 'g' || ch == 'G') {
            file = isVisible ? "lane_0_highlight.png" : "lane_0.png";
        } else if (ch == 'h' || ch == 'H') {
            file = isVisible ? "lane_1_highlight.png" : "lane_1.png";
        } else if (ch == 'i' || ch == 'I') {
            file = isVisible ? "lane_5_highlight.png" : "lane_5.png";
        } else if (ch == 'j' || ch == 'J') {
            file = isVisible ? "lane_2_highlight.png" : "lane_2.png";
        } else if (ch == 'k' || ch == 'K') {
            file = isVisible ? "lane_9_highlight.png" : "lane_9.png";
        } else if (ch == 'l' || ch == 'L') {
            file = isVisible ? "lane_6_highlight.png" : "lane_6.png";
        } else if (ch == 'm' || ch == 'M') {
            file = isVisible ? "lane_b_highlight.png" : "lane_b.png";
        } else if (ch == 'n' || ch == 'N') {
            file = isVisible ? "lane_7_highlight.png" : "lane_7.png";
        } else if (ch == 'o' || ch == 'O') {
            file = isVisible ? "lane_3_highlight.png" : "lane_3.png";
        } else if (ch == 'p' || ch == 'P') {
            file = isVisible ? "lane_p_highlight.png" : "lane_p.png";
        } else if (ch == 'q' || ch == 'Q') {
            file = isVisible ? "lane_a_highlight.png" : "lane_a.png";
        } else if (ch == 'r' || ch == 'R') {
            file = isVisible ? "lane_0_highlight.png" : "lane_0.png";
        } else if (ch == 's' || ch == 'S') {
            file = isVisible ? "lane_3_highlight.png" : "lane_3.png";
        } else if (ch == 't' || ch == 'T') {
            file = isVisible ? "lane_8_highlight.png" : "lane_8.png";
        } else if (ch == 'u' || ch == 'U') {
            file = isVisible ? "lane_4_highlight.png" : "lane_4.png";
        } else if (ch == 'v' || ch == 'V') {
            file = isVisible ? "lane_a_highlight.png" : "lane_a.png";
        } else if (ch == 'w' || ch == 'W') {
            file = isVisible ? "lane_6_highlight.png" : "lane_6.png";
        } else if (ch == 'x' || ch == 'X') {
            file = isVisible ? "lane_c_highlight.png" : "lane_c.png";
        } else if (ch == 'y' || ch == 'Y') {
            file = isVisible ? "lane_7_highlight.png" : "lane_7.png";
        } else if (ch == 'z' || ch == 'Z') {
            file = isVisible ? "lane_1_highlight.png" : "lane_1.png";
        }
        return file;
    }

    /**
     * Runs at most once per manager. The flag is set even when an asset fails to load, so a
     * missing background is not retried and that piece is just left undrawn.
     */
    private void loadLaneImages(Context context) {
        if (context == null) {
            return;
        }
        if (laneBitmapsLoaded) {
            return;
        }
        // Sizes come from dp through dipToPx: 35 dp for both end pieces, 32 dp for middle pieces
        // and 44 dp for the height. At density 2.0 that is 70, 64 and 88 px.
        laneLeftWidth = dipToPx(context, 35);
        laneMiddleWidth = dipToPx(context, 32);
        laneHeight = dipToPx(context, 44);
        laneLeftBitmap = loadLaneDrawable(context, "lane_bg_left.9.png", laneLeftWidth,
                laneHeight);
        laneRightBitmap = loadLaneDrawable(context, "lane_bg_right.9.png", laneLeftWidth,
                laneHeight);
        laneMiddleBitmap = loadLaneDrawable(context, "lane_bg_middle.9.png", laneMiddleWidth,
                laneHeight);
        laneBitmapsLoaded = true;
    }

    /**
     * Draws the nine-patch into a bitmap of exactly the slot size, so mergeLaneBitmaps can draw it
     * without scaling. A missing asset or null arguments give null.
     */
    private Bitmap loadLaneDrawable(Context context, String file, int width, int height) {
        if (file == null || context == null) {
            return null;
        }
        Bitmap laneBackground = null;
        Drawable patchDrawable = NavUtils.loadNinePatch(context, file);
        if (patchDrawable != null) {
            laneBackground = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas tmpCanvas = new Canvas(laneBackground);
            patchDrawable.setBounds(0, 0, width, height);
            patchDrawable.draw(tmpCanvas);
        }
        return laneBackground;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. Example: 35 dp at density 1.5 is
     * 52.5, and 53 after rounding.
     */
    private int dipToPx(Context context, float dip) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (dip * metrics.density + 0.5f);
    }

    /**
     * The first and last lanes use the end-piece width, and every lane between them uses the
     * middle width. Example at density 2.0: four lanes give 70 + 64 + 64 + 70 = 268 by 88 px. A
     * single lane counts as first, so only the left background is drawn.
     */
    private Bitmap mergeLaneBitmaps(Bitmap bitmaps[]) {
        Bitmap ret = null;
        if (bitmaps == null || bitmaps.length < 1) {
            return ret;
        }
        int laneCount = bitmaps.length;

        int width = 0;

        for (int i = 0; i < laneCount; ++i) {
            int w = (i == 0 || i == (laneCount - 1)) ? laneLeftWidth : laneMiddleWidth;
            width += w;
        }

        // createBitmap throws for a zero width or height, which happens if loadLaneImages returned
        // early on a null context. buildLaneBitmap catches this.
        ret = Bitmap.createBitmap(width, laneHeight, Bitmap.Config.ARGB_8888);
        Canvas tmpCanvas = new Canvas(ret);

        int left = 0;
        for (int i = 0; i < laneCount; ++i) {
            if (i == 0) {
                if (laneLeftBitmap != null) {
                    tmpCanvas.drawBitmap(laneLeftBitmap, left, 0f, null);
                }
            } else if (i == laneCount - 1) {
                if (laneRightBitmap != null) {
                    tmpCanvas.drawBitmap(laneRightBitmap, left, 0f, null);
                }
            } else {
                if (laneMiddleBitmap != null) {
                    tmpCanvas.drawBitmap(laneMiddleBitmap, left, 0f, null);
                }
            }
            if (bitmaps[i] != null) {
                // Each lane icon is drawn at the left edge of its slot, 4 px below the top, over
                // the background piece for that slot.
                tmpCanvas.drawBitmap(bitmaps[i], left, 4f, null);
            }
            int w = (i == 0 || i == (laneCount - 1)) ? laneLeftWidth : laneMiddleWidth;
            left += w;
        }
        tmpCanvas.save(Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        tmpCanvas.restore();
        return ret;
    }

    /**
     * Returns null for null or empty input. Null points, and points NavUtils.toLatLng cannot
     * convert, are skipped, so the output can be shorter than the input.
     */
    private ArrayList<LatLng> toLatLngs(ArrayList<GeoPoint> points) {
        ArrayList<LatLng> ret = null;
        if (points == null) {
            return ret;
        }
        int size = points.size();
        if (size <= 0) {
            return ret;
        }
        ret = new ArrayList<LatLng>();
        for (int i = 0; i < size; ++i) {
            GeoPoint pt = points.get(i);
            if (pt == null) {
                continue;
            }
            LatLng ll = NavUtils.toLatLng(pt);
            if (ll != null) {
                ret.add(ll);
            }
        }
        return ret;
    }


    public void writeLogFile(String data) {
        NavUtils.writeLog(NavUtils.logFileName, data);
    }

    /**
     * Tells the adapter's route callback that a search failed. Returns true only when such a
     * callback existed.
     */
    public boolean notifyResearchRouteFail() {
        boolean ret = false;
        NavRouteCallback callback = navAdapter.getNavRouteCallback();
        if (callback != null) {
            callback.onSearchFailure();
            ret = true;
        }
        return ret;
    }

    /**
     * The listener is called last in offRouteListenerInternal.onOffRoute, after the SDK and user
     * callbacks.
     */
    public void setTencentNaviManagerListener(OffRouteListener listener) {
        userOffRouteListener = listener;
    }

    /**
     * Writes "lat,lng," pairs to the "navicoords" log in chunks of 100 points. Null points are
     * skipped and not counted. Example: 250 valid points produce writes of 100, 100 and 50 pairs.
     */
    public void writeRoutePoints(NaviRoute naviRoute) {
        if (naviRoute == null) {
            return;
        }
        List<LatLng> list = naviRoute.getRoutePoints();
        if (list == null) {
            return;
        }
        int size = list.size();
        int lineCount = 100;
        int line = 0;
        String log = "";
        for (int i = 0; i < size; ++i) {
            LatLng ll = list.get(i);
            if (ll == null) {
                continue;
            }
            // A chunk is flushed only when the 101st point arrives. The check after the loop
            // writes the final partial chunk.
            if (line == lineCount) {
                line = 0;
                NavUtils.writeLog("navicoords", log);
                log = "";
            }
            log = log + ll.latitude + "," + ll.longitude + ",";
            line++;
        }
        if (!log.equals("")) {
            NavUtils.writeLog("navicoords", log);
        }
    }

    /**
     * Handler and runnable are created in initNavi. The list is filled by playBackNavigation and
     * consumed one fix per run by the runnable.
     */
    Handler playbackHandler = null;
    List<NavUtils.NavLocation> playbackPoints = null;
    Runnable playbackRunnable = null;

    /**
     * 回放导航
     */
    @SuppressWarnings("unchecked")
    public boolean playBackNavigation() {
        // Returns false without starting anything when the log yields no fixes. Otherwise
        // navigation starts on the current route, and the first fix is posted immediately.
        if (playbackPoints != null) {
            playbackPoints.clear();
        }
        playbackPoints = NavUtils.readLog((String) null);
        if (playbackPoints == null || playbackPoints.size() == 0) {
            return false;
        }
        startNavi();
        playbackHandler.post(playbackRunnable);
        return true;
    }

    /**
     * 停止回放
     */
    public void stopPlayBack() {
        // Clearing the list makes any run that is already queued return at once. removeCallbacks
        // then drops the pending one before navigation is stopped.
        if (playbackPoints != null) {
            playbackPoints.clear();
        }
        playbackHandler.removeCallbacks(playbackRunnable);
        stopNavi();
    }

    public void setBusUserPoints(List<LatLng> points) {
        if (routeSearch != null) {
            routeSearch.setBusUserPoints(points);
        }
    }

    public void setNavLogger(NavLogger logger) {
        NavUtils.setNavLogger(logger);
    }

    /**
     * Returns the list last accepted by onEventsUpdated, or null before any traffic has been
     * accepted.
     */
    public ArrayList<TrafficEvent> getTrafficStatusList() {
        return trafficUpdateListener != null ? trafficUpdateListener.trafficStatusList : null;
    }

    /**
     * 路况定时器
     */
    private RttTrafficPoller trafficUpdater = null;

    /**
     * 路况监听
     */
    private TrafficUpdateListener trafficUpdateListener = new TrafficUpdateListener();

    /**
     * 导航事件转发
     */
    NaviEventForwarder naviEventForwarder = new NaviEventForwarder();

    /**
     * 数据环境
     */
    private NavContext navDataProvider = new NavContext() {

        // The poller reads these live fields on every call, so route changes from setRoute are
        // visible immediately.
        @Override
        public Route getRoute() {
            return naviRouteCurrent;
        }

        @Override
        public int getCurPos() {
            return curPointIndex;
        }

        // Reports one less than the engine's segment index, clamped at 0. Example: 0 and 1 both
        // give 0, and 5 gives 4.
        @Override
        public int getSegmentIndex() {
            int segIndex = segmentIndex;
            if (segIndex > 0) {
                segIndex -= 1;
            }
            return segIndex;
        }

        @Override
        public long getUserId() {
            return 0;
        }

        @Override
        public String getImei() {
            return NavUtils.navIdTime;
        }

        @Override
        public NetRequester getHttpClient() {
            return networkRequester;
        }

        // attachedLocation is null whenever the latest fix was not a valid attach.
        @Override
        public GeoPoint getCurLocation() {
            return NavUtils.toGeoPoint(attachedLocation);
        }

    };

    /**
     * 网络请求
     */
    NetRequester networkRequester = new NetRequester() {
        // Any exception from the GET turns into a null body instead of propagating.
        @Override
        public byte[] get(String url) throws Exception {
            byte[] result = null;
            NetUtil.NetResponse2 resp = null;
            try {
                resp = NetUtil.doGet2(url);
            } catch (Exception e) {
                return result;
            }
            result = resp.bytResponse;
            return result;
        }

        // A null or empty URL returns null without a request. Otherwise "/" plus
        // NavUtils.navInfoWithNavIdTime() is appended to the URL, the body is posted with
        // "Android_NaviSDK" as the second argument, and any exception gives null.
        @Override
        public byte[] post(String url, byte[] body) throws Exception {
            byte[] result = null;
            if (url == null || url.equals("")) {
                return result;
            }

            String nativeIp = NavUtils.navInfoWithNavIdTime();
            String url1 = url + "/" + nativeIp;

            NetUtil.NetResponse2 resp = null;
            try {
                resp = NetUtil.doPost2(url1, "Android_NaviSDK", body);
            } catch (Exception e) {
                return result;
            }
            result = resp.bytResponse;
            return result;
        }
    };

    /**
     * 路况响应
     */
    class TrafficUpdateListener implements RouteEventListener {

        /**
         * The last route id and traffic list that passed the checks in onEventsUpdated.
         * resendTraffic and getTrafficStatusList read them.
         */
        private ArrayList<TrafficEvent> trafficStatusList = null;
        private String routeId;

        /**
         * Replays through onEventsUpdated, so all route and attach checks run again against the
         * current state.
         */
        public void resendTraffic() {
            if (!StringUtils.isEmpty(routeId) && trafficStatusList != null && !trafficStatusList.isEmpty()) {
                onEventsUpdated(routeId, trafficStatusList);
            }
        }

        /**
         * Drops traffic when there is no route, when it is for a different route id, or when the
         * latest attach was invalid. Accepted traffic is stored, pushed to navAdapter, matched
         * against the route, and the match is posted as code 1025.
         */
        @Override
        public void onEventsUpdated(String routeId, ArrayList<TrafficEvent> mTrafficStatuses) {
            if (naviRouteCurrent == null) {
                return;
            }
            if (!naviRouteCurrent.getRouteId().equals(routeId)) {
                //不是更新当前路线
                return;
            }
            //最后的附着点无效时不处理路况
            if (naviEventForwarder.isAttachedOnRoute()) {
                return;
            }
            this.routeId = routeId;
            this.trafficStatusList = mTrafficStatuses;
            // Created lazily and then reused. onPoint and dispatchAttachedPoint call its
            // getSegmentIndex to remap indices after a match, so it has to be the same matcher
            // that produced the last result.
            if (routeSplitter == null) {
                routeSplitter = new RouteEventMatcher();
            }
            navAdapter.setRouteData(routeId, mTrafficStatuses);
            RouteEventMatcher.MatchResult splitResult = routeSplitter.matchEvents(naviRouteCurrent, mTrafficStatuses);
            if (splitResult == null || splitResult.indices == null) {
                return;
            }

            // naviRouteCurrent is read again after matching. If it was cleared or replaced in the
            // meantime, the result is not posted.
            if (naviRouteCurrent == null) {
                return;
            }
            if (naviRouteCurrent.getRouteId() == null) {
                return;
            }
            if (!naviRouteCurrent.getRouteId().equals(routeId)) {
                return;
            }

            Message msg = eventHandler.obtainMessage();
            msg.obj = splitResult;
            msg.what = 1025;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onSegmentsUpdated(String routeId, int offset, ArrayList<Segment> segment) {
            Message msg = eventHandler.obtainMessage();
            msg.obj = segment;
            // No route check is made here. The offset is stored with one added, as getRemainTime
            // expects. Example: offset 2 is posted as arg1 = 3.
            msg.arg1 = offset + 1;
            msg.what = 1026;
            eventHandler.sendMessage(msg);
        }
    }

    /**
     * Bridge from engine callbacks to eventHandler. Each non-empty method wraps its arguments into
     * a Message with a fixed code, so the callbacks run on the handler's thread and not on the
     * engine's.
     */
    class NaviEventForwarder implements NavView2 {

        /**
         * 最后一个路线附着点
         */
        private String routeId;
        /**
         * Latest attach from onPoint, valid or not. setRoute nulls it, and onEventsUpdated checks
         * it through isAttachedOnRoute.
         */
        private AttachResult lastAttachInfo;
        /**
         * Latest event info from onPoint. dispatchAttachedPoint replays a position only when this
         * and lastAttachInfo are both set.
         */
        private ActionInfo lastEventInfo;

        /**
         * 最后一个在路线上的路线附着点
         */
        private AttachResult pendingAttachInfo;

        /**
         * True only when a last attach exists and is not valid. Before the first fix, and after
         * setRoute, it returns false, so traffic is then processed.
         */
        public boolean isAttachedOnRoute() {
            return lastAttachInfo != null && !lastAttachInfo.isValidAttach;
        }

        /**
         * Called after a traffic match. It does nothing unless the last onPoint route id matches
         * the current route.
         */
        public void dispatchAttachedPoint() {

            if (StringUtils.isEmpty(routeId) || naviRouteCurrent == null || !routeId.equals(naviRouteCurrent.getRouteId())) {
                return;
            }

            /**
             * 用最后的附着信息重新分发车的位置
             */
            if (lastAttachInfo != null && lastEventInfo != null) {
                // Replays the last position with offRoute false. Because hasTrafficUpdate is now
                // set, its indices are remapped to the split route before code 1001 is posted.
                onPoint(routeId, lastAttachInfo, lastEventInfo, false);
            }

            /**
             * 当前位置未有效附着时，上报最后一个有效附着点
             */
            if (lastAttachInfo == null || !lastAttachInfo.isValidAttach) {
                // When the latest fix is not a valid attach, the most recent valid attach is
                // rebuilt and posted as code 4001 for reportListener only.
                if (pendingAttachInfo != null) {
                    AttachedPoint point = new AttachedPoint();
                    point.attached = NavUtils.toLatLng(pendingAttachInfo.attached);
                    point.direction = pendingAttachInfo.direction;
                    point.isValidAttach = pendingAttachInfo.isValidAttach;
                    point.location = NavUtils.toLatLng(pendingAttachInfo.location);
                    point.prePointIndex = pendingAttachInfo.prePointIndex;
                    point.segmentIndex = pendingAttachInfo.segmentIndex;
                    point.velocity = pendingAttachInfo.confidence;
                    // orignalPrePointIndex keeps the engine's raw index, while prePointIndex may
                    // be remapped just below.
                    point.orignalPrePointIndex = point.prePointIndex;
                    if (hasTrafficUpdate && routeSplitter != null) {
                        point.prePointIndex = routeSplitter.getSegmentIndex(point.prePointIndex);
                    }
                    if (!StringUtils.isEmpty(routeId) && naviRouteCurrent != null && routeId.equals(naviRouteCurrent.getRouteId())) {
                        Message msg = eventHandler.obtainMessage();
                        msg.obj = point;
                        msg.what = 4001;
                        eventHandler.sendMessage(msg);
                    }
                }
            }
        }

        /**
         * A route id that is empty or differs from the current route drops the event and clears
         * pendingAttachInfo. Otherwise the position is converted, its indices are remapped when
         * traffic has been matched, and it is posted as code 1001.
         */
        @Override
        public void onPoint(String routeId, AttachResult attachInfo, ActionInfo eventInfo, final boolean offRoute) {
            if (StringUtils.isEmpty(routeId) || naviRouteCurrent == null || !routeId.equals(naviRouteCurrent.getRouteId())) {
                pendingAttachInfo = null;
                return;
            }

            this.routeId = routeId;

            // Stored before the null check, so a null attach still replaces the previous one, and
            // isAttachedOnRoute then returns false.
            this.lastAttachInfo = attachInfo;
            this.lastEventInfo = eventInfo;

            // Only valid attaches update the pending point, so dispatchAttachedPoint always
            // reports the last one that was on the route.
            if (attachInfo != null && attachInfo.isValidAttach) {
                this.pendingAttachInfo = attachInfo;
            }

            CarPosition pos = new CarPosition();
            if (attachInfo != null) {
                AttachedPoint point = new AttachedPoint();
                point.attached = NavUtils.toLatLng(attachInfo.attached);
                point.direction = attachInfo.direction;
                point.isValidAttach = attachInfo.isValidAttach;
                point.location = NavUtils.toLatLng(attachInfo.location);
                point.prePointIndex = attachInfo.prePointIndex;
                point.segmentIndex = attachInfo.segmentIndex;
                point.velocity = attachInfo.confidence;
                point.orignalPrePointIndex = point.prePointIndex;
                if (hasTrafficUpdate && routeSplitter != null) {
                    point.prePointIndex = routeSplitter.getSegmentIndex(point.prePointIndex);
                }
                pos.attachedPoint = point;
            }

            // The event's flagA, flagB and flagC become type, segmentIndex and intersection. Only
            // pointIndex is remapped, not segmentIndex.
            if (eventInfo != null) {
                EventPoint eventPoint = new EventPoint();
                eventPoint.actionLength = eventInfo.actionLength;
                eventPoint.intersection = eventInfo.flagC;
                eventPoint.pointIndex = eventInfo.pointIndex;
                eventPoint.segmentIndex = eventInfo.flagB;
                eventPoint.type = eventInfo.flagA;

                if (hasTrafficUpdate && routeSplitter != null) {
                    eventPoint.pointIndex = routeSplitter.getSegmentIndex(eventPoint.pointIndex);
                }
                pos.eventPoint = eventPoint;
            }

            pos.flag = offRoute;

            // The same route check as at the top, repeated just before posting.
            if (StringUtils.isEmpty(routeId) || naviRouteCurrent == null || !routeId.equals(naviRouteCurrent.getRouteId())) {
                return;
            }

            Message msg = eventHandler.obtainMessage();
            msg.obj = pos;
            msg.what = 1001;
            eventHandler.sendMessage(msg);
        }

        /**
         * start posts 1002 (recompute started). setActive posts 1003 with arg1 1 for success.
         */
        @Override
        public void start() {
            Message msg;
            msg = eventHandler.obtainMessage();
            msg.what = 1002;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void finish() {

        }

        @Override
        public void setActive(boolean isSucc) {
            Message msg;
            msg = eventHandler.obtainMessage();
            msg.arg1 = isSucc ? 1 : 0;
            msg.what = 1003;
            eventHandler.sendMessage(msg);
        }

        /**
         * This overload carries the turn icon as code 1004. The String overload below carries road
         * signs as code 1005. Neither passes routeId on.
         */
        @Override
        public void onMessage(String routeId, int turnIcon) {
            Message msg;
            msg = eventHandler.obtainMessage();
            msg.arg1 = turnIcon;
            msg.what = 1004;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onMessage(String routeId, String strRoadSigns) {
            Message msg;
            msg = eventHandler.obtainMessage();
            msg.obj = strRoadSigns;
            msg.what = 1005;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onUpdate(String routeId, int nSegmentLeftDistance) {
            Message msg;
            msg = eventHandler.obtainMessage();
            msg.arg1 = nSegmentLeftDistance;
            msg.what = 1006;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void showSpeed(int speed) {

        }

        @Override
        public void onCode(int speed) {

        }

        /**
         * onUpdate(String, int) and onClose post segment (1006) and whole-route (1007) remaining
         * distances in arg1.
         */
        @Override
        public void onClose(String routeId, int nRouteLeftDistance) {
            Message msg;
            msg = eventHandler.obtainMessage();
            msg.arg1 = nRouteLeftDistance;
            msg.what = 1007;
            eventHandler.sendMessage(msg);
        }

        /**
         * onPassPointReached and onPassPointLeft become turn start (1008) and turn completed
         * (1009).
         */
        @Override
        public void onPassPointReached(String routeId) {
            Message msg;
            msg = eventHandler.obtainMessage();
            msg.what = 1008;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onPassPointLeft(String routeId) {
            Message msg;
            msg = eventHandler.obtainMessage();
            msg.what = 1009;
            eventHandler.sendMessage(msg);
        }

        /**
         * The Drawable is passed on as the crossing enlargement (1010). onEnterTunnel posts the
         * matching hide (1011).
         */
        @Override
        public void showStartIcon(String routeId, Drawable enlargedMap) {
            Message msg;
            msg = eventHandler.obtainMessage();
            msg.obj = enlargedMap;
            msg.what = 1010;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onEnterTunnel(String routeId) {
            Message msg;
            msg = eventHandler.obtainMessage();
            msg.what = 1011;
            eventHandler.sendMessage(msg);
        }

        /**
         * arrow is read before buildLaneBitmap's null check, so it must be non-null here. The
         * bitmap is composed on the caller's thread, and may be null, before code 1012 is posted.
         * onJamStart posts the matching hide (1013).
         */
        @Override
        public void showMapEvent(String routeId, RouteArrow arrow) {
            LaneInfo laneInfo = new LaneInfo();
            laneInfo.flag = arrow.flag;
            laneInfo.lane = arrow.arrowType;
            laneInfo.mapPoint = NavUtils.toLatLng(arrow.location);
            laneInfo.startIndex = arrow.startIndex;
            Bitmap laneBitmap = buildLaneBitmap(arrow);
            laneInfo.laneBitmap = laneBitmap;
            Message msg;
            msg = eventHandler.obtainMessage();
            msg.obj = laneInfo;
            msg.what = 1012;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onJamStart(String routeId) {
            Message msg;
            msg = eventHandler.obtainMessage();
            msg.what = 1013;
            eventHandler.sendMessage(msg);
        }

        /**
         * pointInfos must be non-null. Null entries and entries without a location are dropped.
         * Each kept entry maps index to eyeType and type to speed, and the list, possibly empty,
         * is posted as 1014. onLaneInfo posts the matching hide (1015).
         */
        @Override
        public void showRoutePoints(String routeId, ArrayList<PointInfo> pointInfos) {
            ArrayList<ElectronicEye> eyes = new ArrayList<ElectronicEye>();
            int size = pointInfos.size();
            for (int i = 0; i < size; ++i) {
                PointInfo point = pointInfos.get(i);
                if (point == null) {
                    continue;
                }
                ElectronicEye eye = new ElectronicEye();
                eye.eyeType = point.index;
                eye.speed = point.type;
                if (point.location != null) {
                    eye.mapPoint = NavUtils.toLatLng(point.location);
                    eyes.add(eye);
                }
            }
            Message msg;
            msg = eventHandler.obtainMessage();
            msg.obj = eyes;
            msg.what = 1014;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onLaneInfo(String routeId) {
            Message msg;
            msg = eventHandler.obtainMessage();
            msg.what = 1015;
            eventHandler.sendMessage(msg);
        }

        /**
         * Posted as the camera enlargement (1018). onDestinationReached posts its hide (1019).
         * onRouteFinished, below, is what posts arrival (1020).
         */
        @Override
        public void showEndIcon(String routeId, Drawable enlargedMap) {
            Message msg;
            msg = eventHandler.obtainMessage();
            msg.obj = enlargedMap;
            msg.what = 1018;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onDestinationReached(String routeId) {
            Message msg;
            msg = eventHandler.obtainMessage();
            msg.what = 1019;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onMessage(String routeId) {

        }

        @Override
        public void onLeaveTunnel(String routeId) {

        }

        @Override
        public void onRouteFinished(String routeId) {
            Message msg;
            msg = eventHandler.obtainMessage();
            msg.what = 1020;
            eventHandler.sendMessage(msg);
        }

        /**
         * setMuted and setPaused become GPS switched (1021) and GPS status changed (1022), with
         * arg1 1 for true.
         */
        @Override
        public void setMuted(final boolean enabled) {
            Message msg;
            msg = eventHandler.obtainMessage();
            msg.arg1 = enabled ? 1 : 0;
            msg.what = 1021;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void setPaused(final boolean enabled) {
            Message msg;
            msg = eventHandler.obtainMessage();
            msg.arg1 = enabled ? 1 : 0;
            msg.what = 1022;
            eventHandler.sendMessage(msg);
        }

        /**
         * The record is queued, and 1 is returned to the engine at once, before any callback has
         * run.
         */
        @Override
        public int handleRecord(NavDataRecord record) {
            Message msg;
            msg = eventHandler.obtainMessage();
            msg.obj = record;
            msg.what = 1024;
            eventHandler.sendMessage(msg);
            return 1;
        }

        @Override
        public void showSegment(TrafficEvent status, int deletedType) {
        }

        /**
         * A null point still posts a ServicePoint with default fields. Coordinates are E6 integers
         * divided by 1E6, e.g. 39915000 gives 39.915 degrees.
         */
        @Override
        public void showSpecialEvent(String routeId, IndexedGeoPoint point) {
            ServicePoint servicePoint = new ServicePoint();
            if (point != null) {
                servicePoint.type = point.index;
                servicePoint.latitude =
                        point.geoPoint.getLatitudeE6() / 1E6;
                servicePoint.longitude =
                        point.geoPoint.getLongitudeE6() / 1E6;
            }
            Message msg = eventHandler.obtainMessage();
            msg.obj = servicePoint;
            msg.what = 1029;
            eventHandler.sendMessage(msg);
        }

        /**
         * Posted as code 1030, which hides the service info.
         */
        @Override
        public void onOverSpeedStart(String routeId) {
            Message msg = eventHandler.obtainMessage();
            msg.what = 1030;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onReport(String routeId, int routeLeftTime) {

        }

        /**
         * The first argument is ignored. The second is posted as the current road name, code 1033.
         */
        @Override
        public void onUpdate(String color, String fullWordName) {
            Message msg = eventHandler.obtainMessage();
            msg.what = 1033;
            msg.obj = fullWordName;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void showMapPoint(String routeId, int index, GeoPoint point) {

        }

        @Override
        public void onIndex(int status) {

        }

        @Override
        public void showSpeedLimit(String routeId, int routeLeftTime) {

        }

        @Override
        public void showPassedPoint(String routeId, int index) {

        }

        @Override
        public void onCameraAlert(String routeId) {

        }

        @Override
        public void onOverSpeedEnd(String routeId) {

        }

        @Override
        public void onPoint(String routeId, AttachResult attachInfo, boolean offRoute) {

        }

        @Override
        public void showTrafficPoint(String routeId, BusPacket busPacket) {

        }

        @Override
        public void showLeadingEvent(String routeId, BusPacket busPacket) {

        }

        @Override
        public void clearLeadingEvent(String routeId) {

        }

        @Override
        public void clearTrailingEvent(String routeId) {

        }

        @Override
        public void showRoute(Route route) {

        }

        @Override
        public void onRouteReplanned(Route route) {

        }
    }

    /**
     * Status codes used here: 1 after a successful drive search, 2 on route update, 3 on route
     * reset and 4 on each remaining-distance update. Nothing is sent without a current order that
     * has a non-empty orderId.
     */
    private void reportNavStatus(String routeId, int status, boolean enterDestionation) {
        try {
            Runnable task;
            String orderId = NavUtils.currentOrder == null ? "" : NavUtils.currentOrder.orderId;
            if (StringUtils.isEmpty(orderId)) {
                return;
            }
            // scene of the current order is sent in the useErr position. The null check defaults
            // it to 0.
            int useErr = NavUtils.currentOrder == null ? 0 : NavUtils.currentOrder.scene;
            int code = 0;
            // Only status 4 carries a code: 1 when enterDestionation is true and 2 otherwise.
            // Every other status sends 0.
            if (status == 4) {
                code = enterDestionation ? 1 : 2;
            }
            // The position is the last fix, in E6 integers with longitude first. Example: latitude
            // 39.915 and longitude 116.404 give Point(116404000, 39915000). Without any fix the
            // position is null.
            Point pos = lastLocation != null ? new Point(
                    (int) (lastLocation.getLongitude() * 1E6), (int) (lastLocation.getLatitude() * 1E6)) : null;
            final NavReportReq req = new NavReportReq(status, orderId,
                    routeId, code, useErr, System.currentTimeMillis() / 1000,
                    pos);

            task = new Runnable() {
                @Override
                public void run() {
                    NavStatusReporter.sendNavReport(req, jceRequestManager);
                }
            };

            // Each report starts a new thread, so status-4 reports spawn one per
            // remaining-distance callback. Exceptions and Errors thrown while building or starting
            // the task are swallowed.
            Thread t = new Thread(task);
            t.start();
        } catch (Exception | Error e) {
        }
    }

    /**
     * Unregisters from the hub, stops polling and playback, then removes every message code
     * handleMessage handles, so nothing already queued reaches a callback afterwards. A new code
     * added to handleMessage needs a matching removal here.
     */
    public void onDestroy() {
        NavListenerHub.getInstance().removeListener(routeEventListener);
        stopUpdateTraffic();
        if (playbackHandler != null) {
            playbackHandler.removeCallbacks(playbackRunnable);
        }
        eventHandler.removeMessages(1001);
        eventHandler.removeMessages(1002);
        eventHandler.removeMessages(1003);
        eventHandler.removeMessages(1004);
        eventHandler.removeMessages(1005);
        eventHandler.removeMessages(1006);
        eventHandler.removeMessages(1007);
        eventHandler.removeMessages(1008);
        eventHandler.removeMessages(1009);
        eventHandler.removeMessages(1010);
        eventHandler.removeMessages(1011);
        eventHandler.removeMessages(1012);
        eventHandler.removeMessages(1013);
        eventHandler.removeMessages(1014);
        eventHandler.removeMessages(1015);
        eventHandler.removeMessages(1018);
        eventHandler.removeMessages(1019);
        eventHandler.removeMessages(1020);
        eventHandler.removeMessages(1021);
        eventHandler.removeMessages(1022);
        eventHandler.removeMessages(1024);
        eventHandler.removeMessages(1025);
        eventHandler.removeMessages(1026);
        eventHandler.removeMessages(1029);
        eventHandler.removeMessages(1030);
        eventHandler.removeMessages(1033);
        eventHandler.removeMessages(4001);
    }

    /**
     * 偏航监听实例
     */
    private OffRouteListener offRouteListenerInternal = new OffRouteListener() {

        // Traffic polling stops first, so no results arrive for the abandoned route. Then the SDK
        // callback, user callback and off-route listener run in that order. A later setRoute with
        // isOffRoute true restarts polling for non-walk routes.
        @Override
        public void onOffRoute() {
            NavUtils.logInfo("onOffRoute");
            stopUpdateTraffic();
            if (sdkNaviCallback != null) {
                sdkNaviCallback.onOffRoute();
            }
            if (userNaviCallback != null) {
                userNaviCallback.onOffRoute();
            }
            if (userOffRouteListener != null) {
                userOffRouteListener.onOffRoute();
            }
        }

    };

    /**
     * Registered with NavListenerHub in initNavi. It remembers the last route id for status-4
     * reports.
     */
    private NavListener routeEventListener = new NavListener() {

        // Starts empty, so status-4 reports before any route update or reset carry an empty route
        // id.
        private String routeId = "";

        @Override
        public void onLocationChanged(LocationResult result) {

        }

        @Override
        public void onMatchChanged(AttachResult result) {

        }

        // A null route leaves the previous id in place, and a status-2 report is still sent with
        // it.
        @Override
        public void onRouteUpdated(Route route, int failure) {
            if (route != null) {
                routeId = route.getRouteId();
            }
            // Clearing the flag makes status-4 reports send code 2 until arriveDestination sets it
            // again.
            NavUtils.debugEnabled = false;
            reportNavStatus(routeId, 2, false);
        }

        @Override
        public void onSpeedChanged(BusPacket busIndex, float action) {

        }

        @Override
        public void onExtraTwoChanged(int failure) {

        }

        @Override
        public void onRouteStart(Route route) {

        }

        // A null route is ignored. Otherwise the id is remembered and a status-3 report is sent.
        @Override
        public void onRouteReset(Route route) {
            if (route == null) {
                return;
            }
            routeId = route.getRouteId();
            reportNavStatus(route.getRouteId(), 3, false);
        }

        // Every call sends a status-4 report with the remembered route id. The distance, time and
        // on-route arguments are not part of it.
        @Override
        public void onRemainingDistance(long leftDistance, int leftTime, boolean onRoute) {
            reportNavStatus(routeId, 4, NavUtils.debugEnabled);
        }

        @Override
        public void onDistanceTraveled(long currentWindDistance, int currentWindTime) {

        }

        @Override
        public void onRouteRemoved(Route route) {

        }
    };

}
