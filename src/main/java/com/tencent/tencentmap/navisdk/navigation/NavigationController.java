/*
 * Drives turn-by-turn navigation on a route and forwards what the navigation engine reports to
 * listener callbacks. A route enters through setRoute, or through convertPassengerRoute and then
 * setRoute. startNavi2 hands the route to the walking adapter or the driving adapter and starts a
 * traffic poller. Engine callbacks arrive at NavEventForwarder and traffic results at
 * TrafficForwarder. Each is turned into a numbered Message on eventHandler, whose thread fans it
 * out to naviCallback, externalCallback or positionCallback. The handler, both forwarders and the
 * poller's state provider share the current route, the attach indices and the traffic-mapped flag,
 * so route ids are checked again at each hop.
 */
package com.tencent.tencentmap.navisdk.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.didi.map.data.model.RoutePoints;
import com.didi.map.data.model.TrafficItem;
import com.didi.map.data.route.PassengerRouteData;
import com.tencent.map.ama.navigation.data.NavDataRecord;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteDetail;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.location.LocationResult;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.NetUtil;
import com.tencent.tencentmap.navisdk.adapt.NavUtils;
import com.tencent.tencentmap.navisdk.adapt.NavigationAdapter;
import com.tencent.tencentmap.navisdk.adapt.SdkWalkAdapt;
import com.tencent.tencentmap.navisdk.search.NavigationRouteSearch;

import java.util.ArrayList;
import java.util.List;

import nornefen.Segment;

import unnamed.ActionInfo;
import unnamed.AttachResult;
import unnamed.BitmapScaler;
import unnamed.BusPacket;
import unnamed.IndexedGeoPoint;
import unnamed.NaviEnvironment;
import unnamed.NaviEnvironmentConfig;
import unnamed.NavListener;
import unnamed.NavListenerHub;
import unnamed.NavView2;
import unnamed.NetRequester;
import unnamed.PointInfo;
import unnamed.RoadInfo;
import unnamed.RouteArrow;
import unnamed.RouteEventListener;
import unnamed.RouteEventListener2;
import unnamed.RouteEventMatcher;
import unnamed.RouteSource;
import unnamed.StringUtils;
import unnamed.TrafficEvent;
import unnamed.TrafficPoller;

/**
 * Keeps a single navigation session. Every listener call it makes runs on the thread whose Looper
 * was current when the instance was built, because eventHandler uses the no-argument Handler
 * constructor. A second instance overwrites the static NavUtils values that initialize sets.
 */
public class NavigationController {
    /**
     * Lane background tiles: left, middle and right. loadLaneBitmaps renders them once from
     * nine-patch assets at the sizes held in sideLaneWidth, middleLaneWidth and laneHeight.
     * composeLanes draws them behind each lane icon.
     */
    private Bitmap laneBgLeft;
    private Bitmap laneBgMiddle;
    private Bitmap laneBgRight;
    /**
     * Set by setRoute only when the call is not an off-route replan, so it keeps the first route
     * of the trip while currentRoute moves on to each recomputed route.
     */
    protected Route originalRoute = null;
    /**
     * The route that all route-id checks compare against. Engine and traffic events carrying any
     * other id are dropped or cleared. startNavi2 does nothing while it is null.
     */
    protected Route currentRoute = null;
    private NavigationAdapter navAdapter = null;
    /**
     * Receives every handler event except the two position-only ones, always before
     * externalCallback. It is set through the package-private setNaviCallback2.
     */
    NaviCallback naviCallback = null;
    /**
     * The only listener for attach data in raw form. It receives onEventPoint for message 1001 and
     * onAttachedPoint for message 4001.
     */
    RouteEventListener2 positionCallback = null;
    /**
     * Gets the same events as naviCallback, in the same handler pass and right after it. For 1001
     * it also gets onUpdateMapView with an empty tag.
     */
    NaviCallback externalCallback = null;
    /**
     * Third and last listener told by offRouteHandler. Route tracking has already been stopped
     * when it runs.
     */
    OffRouteListener offRouteListener = null;
    ExtraNaviCallbak.PassPoint passPointListener = null;
    private NavigationRouteSearch routeSearch = null;
    private TtsListener ttsListener = null;
    /**
     * While true, speakText passes pause markers through to the TTS listener. While false, every
     * "[p0]" is replaced by a full-width comma first.
     */
    private boolean keepPauseMarker = true;
    private final String placeholder;
    /**
     * Index of the route point before the car. It is copied from each 1001 message and may already
     * be remapped by the traffic matcher. naviStateProvider.getCurPos reports it to the traffic
     * poller.
     */
    int prePointIndex;
    /**
     * Segment index from the last attach. The 1001 handler compares against it to detect a segment
     * change and restart segmentStartTime. setRoute resets it to 0.
     */
    int segmentIndex;
    /**
     * Uptime in milliseconds of the last setRoute or startNavi2 call, from now().
     */
    private long routeStartTime;
    /**
     * Uptime at which the car entered its current segment. It is set on route set, on navigation
     * start and whenever a 1001 message carries a new segment index.
     */
    long segmentStartTime;
    private Context appContext;
    /**
     * Snapped car position from the last valid attach, or null when the last attach was invalid.
     * naviStateProvider converts it to a GeoPoint for the poller.
     */
    LatLng attachedLocation;
    /**
     * Segment list delivered by the traffic poller through message 1026. setRoute clears it in
     * place rather than replacing it.
     */
    ArrayList<Segment> segments;
    /**
     * Set from 1026 to the poller's index plus one, so the poller's first segment is stored as 1.
     */
    int currentSegmentIndex;
    private RouteEventMatcher trafficCalculator;
    /**
     * Becomes true once a traffic match for the current route carries points. From then on, attach
     * and event indices are rewritten through trafficCalculator. setRoute resets it.
     */
    boolean trafficMapped;
    private TencentLocationChangedListener locationListener;
    /**
     * Returned to the traffic poller as the route id. It starts as the empty string until
     * setExtraId is called.
     */
    String extraId;
    private NaviEnvironment naviEnvironment;
    private OffRouteListener offRouteHandler;
    /**
     * Created on the first startRouteTracking call and reused after that. stopRouteTracking stops
     * it but keeps the instance.
     */
    private TrafficPoller routeTracker;
    /**
     * Central dispatcher. Both forwarders post here, and handleMessage routes each message by its
     * what code to the listener callbacks on this handler's thread.
     */
    private Handler eventHandler;
    /**
     * Pixel sizes of the lane tiles. They stay 0 until loadLaneBitmaps runs with a non-null
     * context.
     */
    private int sideLaneWidth;
    private int middleLaneWidth;
    private int laneHeight;
    /**
     * Guards loadLaneBitmaps so the dp conversion and nine-patch rendering happen only once per
     * instance.
     */
    private boolean laneBitmapsLoaded;
    /**
     * Last location passed to updateLocation, stored after it has been forwarded.
     */
    private TencentLocation lastLocation;
    private NavListener routeChangeListener;
    /**
     * Registered with both the driving adapter and the walking adapter in initialize, so engine
     * callbacks from either mode pass through the same message codes.
     */
    NavEventForwarder navEvents;
    NetRequester netRequester;
    private TrafficForwarder trafficListener;
    /**
     * Read by the traffic poller to learn the route, position, segment, device id, HTTP client and
     * route id. Every getter reads live controller fields, so the poller sees updates without
     * being restarted.
     */
    private RouteSource naviStateProvider;
    /**
     * Queue drained by speakRunnable. The first element is fed to updateLocation, and the gap
     * between neighbouring timestamps sets the replay delay.
     */
    List<NavUtils.NavLocation> pendingSpeakItems;
    Handler mainHandler;
    Runnable speakRunnable;

    public NavigationController(Context context) {
        this.placeholder = "[p0]";
        this.prePointIndex = 0;
        this.segmentIndex = 0;
        this.routeStartTime = 0L;
        this.segmentStartTime = 0L;
        this.appContext = null;
        this.attachedLocation = null;
        this.segments = null;
        this.currentSegmentIndex = 0;
        this.trafficCalculator = null;
        this.trafficMapped = false;
        this.locationListener = null;
        this.extraId = "";
        this.naviEnvironment = null;
        // Shared off-route reaction for both adapters. It stops traffic polling before telling
        // naviCallback, externalCallback and offRouteListener in that order. setRoute with the
        // off-route flag later restarts polling for a non-walking route.
        this.offRouteHandler = new OffRouteListener() {
            @Override
            public void onOffRoute() {
                NavUtils.logInfo("onOffRoute");
                NavigationController.this.stopRouteTracking();
                if (NavigationController.this.naviCallback != null) {
                    NavigationController.this.naviCallback.onOffRoute();
                }

                if (NavigationController.this.externalCallback != null) {
                    NavigationController.this.externalCallback.onOffRoute();
                }

                if (NavigationController.this.offRouteListener != null) {
                    NavigationController.this.offRouteListener.onOffRoute();
                }
            }
        };
        this.routeTracker = null;
        // The no-argument Handler binds to the Looper of the constructing thread and throws if
        // that thread has none. The controller must therefore be built on a looper thread, usually
        // the main thread.
        this.eventHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // Each case reads only the fields its sender filled. For example, 1003, 1021 and
                // 1022 read arg1 where 1 means true and any other value false, while 1004, 1006
                // and 1007 pass arg1 through as a number.
                if (message != null) {
                    boolean z2;
                    switch (message.what) {
                        case 1001:
                            // Sent by NavEventForwarder.onPoint only when attachedPoint is set, so
                            // attachedPoint is non-null here. eventPoint may still be null when
                            // the engine gave no action info.
                            CarPosition carPosition = (CarPosition) message.obj;
                            NavigationController.this.prePointIndex = carPosition.attachedPoint.prePointIndex;
                            // An invalid attach clears attachedLocation so the poller is not
                            // handed a stale snapped position. prePointIndex is still updated from
                            // it.
                            if (carPosition.attachedPoint.isValidAttach && carPosition.attachedPoint.attached != null) {
                                NavigationController.this.attachedLocation = carPosition.attachedPoint.attached;
                            } else {
                                NavigationController.this.attachedLocation = null;
                            }
                            // Restarts the segment clock only on a change. For example, moving
                            // from segment 2 to segment 3 resets segmentStartTime, while repeated
                            // points in segment 3 leave it alone.
                            if (NavigationController.this.segmentIndex != carPosition.attachedPoint.segmentIndex) {
                                NavigationController.this.segmentStartTime = NavigationController.this.now();
                            }
                            NavigationController.this.segmentIndex = carPosition.attachedPoint.segmentIndex;
                            if (NavigationController.this.positionCallback != null) {
                                NavigationController.this.positionCallback.onEventPoint(carPosition.attachedPoint, carPosition.eventPoint, carPosition.flag);
                            }
                            if (NavigationController.this.externalCallback != null) {
                                // The external listener gets the attach and event points through
                                // onUpdateMapView instead of onEventPoint, and it does not get the
                                // flag.
                                NavigationController.this.externalCallback.onUpdateMapView("", carPosition.attachedPoint, carPosition.eventPoint);
                                return;
                            }
                            return;
                        // Engine start signal from NavEventForwarder.start, delivered to both
                        // listeners as onRecomputeRouteStarted.
                        case 1002:
                            if (NavigationController.this.naviCallback != null) {
                                NavigationController.this.naviCallback.onRecomputeRouteStarted();
                            }
                            if (NavigationController.this.externalCallback != null) {
                                NavigationController.this.externalCallback.onRecomputeRouteStarted();
                                return;
                            }
                            return;
                        // From setActive: arg1 1 becomes onRecomputeRouteFinished(true), any other
                        // value becomes false.
                        case 1003:
                            if (message.arg1 != 1) {
                                z2 = false;
                            } else {
                                z2 = true;
                            }
                            if (NavigationController.this.naviCallback != null) {
                                NavigationController.this.naviCallback.onRecomputeRouteFinished(z2);
                            }
                            if (NavigationController.this.externalCallback != null) {
                                NavigationController.this.externalCallback.onRecomputeRouteFinished(z2);
                                return;
                            }
                            return;
                        // Turn icon code from onMessage(String, int), passed unchanged as arg1 to
                        // onUpdateTurnIcon.
                        case 1004:
                            if (NavigationController.this.naviCallback != null) {
                                NavigationController.this.naviCallback.onUpdateTurnIcon("", message.arg1);
                            }
                            if (NavigationController.this.externalCallback != null) {
                                NavigationController.this.externalCallback.onUpdateTurnIcon("", message.arg1);
                            }
                            if (NavigationController.this.passPointListener != null && message.arg1 == 63) {
                            }
                            return;
                        // Road sign text from onMessage(String, String). The cast assumes obj is a
                        // String, which the sender always sets.
                        case 1005:
                            if (NavigationController.this.naviCallback != null) {
                                NavigationController.this.naviCallback.onUpdateRoadSigns("", (String) message.obj);
                            }
                            if (NavigationController.this.externalCallback != null) {
                                NavigationController.this.externalCallback.onUpdateRoadSigns("", (String) message.obj);
                                return;
                            }
                            return;
                        // Remaining distance from onUpdate(String, int), forwarded as
                        // onUpdateSegmentLeftDistance.
                        case 1006:
                            if (NavigationController.this.naviCallback != null) {
                                NavigationController.this.naviCallback.onUpdateSegmentLeftDistance("", message.arg1);
                            }
                            if (NavigationController.this.externalCallback != null) {
                                NavigationController.this.externalCallback.onUpdateSegmentLeftDistance("", message.arg1);
                                return;
                            }
                            return;
                        // Value from onClose, forwarded as onUpdateRouteLeftDistance.
                        case 1007:
                            if (NavigationController.this.naviCallback != null) {
                                NavigationController.this.naviCallback.onUpdateRouteLeftDistance("", message.arg1);
                            }
                            if (NavigationController.this.externalCallback != null) {
                                NavigationController.this.externalCallback.onUpdateRouteLeftDistance("", message.arg1);
                                return;
                            }
                            return;
                        // onPassPointReached posts this code, and listeners receive it as
                        // onTurnStart.
                        case 1008:
                            if (NavigationController.this.naviCallback != null) {
                                NavigationController.this.naviCallback.onTurnStart();
                            }
                            if (NavigationController.this.externalCallback != null) {
                                NavigationController.this.externalCallback.onTurnStart();
                                return;
                            }
                            return;
                        // onPassPointLeft posts this code, and listeners receive it as
                        // onTurnCompleted.
                        case 1009:
                            if (NavigationController.this.naviCallback != null) {
                                NavigationController.this.naviCallback.onTurnCompleted();
                            }
                            if (NavigationController.this.externalCallback != null) {
                                NavigationController.this.externalCallback.onTurnCompleted();
                                return;
                            }
                            return;
                        // The drawable from showStartIcon is shown as a crossing enlargement. The
                        // empty tag argument matches the other show calls.
                        case 1010:
                            Drawable drawable = (Drawable) message.obj;
                            if (NavigationController.this.naviCallback != null) {
                                NavigationController.this.naviCallback.onShowCrossingEnlargement("", drawable);
                            }
                            if (NavigationController.this.externalCallback != null) {
                                NavigationController.this.externalCallback.onShowCrossingEnlargement("", drawable);
                                return;
                            }
                            return;
                        // onEnterTunnel posts this code, and listeners receive
                        // onHideCrossingEnlargement.
                        case 1011:
                            if (NavigationController.this.naviCallback != null) {
                                NavigationController.this.naviCallback.onHideCrossingEnlargement();
                            }
                            if (NavigationController.this.externalCallback != null) {
                                NavigationController.this.externalCallback.onHideCrossingEnlargement();
                                return;
                            }
                            return;
                        // LaneInfo built in showMapEvent, with its lane bitmap already composed,
                        // or null when composing failed.
                        case 1012:
                            LaneInfo laneInfo = (LaneInfo) message.obj;
                            if (NavigationController.this.naviCallback != null) {
                                NavigationController.this.naviCallback.onShowLanePicture("", laneInfo);
                            }
                            if (NavigationController.this.externalCallback != null) {
                                NavigationController.this.externalCallback.onShowLanePicture("", laneInfo);
                                return;
                            }
                            return;
                        // onJamStart posts this code, and listeners receive onHideLanePicture.
                        case 1013:
                            if (NavigationController.this.naviCallback != null) {
                                NavigationController.this.naviCallback.onHideLanePicture();
                            }
                            if (NavigationController.this.externalCallback != null) {
                                NavigationController.this.externalCallback.onHideLanePicture();
                                return;
                            }
                            return;
                        // The list of ElectronicEye entries from showRoutePoints. It is never null
                        // from that sender but may be empty.
                        case 1014:
                            ArrayList arrayList;
                            if (message.obj != null) {
                                arrayList = (ArrayList) message.obj;
                            } else {
                                arrayList = null;
                            }
                            if (NavigationController.this.naviCallback != null) {
                                NavigationController.this.naviCallback.onShowCamera("", arrayList);
                            }
                            if (NavigationController.this.externalCallback != null) {
                                NavigationController.this.externalCallback.onShowCamera("", arrayList);
                                return;
                            }
                            return;
                        // onLaneInfo posts this code, and listeners receive onHideCamera.
                        case 1015:
                            if (NavigationController.this.naviCallback != null) {
                                NavigationController.this.naviCallback.onHideCamera();
                            }
                            if (NavigationController.this.externalCallback != null) {
                                NavigationController.this.externalCallback.onHideCamera();
                                return;
                            }
                            return;
                        // Later codes sit in nested switches under each default. Codes between the
                        // listed ones, such as 1016, 1017, 1023, 1027, 1028, 1031 and 1032, reach
                        // the innermost default and are ignored.
                        default:
                            switch (message.what) {
                                // The drawable from showEndIcon is shown as a camera enlargement.
                                case 1018:
                                    Drawable drawable2 = (Drawable) message.obj;
                                    if (NavigationController.this.naviCallback != null) {
                                        NavigationController.this.naviCallback.onShowCameraEnlargement("", drawable2);
                                    }
                                    if (NavigationController.this.externalCallback != null) {
                                        NavigationController.this.externalCallback.onShowCameraEnlargement("", drawable2);
                                        return;
                                    }
                                    return;
                                // onDestinationReached posts this code, and listeners receive
                                // onHideCameraEnlargement.
                                case 1019:
                                    if (NavigationController.this.naviCallback != null) {
                                        NavigationController.this.naviCallback.onHideCameraEnlargement();
                                    }
                                    if (NavigationController.this.externalCallback != null) {
                                        NavigationController.this.externalCallback.onHideCameraEnlargement();
                                        return;
                                    }
                                    return;
                                // From onRouteFinished. Both listeners hear onArriveDestination
                                // before traffic polling is stopped, so they still see tracking
                                // active during the callback.
                                case 1020:
                                    if (NavigationController.this.naviCallback != null) {
                                        NavigationController.this.naviCallback.onArriveDestination();
                                    }
                                    if (NavigationController.this.externalCallback != null) {
                                        NavigationController.this.externalCallback.onArriveDestination();
                                    }
                                    NavigationController.this.stopRouteTracking();
                                    return;
                                // From setMuted: arg1 1 becomes onGpsSwitched(true).
                                case 1021:
                                    if (message.arg1 != 1) {
                                        z2 = false;
                                    } else {
                                        z2 = true;
                                    }
                                    if (NavigationController.this.naviCallback != null) {
                                        NavigationController.this.naviCallback.onGpsSwitched(z2);
                                    }
                                    if (NavigationController.this.externalCallback != null) {
                                        NavigationController.this.externalCallback.onGpsSwitched(z2);
                                        return;
                                    }
                                    return;
                                // From setPaused: arg1 1 becomes onGpsStatusChanged(true).
                                case 1022:
                                    if (message.arg1 != 1) {
                                        z2 = false;
                                    } else {
                                        z2 = true;
                                    }
                                    if (NavigationController.this.naviCallback != null) {
                                        NavigationController.this.naviCallback.onGpsStatusChanged(z2);
                                    }
                                    if (NavigationController.this.externalCallback != null) {
                                        NavigationController.this.externalCallback.onGpsStatusChanged(z2);
                                        return;
                                    }
                                    return;
                                default:
                                    switch (message.what) {
                                        case 1024:
                                            // Only the record's name reaches the listeners. The
                                            // record itself comes from handleRecord.
                                            NavDataRecord navDataRecord = (NavDataRecord) message.obj;
                                            if (NavigationController.this.naviCallback != null) {
                                                NavigationController.this.naviCallback.onVoiceBroadcast(navDataRecord.name);
                                            }
                                            if (NavigationController.this.externalCallback != null) {
                                                NavigationController.this.externalCallback.onVoiceBroadcast(navDataRecord.name);
                                                return;
                                            }
                                            return;
                                        case 1025:
                                            RouteEventMatcher.MatchResult matchResult = (RouteEventMatcher.MatchResult) message.obj;
                                            // The route may have changed between posting and
                                            // handling, so the match result is checked again
                                            // against the current route id. A mismatch drops the
                                            // whole message.
                                            if (matchResult != null && NavigationController.this.currentRoute != null && NavigationController.this.currentRoute.getRouteId() != null && NavigationController.this.currentRoute.getRouteId().equals(matchResult.routeId)) {
                                                // Once traffic points exist, indices must be
                                                // remapped. dispatchAttachedPoint re-sends the last
                                                // car state so listeners get remapped indices
                                                // without waiting for the next fix. Its messages are
                                                // queued and run after this case finishes.
                                                if (matchResult.points != null) {
                                                    NavigationController.this.trafficMapped = true;
                                                    NavigationController.this.navEvents.dispatchAttachedPoint();
                                                }
                                                // Null when the match carries no points. Listeners
                                                // then get the indices with a null point list.
                                                ArrayList convertPoints = NavigationController.this.convertPoints(matchResult.points);
                                                if (NavigationController.this.naviCallback != null) {
                                                    NavigationController.this.naviCallback.onUpdateTraffc(matchResult.indices, convertPoints);
                                                }
                                                if (NavigationController.this.externalCallback != null) {
                                                    NavigationController.this.externalCallback.onUpdateTraffc(matchResult.indices, convertPoints);
                                                    return;
                                                }
                                                return;
                                            }
                                            return;
                                        // Stores the poller's segment list and one-based index. No
                                        // listener is told, and the route id is not checked.
                                        case 1026:
                                            ArrayList arrayList2 = (ArrayList) message.obj;
                                            NavigationController.this.segments = arrayList2;
                                            NavigationController.this.currentSegmentIndex = message.arg1;
                                            return;
                                        default:
                                            switch (message.what) {
                                                // ServicePoint from showSpecialEvent. Its
                                                // coordinates are already in degrees, and it stays
                                                // at default values when the engine passed no point.
                                                case 1029:
                                                    ServicePoint servicePoint = (ServicePoint) message.obj;
                                                    if (NavigationController.this.naviCallback != null) {
                                                        NavigationController.this.naviCallback.onShowServiceInfo(servicePoint);
                                                    }
                                                    if (NavigationController.this.externalCallback != null) {
                                                        NavigationController.this.externalCallback.onShowServiceInfo(servicePoint);
                                                        return;
                                                    }
                                                    return;
                                                // onOverSpeedStart posts this code, and listeners
                                                // receive onHideServiceInfo.
                                                case 1030:
                                                    if (NavigationController.this.naviCallback != null) {
                                                        NavigationController.this.naviCallback.onHideServiceInfo();
                                                    }
                                                    if (NavigationController.this.externalCallback != null) {
                                                        NavigationController.this.externalCallback.onHideServiceInfo();
                                                        return;
                                                    }
                                                    return;
                                                default:
                                                    switch (message.what) {
                                                        // Road name text from onUpdate(String, String).
                                                        case 1033:
                                                            String str = (String) message.obj;
                                                            if (NavigationController.this.naviCallback != null) {
                                                                NavigationController.this.naviCallback.onUpdateDrivingRoadName(str);
                                                            }
                                                            if (NavigationController.this.externalCallback != null) {
                                                                NavigationController.this.externalCallback.onUpdateDrivingRoadName(str);
                                                                return;
                                                            }
                                                            return;
                                                        // Posted by dispatchAttachedPoint when the car is
                                                        // not validly attached. It carries the last valid
                                                        // attach and goes only to positionCallback.
                                                        case 4001:
                                                            AttachedPoint attachedPoint = (AttachedPoint) message.obj;
                                                            if (NavigationController.this.positionCallback != null) {
                                                                NavigationController.this.positionCallback.onAttachedPoint(attachedPoint);
                                                                return;
                                                            }
                                                            return;
                                                        default:
                                                            return;
                                                    }
                                            }
                                    }
                            }
                    }
                }
            }
        };
        this.sideLaneWidth = 0;
        this.middleLaneWidth = 0;
        this.laneHeight = 0;
        this.laneBitmapsLoaded = false;
        this.lastLocation = null;
        // Registered with NavListenerHub at the end of initialize to follow route lifecycle
        // events. Only reset, update and remaining-distance events are handled.
        this.routeChangeListener = new NavListener() {
            // Id of the most recent route seen in a reset or update. onRemainingDistance reports
            // against it because that callback carries no route.
            private String lastRouteId = "";

            @Override
            public void onRouteReset(Route route) {
                if (route != null) {
                    this.lastRouteId = route.getRouteId();
                    NavigationController.this.reportRouteEvent(route.getRouteId(), 3, false);
                }
            }

            @Override
            public void onDistanceTraveled(long value, int type) {
            }

            @Override
            public void onExtraTwoChanged(int status) {
            }

            @Override
            public void onRemainingDistance(long first, int second, boolean flag) {
                NavigationController.this.reportRouteEvent(this.lastRouteId, 4, NavUtils.debugEnabled);
            }

            @Override
            public void onLocationChanged(LocationResult result) {
            }

            @Override
            public void onRouteUpdated(Route route, int type) {
                if (route != null) {
                    this.lastRouteId = route.getRouteId();
                }
                // Clears the static flag that finishNavi sets, so after a route update
                // onRemainingDistance reports with false.
                NavUtils.debugEnabled = false;
                NavigationController.this.reportRouteEvent(this.lastRouteId, 2, false);
            }

            @Override
            public void onSpeedChanged(BusPacket packet, float value) {
            }

            @Override
            public void onMatchChanged(AttachResult result) {
            }

            @Override
            public void onRouteStart(Route route) {
            }

            @Override
            public void onRouteRemoved(Route route) {
            }
        };
        this.navEvents = new NavEventForwarder();
        // HTTP client handed to the traffic poller. Both methods return null instead of throwing
        // when the network call fails.
        this.netRequester = new NetRequester() {
            @Override
            public byte[] get(String url) throws Exception {
                byte[] result = null;
                NetUtil.NetResponse2 response;
                // Any exception from doGet2 is swallowed and null is returned. The caller cannot
                // tell a failed request from one with no body.
                try {
                    response = NetUtil.doGet2(url);
                } catch (Exception e) {
                    return result;
                }

                result = response.bytResponse;
                return result;
            }

            @Override
            public byte[] post(String url, byte[] body) throws Exception {
                byte[] result = null;
                // A null or empty url skips the request and returns null.
                if (url != null && !url.equals("")) {
                    // The device-based navigation info is appended as an extra path segment. For a
                    // url ending in /traffic, the request goes to /traffic/ followed by that
                    // value.
                    String fullUrl = url + "/" + NavUtils.navInfoWithNavIdTime();

                    NetUtil.NetResponse2 response;
                    try {
                        response = NetUtil.doPost2(fullUrl, "Android_NaviSDK", body);
                    } catch (Exception e) {
                        return result;
                    }

                    result = response.bytResponse;
                }

                return result;
            }
        };
        this.trafficListener = new TrafficForwarder();
        // The poller's view of the controller. Every call reads current field values rather than a
        // copy taken at start.
        this.naviStateProvider = new RouteSource() {
            @Override
            public Route getRoute() {
                return NavigationController.this.currentRoute;
            }

            @Override
            public int getCurPos() {
                return NavigationController.this.prePointIndex;
            }

            @Override
            public int getSegmentIndex() {
                // Converts the one-based segmentIndex to zero-based, with 0 kept as 0. For
                // example, segmentIndex 3 gives 2, and segmentIndex 0 gives 0.
                int index = NavigationController.this.segmentIndex;
                return index > 0 ? index - 1 : index;
            }

            @Override
            public long getUserId() {
                // Always reports user id 0.
                return 0L;
            }

            @Override
            public String getImei() {
                // Returns the value that initialize stored from NavUtils.getDeviceId.
                return NavUtils.navIdTime;
            }

            @Override
            public NetRequester getHttpClient() {
                return NavigationController.this.netRequester;
            }

            @Override
            public GeoPoint getCurLocation() {
                // Null when the last attach was invalid, as set by the 1001 handler.
                return NavUtils.toGeoPoint(NavigationController.this.attachedLocation);
            }

            @Override
            public String getRouteId() {
                // Reports extraId rather than the id of currentRoute.
                return NavigationController.this.extraId;
            }
        };
        this.pendingSpeakItems = null;
        this.mainHandler = null;
        this.speakRunnable = null;
        // Runs last so the handler, forwarders and requester above exist before they are
        // registered with the adapters.
        this.initialize(context);
    }

    /**
     * Read by naviStateProvider.getRouteId on each poll, so a change takes effect without
     * restarting tracking.
     */
    public void setExtraId(String str) {
        this.extraId = str;
    }

    private void initialize(final Context context) {
        // The application context is kept rather than the caller's context, so the controller does
        // not hold an Activity alive.
        this.appContext = context.getApplicationContext();
        // Bound to the main Looper whatever thread built the controller. speakRunnable is
        // scheduled here.
        this.mainHandler = new Handler(context.getApplicationContext().getMainLooper());
        // Replays queued locations one per run. Each run removes the head, feeds it to
        // updateLocation with status 0 and an empty reason, then schedules itself for the next
        // one.
        this.speakRunnable = new Runnable() {
            @Override
            public void run() {
                int size = NavigationController.this.pendingSpeakItems.size();
                if (size != 0) {
                    NavUtils.NavLocation navLocation = (NavUtils.NavLocation) NavigationController.this.pendingSpeakItems.remove(0);
                    NavigationController.this.updateLocation(navLocation, 0, "");
                    // When the removed item was not the last one, the next run is scheduled
                    // relative to the new head.
                    if (size != 1) {
                        NavUtils.NavLocation navLocation2 = (NavUtils.NavLocation) NavigationController.this.pendingSpeakItems.get(0);
                        if (navLocation2 == null) {
                            NavigationController.this.mainHandler.post(NavigationController.this.speakRunnable);
                        } else {
                            // The delay is the timestamp gap between neighbours. For example, a
                            // head at 1000 followed by one at 1500 gives a 500 ms delay. A null
                            // next item is handled right away.
                            NavigationController.this.mainHandler.postDelayed(NavigationController.this.speakRunnable, navLocation2.timestamp - navLocation.timestamp);
                        }
                    }
                }
            }
        };
        // Always null at construction, so both adapters are set up here. navEvents and
        // offRouteHandler are registered with each, making walking and driving share one event
        // path.
        if (this.navAdapter == null) {
            this.navAdapter = new NavigationAdapter();
            this.navAdapter.init(context);
            this.navAdapter.setNavListener(this.navEvents);
            SdkWalkAdapt.getInstance().setNaviCallback(this.navEvents);
            SdkWalkAdapt.getInstance().setOffRouteListener(this.offRouteHandler);
            this.navAdapter.setOffRouteListener(this.offRouteHandler);
            // The location listener is registered only when it is already set.
            if (this.locationListener != null) {
                this.navAdapter.setLocationListener(this.locationListener);
                SdkWalkAdapt.getInstance().setOnLocationChangedListener(this.locationListener);
            }
        }
        BitmapScaler.init(context);
        if (context != null) {
            NetUtil.initNet(context.getApplicationContext());
        }
        // Process-wide statics. Every controller rewrites them, and other NavUtils code and the
        // poller read them. navIdTime set here is what getImei returns.
        NavUtils.lastTime = 0L;
        NavUtils.navIdTime = NavUtils.getDeviceId(context);
        NavUtils.deviceIdCache = NavUtils.getNetworkType(context);
        NavUtils.navId = NavUtils.getPackageName(context);
        // The search helper is created only once per instance.
        if (this.routeSearch == null) {
            this.routeSearch = new NavigationRouteSearch();
        }
        // The environment gets fixed answers: debug off, null app id and channel, timestamp 0 and
        // empty version and user agent. Only getContext returns live data.
        this.naviEnvironment = new NaviEnvironment(new NaviEnvironmentConfig() {
            @Override
            public void setTag(String str) {
            }

            @Override
            public boolean isDebugMode() {
                return false;
            }

            @Override
            public Context getContext() {
                return context.getApplicationContext();
            }

            @Override
            public String getAppId() {
                return null;
            }

            @Override
            public String getChannel() {
                return null;
            }

            @Override
            public long getTimestamp() {
                return 0L;
            }

            @Override
            public String getVersion() {
                return "";
            }

            @Override
            public String getUserAgent() {
                return "";
            }
        });
        // Adds routeChangeListener to the hub, so route reset, update and remaining-distance
        // events reach this controller.
        NavListenerHub.getInstance().addListener(this.routeChangeListener);
    }

    /**
     * Installs the route and resets all per-route state. A null route changes nothing. The flag z
     * marks an off-route replan.
     */
    public void setRoute(NaviRoute naviRoute, boolean z) {
        int i = 0;
        NavUtils.logInfo("setRoute route:" + (naviRoute == null) + " isOffRoute:" + z);
        if (naviRoute != null) {
            // A fresh route, not an off-route replan, also becomes originalRoute.
            if (!z) {
                this.originalRoute = naviRoute.getRoute();
            }
            this.currentRoute = naviRoute.getRoute();
            // Clears the list object itself, which is the same list the poller delivered in 1026.
            if (this.segments != null) {
                this.segments.clear();
            }
            this.currentSegmentIndex = 0;
            this.prePointIndex = 0;
            this.attachedLocation = null;
            this.segmentIndex = 0;
            this.trafficMapped = false;
            // Both clocks restart so time on the new route counts from now.
            this.routeStartTime = now();
            this.segmentStartTime = now();
            // Only off-route replans of a non-walking route restart polling, because
            // offRouteHandler stopped it. For example, z true with route type 1 restarts it, while
            // z true with route type 2 does not.
            if (z && GlobalNavConfig.curRoutType != 2) {
                i = 1;
            }
            if (i != 0) {
                startRouteTracking();
            }
        }
    }

    /**
     * Rebuilds a drivable route from compact passenger route data. The points are a base point
     * plus running deltas. Returns null unless there is at least one delta pair and the latitude
     * and longitude delta counts match.
     */
    public NaviRoute convertPassengerRoute(PassengerRouteData routeData) {
        RoutePoints pointsData = routeData.getRoutePoints();
        NavUtils.logInfo("parsePassengerRouteData pointsData:" + (pointsData == null));
        NaviRoute naviRoute;
        // With a mismatch, for example 10 latitude deltas and 9 longitude deltas, the point list
        // cannot be paired, so null is returned.
        if (pointsData != null && pointsData.getLatDeltaCount() > 0 && pointsData.getLatDeltaCount() == pointsData.getLngDeltaCount()) {
            ArrayList<GeoPoint> points = new ArrayList<>();
            double latitude = pointsData.getBasePoint().getLatitude();
            double longitude = pointsData.getBasePoint().getLongitude();
            // coordinates are in 1e-5 degrees, deltas in 1e-7 degrees
            points.add(NavUtils.toGeoPoint(new LatLng(latitude / 100000.0D, longitude / 100000.0D)));

            for (int i = 0; i < pointsData.getLatDeltaCount(); ++i) {
                // The deltas accumulate in base units before scaling. For example, a base latitude
                // 3990000 with delta 150 gives 3990001.5, which stores as 39.900015 degrees. The
                // result has one more point than the number of deltas.
                latitude += pointsData.getLatDelta(i) / 100.0D;
                longitude += pointsData.getLngDelta(i) / 100.0D;
                points.add(NavUtils.toGeoPoint(new LatLng(latitude / 100000.0D, longitude / 100000.0D)));
            }

            Route route = new Route();
            route.points = points;
            // A route id of 0 becomes a null id. Id checks elsewhere then reject all engine and
            // traffic events for this route.
            route.setRouteId(routeData.getRouteId() == 0L ? null : Long.toString(routeData.getRouteId()));
            route.time = routeData.getTime();
            route.type = 1;
            List<TrafficItem> trafficItems = routeData.getTrafficItems();
            // Each traffic item adds three values in order: mapped status, start index and end
            // index. For example, status 3 from 10 to 25 adds 2, 10, 25.
            if (trafficItems != null && trafficItems.size() > 0) {
                ArrayList<Integer> trafficIndexList = new ArrayList<>();

                for (int i = 0; i < trafficItems.size(); ++i) {
                    TrafficItem trafficItem = trafficItems.get(i);
                    trafficIndexList.add(Integer.valueOf(this.mapTurnStyle(trafficItem.getStatus())));
                    trafficIndexList.add(Integer.valueOf(trafficItem.getStartIndex()));
                    trafficIndexList.add(Integer.valueOf(trafficItem.getEndIndex()));
                }

                route.trafficIndexList = trafficIndexList;
            }

            // One detail spans the whole route. Its end offset is the last point index, and its
            // road info carries speed 60.
            RouteDetail routeDetail = new RouteDetail();
            routeDetail.setEndOffset(points.size() - 1);
            RoadInfo roadInfo = new RoadInfo();
            roadInfo.speed = 60;
            routeDetail.setExtraInfo(roadInfo);
            route.segments.add(routeDetail);
            naviRoute = new NaviRoute(route);
        } else {
            naviRoute = null;
        }
        return naviRoute;
    }

    /**
     * Maps status 1 to 0 and 2 to 1, statuses 3 and 4 to 2, and any other value, including 0 and
     * negatives, to 3.
     */
    private int mapTurnStyle(int status) {
        int result;
        switch (status) {
            case 1:
                result = 0;
                break;
            case 2:
                result = 1;
                break;
            case 3:
            case 4:
                result = 2;
                break;
            default:
                result = 3;
                break;
        }

        return result;
    }

    /**
     * Needs setRoute first and does nothing without a current route. Walking routes go to the walk
     * adapter without traffic polling. Other routes start a simulation on the driving adapter and
     * then polling.
     */
    public void startNavi2() {
        NavUtils.logInfo("startNavi");
        if (this.currentRoute != null) {
            if (GlobalNavConfig.curRoutType == 2) {
                SdkWalkAdapt.getInstance().startNavi(this.currentRoute, false);
            } else {
                if (this.navAdapter != null) {
                    // The second argument true is passed as given to startSimulation.
                    this.navAdapter.startSimulation(this.currentRoute, true);
                }
                startRouteTracking();
            }
            this.routeStartTime = now();
            this.segmentStartTime = now();
        }
    }

    /**
     * Stops whichever adapter matches the route type, then always stops traffic polling, even for
     * walking routes that never started it.
     */
    public void stopNavi2() {
        NavUtils.logInfo("stopNavi");
        if (GlobalNavConfig.curRoutType == 2) {
            SdkWalkAdapt.getInstance().stopNavi();
        } else if (this.navAdapter != null) {
            this.navAdapter.stopNavigation();
        }

        this.stopRouteTracking();
    }

    /**
     * Parses the current route id as a long. It returns 0 when there is no route, when the id is
     * null, or when the id is not numeric. For example, "12345" gives 12345 and "abc" gives 0.
     */
    public long getCurrentRouteId() {
        long routeId = 0L;
        if (this.currentRoute == null) {
            NavUtils.logInfo("getCurrentRouteId null");
        } else {
            try {
                routeId = Long.valueOf(this.currentRoute.getRouteId());
            } catch (Exception e) {
                NavUtils.logInfo("getCurrentRouteId exception routeId:" + this.currentRoute.getRouteId());
            }
        }
        return routeId;
    }

    /**
     * Does nothing until a TTS listener is set.
     */
    public void speakText(String text) {
        if (this.ttsListener != null) {
            String speech = text;
            if (!this.keepPauseMarker) {
                // Every occurrence is replaced. For example, "Turn left[p0]then right" becomes
                // "Turn left，then right".
                speech = text.replace("[p0]", "，");
            }

            this.ttsListener.textToSpeech(speech);
        }
    }

    /**
     * Replaces any earlier listener. Only one primary callback is held.
     */
    void setNaviCallback2(NaviCallback callback) {
        this.naviCallback = callback;
    }

    void setPositionCallback(RouteEventListener2 callback) {
        this.positionCallback = callback;
    }

    /**
     * Replaces any earlier listener. Only one external callback is held.
     */
    public void setExternalCallback(NaviCallback callback) {
        this.externalCallback = callback;
    }

    /**
     * Sets a static value, so it affects every controller.
     */
    public void setNavTag(String str) {
        NavUtils.hostName = str;
    }

    /**
     * Sets the static flag that onRemainingDistance reports and that onRouteUpdated clears, then
     * stops traffic polling. The adapters are not stopped.
     */
    public void finishNavi() {
        NavUtils.debugEnabled = true;
        this.stopRouteTracking();
    }

    /**
     * The same poller instance is restarted on each call, with the live state provider and the
     * traffic forwarder.
     */
    public void startRouteTracking() {
        if (this.routeTracker == null) {
            this.routeTracker = new TrafficPoller();
        }

        this.routeTracker.start(this.naviStateProvider, this.trafficListener);
    }

    /**
     * Safe to call before any start, because a null poller is skipped.
     */
    public void stopRouteTracking() {
        if (this.routeTracker != null) {
            this.routeTracker.stop();
        }
    }

    /**
     * Re-runs matching on the last accepted traffic list, for example after a route reset, without
     * waiting for a new poll.
     */
    public void refreshTraffic() {
        this.trafficListener.resendTraffic();
    }

    /**
     * Uptime in milliseconds, which does not jump with wall-clock changes. It is used only for the
     * route and segment start times.
     */
    final long now() {
        return SystemClock.uptimeMillis();
    }

    /**
     * A no-op if the driving adapter is missing. The walking adapter is not told.
     */
    public void setVoiceEnabled(boolean enabled) {
        if (this.navAdapter != null) {
            this.navAdapter.setVoiceEnabled(enabled);
        }
    }

    /**
     * Passes the flag to the driving adapter's setNightMode.
     */
    public void setGuideEnabled(boolean enabled) {
        if (this.navAdapter != null) {
            this.navAdapter.setNightMode(enabled);
        }
    }

    /**
     * Location updates go to the adapter that matches the current route type, so the type must be
     * set before fixes arrive.
     */
    public void updateLocation(TencentLocation location, int status, String reason) {
        if (GlobalNavConfig.curRoutType == 2) {
            SdkWalkAdapt.getInstance().onLocationChanged(location, status, reason);
        } else if (this.navAdapter != null) {
            this.navAdapter.notifyLocation(location, status, reason);
        }

        this.lastLocation = location;
    }

    /**
     * Sets the static logging flag in NavUtils. Nothing else changes.
     */
    public void setMapFollowEnabled(boolean enabled) {
        NavUtils.logEnabled = enabled;
    }

    /**
     * Builds one horizontal strip image for a lane hint. Each character of arrowType picks an
     * icon, and the matching character of flag chooses the highlight variant. Returns null on any
     * missing or mismatched input or on a drawing failure.
     */
    private Bitmap buildLaneBitmap(RouteArrow routeArrow) {
        Bitmap bitmap = null;
        if (routeArrow != null && routeArrow.arrowType != null && routeArrow.arrowType.length() != 0 && routeArrow.flag != null && routeArrow.flag.length() != 0) {
            int length = routeArrow.arrowType.length();
            // The two strings must be the same length. For example, arrowType "12" with flag "01"
            // gives lane_1.png and lane_2_highlight.png.
            if (routeArrow.flag.length() == length) {
                char[] arrowTypes = routeArrow.arrowType.toCharArray();
                char[] flags = routeArrow.flag.toCharArray();
                // Loads the background tiles first, because composeLanes sizes the strip from the
                // tile sizes this call sets.
                this.loadLaneBitmaps(this.appContext);
                // A lane whose code has no image, or whose file fails to load, leaves a null
                // entry. composeLanes draws only the background for that lane.
                Bitmap[] laneBitmaps = this.buildLaneBitmaps(arrowTypes, flags);

                // Any exception while composing, for example from a zero-sized bitmap when no
                // context was available, leaves the result null. The lane info is still sent
                // without a picture.
                try {
                    bitmap = this.composeLanes(laneBitmaps);
                } catch (Exception e) {
                }
            }
        }

        return bitmap;
    }

    /**
     * Returns one entry per lane, or null when either array is null or the lengths differ. An
     * empty pair of arrays gives an empty array.
     */
    public Bitmap[] buildLaneBitmaps(char[] arrowTypes, char[] flags) {
        Bitmap[] bitmaps = null;
        if (arrowTypes != null && flags != null) {
            int length = arrowTypes.length;
            if (flags.length == length) {
                bitmaps = new Bitmap[length];

                for (int i = 0; i < length; ++i) {
                    // Only the character '1' turns on the highlight. Any other flag character,
                    // such as '0' or '2', uses the plain image.
                    String fileName = this.laneImageName(arrowTypes[i], flags[i] == '1');
                    // Lane codes with no image give an empty name and skip asset loading.
                    if (!fileName.equals("")) {
                        bitmaps[i] = NavUtils.loadAssetBitmap(this.appContext, fileName, true);
                        if (bitmaps[i] != null) {
                            // Scaling is applied only to icons that loaded.
                            bitmaps[i] = BitmapScaler.scaleByWidth(bitmaps[i]);
                        }
                    }
                }
            }
        }

        return bitmaps;
    }

    /**
     * Maps one lane code character to an asset file name. The char values 48 to 57, which are the
     * digits '0' to '9', map to lane_0 through lane_9. Letters match in either case, and the
     * highlight flag adds the _highlight suffix. Any other character gives an empty name.
     */
    private String laneImageName(char laneCode, boolean highlight) {
        String fileName;
        if(laneCode != 48) {
            if(laneCode != 49) {
                if(laneCode != 50) {
                    if(laneCode != 51) {
                        if(laneCode != 52) {
                            if(laneCode != 53) {
                                if(laneCode != 54) {
                                    if(laneCode != 55) {
                                        if(laneCode != 56) {
                                            if(laneCode != 57) {
                                                // From here the letters follow their own table. For
                                                // example, 'a', 'q' and 'v' all give lane_a, 'g' and
                                                // 'r' give lane_0, and 'p' gives lane_p. Upper and
                                                // lower case give the same name.
                                                if(laneCode != 97 && laneCode != 65) {
                                                    if(laneCode != 98 && laneCode != 66) {
                                                        if(laneCode != 99 && laneCode != 67) {
                                                            // 'd' and 'D' are the only letters with no image and
                                                            // return an empty name.
                                                            if(laneCode != 100 && laneCode != 68) {
                                                                if(laneCode != 101 && laneCode != 69) {
                                                                    if(laneCode != 102 && laneCode != 70) {
                                                                        if(laneCode != 103 && laneCode != 71) {
                                                                            if(laneCode != 104 && laneCode != 72) {
                                                                                if(laneCode != 105 && laneCode != 73) {
                                                                                    if(laneCode != 106 && laneCode != 74) {
                                                                                        if(laneCode != 107 && laneCode != 75) {
                                                                                            if(laneCode != 108 && laneCode != 76) {
                                                                                                if(laneCode != 109 && laneCode != 77) {
                                                                                                    if(laneCode != 110 && laneCode != 78) {
                                                                                                        if(laneCode != 111 && laneCode != 79) {
                                                                                                            if(laneCode != 112 && laneCode != 80) {
                                                                                                                if(laneCode != 113 && laneCode != 81) {
                                                                                                                    if(laneCode != 114 && laneCode != 82) {
                                                                                                                        if(laneCode != 115 && laneCode != 83) {
                                                                                                                            if(laneCode != 116 && laneCode != 84) {
                                                                                                                                if(laneCode != 117 && laneCode != 85) {
                                                                                                                                    if(laneCode != 118 && laneCode != 86) {
                                                                                                                                        if(laneCode != 119 && laneCode != 87) {
                                                                                                                                            if(laneCode != 120 && laneCode != 88) {
                                                                                                                                                if(laneCode != 121 && laneCode != 89) {
                                                                                                                                                    // Any character outside the digits and letters, such
                                                                                                                                                    // as a space, ends here with an empty name.
                                                                                                                                                    if(laneCode != 122 && laneCode != 90) {
                                                                                                                                                        fileName = "";
                                                                                                                                                    } else if(highlight) {
                                                                                                                                                        fileName = "lane_1_highlight.png";
                                                                                                                                                    } else {
                                                                                                                                                        fileName = "lane_1.png";
                                                                                                                                                    }
                                                                                                                                                } else if(highlight) {
                                                                                                                                                    fileName = "lane_7_highlight.png";
                                                                                                                                                } else {
                                                                                                                                                    fileName = "lane_7.png";
                                                                                                                                                }
                                                                                                                                            } else if(highlight) {
                                                                                                                                                fileName = "lane_c_highlight.png";
                                                                                                                                            } else {
                                                                                                                                                fileName = "lane_c.png";
                                                                                                                                            }
                                                                                                                                        } else if(highlight) {
                                                                                                                                            fileName = "lane_6_highlight.png";
                                                                                                                                        } else {
                                                                                                                                            fileName = "lane_6.png";
                                                                                                                                        }
                                                                                                                                    } else if(highlight) {
                                                                                                                                        fileName = "lane_a_highlight.png";
                                                                                                                                    } else {
                                                                                                                                        fileName = "lane_a.png";
                                                                                                                                    }
                                                                                                                                } else if(highlight) {
                                                                                                                                    fileName = "lane_4_highlight.png";
                                                                                                                                } else {
                                                                                                                                    fileName = "lane_4.png";
                                                                                                                                }
                                                                                                                            } else if(highlight) {
                                                                                                                                fileName = "lane_8_highlight.png";
                                                                                                                            } else {
                                                                                                                                fileName = "lane_8.png";
                                                                                                                            }
                                                                                                                        } else if(highlight) {
                                                                                                                            fileName = "lane_3_highlight.png";
                                                                                                                        } else {
                                                                                                                            fileName = "lane_3.png";
                                                                                                                        }
                                                                                                                    } else if(highlight) {
                                                                                                                        fileName = "lane_0_highlight.png";
                                                                                                                    } else {
                                                                                                                        fileName = "lane_0.png";
                                                                                                                    }
                                                                                                                } else if(highlight) {
                                                                                                                    fileName = "lane_a_highlight.png";
                                                                                                                } else {
                                                                                                                    fileName = "lane_a.png";
                                                                                                                }
                                                                                                            } else if(highlight) {
                                                                                                                fileName = "lane_p_highlight.png";
                                                                                                            } else {
                                                                                                                fileName = "lane_p.png";
                                                                                                            }
                                                                                                        } else if(highlight) {
                                                                                                            fileName = "lane_3_highlight.png";
                                                                                                        } else {
                                                                                                            fileName = "lane_3.png";
                                                                                                        }
                                                                                                    } else if(highlight) {
                                                                                                        fileName = "lane_7_highlight.png";
                                                                                                    } else {
                                                                                                        fileName = "lane_7.png";
                                                                                                    }
                                                                                                } else if(highlight) {
                                                                                                    fileName = "lane_b_highlight.png";
                                                                                                } else {
                                                                                                    fileName = "lane_b.png";
                                                                                                }
                                                                                            } else if(highlight) {
                                                                                                fileName = "lane_6_highlight.png";
                                                                                            } else {
                                                                                                fileName = "lane_6.png";
                                                                                            }
                                                                                        } else if(highlight) {
                                                                                            fileName = "lane_9_highlight.png";
                                                                                        } else {
                                                                                            fileName = "lane_9.png";
                                                                                        }
                                                                                    } else if(highlight) {
                                                                                        fileName = "lane_2_highlight.png";
                                                                                    } else {
                                                                                        fileName = "lane_2.png";
                                                                                    }
                                                                                } else if(highlight) {
                                                                                    fileName = "lane_5_highlight.png";
                                                                                } else {
                                                                                    fileName = "lane_5.png";
                                                                                }
                                                                            } else if(highlight) {
                                                                                fileName = "lane_1_highlight.png";
                                                                            } else {
                                                                                fileName = "lane_1.png";
                                                                            }
                                                                        } else if(highlight) {
                                                                            fileName = "lane_0_highlight.png";
                                                                        } else {
                                                                            fileName = "lane_0.png";
                                                                        }
                                                                    } else if(highlight) {
                                                                        fileName = "lane_f_highlight.png";
                                                                    } else {
                                                                        fileName = "lane_f.png";
                                                                    }
                                                                } else if(highlight) {
                                                                    fileName = "lane_e_highlight.png";
                                                                } else {
                                                                    fileName = "lane_e.png";
                                                                }
                                                            } else {
                                                                fileName = "";
                                                            }
                                                        } else if(highlight) {
                                                            fileName = "lane_c_highlight.png";
                                                        } else {
                                                            fileName = "lane_c.png";
                                                        }
                                                    } else if(highlight) {
                                                        fileName = "lane_b_highlight.png";
                                                    } else {
                                                        fileName = "lane_b.png";
                                                    }
                                                } else if(highlight) {
                                                    fileName = "lane_a_highlight.png";
                                                } else {
                                                    fileName = "lane_a.png";
                                                }
                                            } else if(highlight) {
                                                fileName = "lane_9_highlight.png";
                                            } else {
                                                fileName = "lane_9.png";
                                            }
                                        } else if(highlight) {
                                            fileName = "lane_8_highlight.png";
                                        } else {
                                            fileName = "lane_8.png";
                                        }
                                    } else if(highlight) {
                                        fileName = "lane_7_highlight.png";
                                    } else {
                                        fileName = "lane_7.png";
                                    }
                                } else if(highlight) {
                                    fileName = "lane_6_highlight.png";
                                } else {
                                    fileName = "lane_6.png";
                                }
                            } else if(highlight) {
                                fileName = "lane_5_highlight.png";
                            } else {
                                fileName = "lane_5.png";
                            }
                        } else if(highlight) {
                            fileName = "lane_4_highlight.png";
                        } else {
                            fileName = "lane_4.png";
                        }
                    } else if(highlight) {
                        fileName = "lane_3_highlight.png";
                    } else {
                        fileName = "lane_3.png";
                    }
                } else if(highlight) {
                    fileName = "lane_2_highlight.png";
                } else {
                    fileName = "lane_2.png";
                }
            } else if(highlight) {
                fileName = "lane_1_highlight.png";
            } else {
                fileName = "lane_1.png";
            }
        } else if(highlight) {
            fileName = "lane_0_highlight.png";
        } else {
            fileName = "lane_0.png";
        }

        return fileName;
    }

    /**
     * Computes the tile sizes and renders the three background tiles once. The loaded flag is set
     * even when a nine-patch is missing, so a failed tile is not retried and its lanes draw
     * without a background.
     */
    private void loadLaneBitmaps(Context context) {
        if (context != null && !this.laneBitmapsLoaded) {
            // At density 2.0 the widths come out as 70 and 64 px and the height as 88 px. At
            // density 1.5 they are 53, 48 and 66 px.
            this.sideLaneWidth = this.dpToPx(context, 35.0F);
            this.middleLaneWidth = this.dpToPx(context, 32.0F);
            this.laneHeight = this.dpToPx(context, 44.0F);
            this.laneBgLeft = this.loadDrawableBitmap(context, "lane_bg_left.9.png", this.sideLaneWidth, this.laneHeight);
            this.laneBgRight = this.loadDrawableBitmap(context, "lane_bg_right.9.png", this.sideLaneWidth, this.laneHeight);
            this.laneBgMiddle = this.loadDrawableBitmap(context, "lane_bg_middle.9.png", this.middleLaneWidth, this.laneHeight);
            this.laneBitmapsLoaded = true;
        }
    }

    /**
     * Renders a nine-patch asset at a fixed size into a new ARGB_8888 bitmap. It returns null when
     * the asset does not load.
     */
    private Bitmap loadDrawableBitmap(Context context, String fileName, int width, int height) {
        Bitmap bitmap = null;
        if (fileName != null && context != null) {
            Drawable drawable = NavUtils.loadNinePatch(context, fileName);
            if (drawable != null) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
            }
        }

        return bitmap;
    }

    /**
     * Rounds by adding 0.5 before truncating. For example, 35 dp at density 1.5 is 52.5 plus 0.5,
     * which gives 53.
     */
    private int dpToPx(Context context, float dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5F);
    }

    /**
     * Lays lanes side by side. The first and last lanes use the side width, inner lanes use the
     * middle width, and all share laneHeight. An empty or null array gives null.
     */
    private Bitmap composeLanes(Bitmap[] laneBitmaps) {
        Bitmap result;
        if (laneBitmaps != null && laneBitmaps.length >= 1) {
            int count = laneBitmaps.length;
            int totalWidth = 0;
            // For example, four lanes at density 2.0 give 70 + 64 + 64 + 70 = 268 px. A single
            // lane is both first and last, so it is 70 px wide.
            for (int i = 0; i < count; i++) {
                if (i != 0 && i != count - 1) {
                    totalWidth += this.middleLaneWidth;
                } else {
                    totalWidth += this.sideLaneWidth;
                }
            }

            result = Bitmap.createBitmap(totalWidth, this.laneHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            int left = 0;
            for (int i = 0; i < count; i++) {
                // The first lane is checked before the last, so a single lane gets only the left
                // tile.
                if (i == 0) {
                    if (this.laneBgLeft != null) {
                        canvas.drawBitmap(this.laneBgLeft, left, 0.0F, null);
                    }
                } else if (i == count - 1) {
                    if (this.laneBgRight != null) {
                        canvas.drawBitmap(this.laneBgRight, left, 0.0F, null);
                    }
                } else if (this.laneBgMiddle != null) {
                    canvas.drawBitmap(this.laneBgMiddle, left, 0.0F, null);
                }

                if (laneBitmaps[i] != null) {
                    // Icons are drawn 4 px below the top edge, over the background.
                    canvas.drawBitmap(laneBitmaps[i], left, 4.0F, null);
                }
                // Advances by the same width rule used for the total, so each lane starts where
                // the previous one ended.
                if (i != 0 && i != count - 1) {
                    left += this.middleLaneWidth;
                } else {
                    left += this.sideLaneWidth;
                }
            }

            // 31 saves all canvas state flags
            canvas.save(31);
            canvas.restore();
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Converts engine points to map points. Null entries and failed conversions are skipped, so
     * the output can be shorter than the input. A null or empty input gives null.
     */
    private ArrayList<LatLng> convertPoints(ArrayList<GeoPoint> arrayList) {
        ArrayList<LatLng> arrayList2 = null;
        if (!(arrayList == null || arrayList.size() <= 0)) {
            arrayList2 = new ArrayList<>();
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                GeoPoint geoPoint = arrayList.get(i);
                if (geoPoint != null) {
                    LatLng latLng = NavUtils.toLatLng(geoPoint);
                    if (latLng != null) {
                        arrayList2.add(latLng);
                    }
                }
            }
        }
        return arrayList2;
    }

    /**
     * Installs the logger statically in NavUtils, so it applies to all controllers.
     */
    public void setLogger(NavLogger logger) {
        NavUtils.setNavLogger(logger);
    }

    /**
     * Returns the forwarder's list object itself, the last one accepted for the current route, or
     * null before any traffic was accepted.
     */
    public ArrayList<TrafficEvent> getTrafficSegments() {
        return this.trafficListener != null ? this.trafficListener.trafficSegments : null;
    }

    private void reportRouteEvent(String routeId, int eventType, boolean flag) {
    }

    /**
     * Receives traffic results from the poller. It keeps the last accepted list for resending,
     * matches it against the current route, and posts the result to the handler. It also passes
     * segment lists through.
     */
    class TrafficForwarder implements RouteEventListener {
        /**
         * Route id and events of the last accepted update. Together they are what resendTraffic
         * replays.
         */
        private String routeId;
        private ArrayList<TrafficEvent> trafficSegments = null;

        private TrafficForwarder() {
        }

        /**
         * Replays only when a route id and a non-empty list were stored before. Otherwise it does
         * nothing.
         */
        public void resendTraffic() {
            if (!StringUtils.isEmpty(this.routeId) && this.trafficSegments != null && !this.trafficSegments.isEmpty()) {
                onEventsUpdated(this.routeId, this.trafficSegments);
            }
        }

        @Override
        public void onEventsUpdated(String str, ArrayList<TrafficEvent> arrayList) {
            // Events are accepted only for the current route, and only while the car is not known
            // to be off its attach. isNotAttached is false when no car state exists yet.
            // A current route without a route id accepts no events.
            if (NavigationController.this.currentRoute != null && NavigationController.this.currentRoute.getRouteId() != null && NavigationController.this.currentRoute.getRouteId().equals(str) && !NavigationController.this.navEvents.isNotAttached()) {
                this.routeId = str;
                this.trafficSegments = arrayList;
                // Created on first use and kept. NavEventForwarder uses the same instance to remap
                // indices once trafficMapped is set.
                if (NavigationController.this.trafficCalculator == null) {
                    NavigationController.this.trafficCalculator = new RouteEventMatcher();
                }
                RouteEventMatcher.MatchResult matchEvents = NavigationController.this.trafficCalculator.matchEvents(NavigationController.this.currentRoute, arrayList);
                // The route is checked again after matching because currentRoute may have been
                // replaced in the meantime. A null result or null indices posts nothing.
                if (matchEvents != null && matchEvents.indices != null && NavigationController.this.currentRoute != null && NavigationController.this.currentRoute.getRouteId() != null && NavigationController.this.currentRoute.getRouteId().equals(str)) {
                    Message obtainMessage = NavigationController.this.eventHandler.obtainMessage();
                    obtainMessage.obj = matchEvents;
                    obtainMessage.what = 1025;
                    NavigationController.this.eventHandler.sendMessage(obtainMessage);
                }
            }
        }

        /**
         * Posts segments without any route check. The index is shifted by one so the first segment
         * arrives as 1.
         */
        @Override
        public void onSegmentsUpdated(String str, int i, ArrayList<Segment> arrayList) {
            Message obtainMessage = NavigationController.this.eventHandler.obtainMessage();
            obtainMessage.obj = arrayList;
            obtainMessage.arg1 = i + 1;
            obtainMessage.what = 1026;
            NavigationController.this.eventHandler.sendMessage(obtainMessage);
        }
    }

    /**
     * Receives navigation engine callbacks from both adapters. Most of them become a Message with
     * a fixed what code. It also keeps the last car state so that dispatchAttachedPoint can replay
     * it after traffic mapping changes the indices.
     */
    class NavEventForwarder implements NavView2 {
        private String routeId;
        /**
         * Latest attach and action info for the current route, kept for replay. lastAttachedState
         * holds only the last valid attach, and onPoint clears it when an event arrives for
         * another route.
         */
        private AttachResult carState;
        private ActionInfo eventState;
        private AttachResult lastAttachedState;

        private NavEventForwarder() {
        }

        /**
         * True only when a car state exists and is not a valid attach. Before the first point it
         * is false, which lets traffic through.
         */
        public boolean isNotAttached() {
            if (this.carState == null || this.carState.isValidAttach) {
                return false;
            }
            return true;
        }

        /**
         * Runs only when the stored route id matches the current route. It replays the last car
         * state through onPoint with the flag false, so the indices pass through the new traffic
         * mapping.
         */
        public void dispatchAttachedPoint() {
            if (!StringUtils.isEmpty(this.routeId) && NavigationController.this.currentRoute != null && this.routeId.equals(NavigationController.this.currentRoute.getRouteId())) {
                if (!(this.carState == null || this.eventState == null)) {
                    onPoint(this.routeId, this.carState, this.eventState, false);
                }
                // While the car is off its attach, position listeners also get the last valid
                // attach as a 4001 message, so they still have a point on the route.
                if ((this.carState == null || !this.carState.isValidAttach) && this.lastAttachedState != null) {
                    AttachedPoint attachedPoint = new AttachedPoint();
                    attachedPoint.attached = NavUtils.toLatLng(this.lastAttachedState.attached);
                    attachedPoint.direction = this.lastAttachedState.direction;
                    attachedPoint.isValidAttach = this.lastAttachedState.isValidAttach;
                    attachedPoint.location = NavUtils.toLatLng(this.lastAttachedState.location);
                    attachedPoint.prePointIndex = this.lastAttachedState.prePointIndex;
                    attachedPoint.segmentIndex = this.lastAttachedState.segmentIndex;
                    // The engine's confidence value is carried in the velocity field.
                    attachedPoint.velocity = this.lastAttachedState.confidence;
                    attachedPoint.orignalPrePointIndex = attachedPoint.prePointIndex;
                    // Only prePointIndex is remapped. orignalPrePointIndex keeps the engine's raw
                    // index.
                    if (NavigationController.this.trafficMapped && NavigationController.this.trafficCalculator != null) {
                        attachedPoint.prePointIndex = NavigationController.this.trafficCalculator.getSegmentIndex(attachedPoint.prePointIndex);
                    }
                    // Checked again before posting, matching the check done before the message is
                    // built.
                    if (!StringUtils.isEmpty(this.routeId) && NavigationController.this.currentRoute != null && this.routeId.equals(NavigationController.this.currentRoute.getRouteId())) {
                        Message obtainMessage = NavigationController.this.eventHandler.obtainMessage();
                        obtainMessage.obj = attachedPoint;
                        obtainMessage.what = 4001;
                        NavigationController.this.eventHandler.sendMessage(obtainMessage);
                    }
                }
            }
        }

        /**
         * Converts an engine attach and action into a CarPosition. Valid attaches are remembered
         * for fallback, and a 1001 message is posted when there is an attach.
         */
        @Override
        public void onPoint(String str, AttachResult attachResult, ActionInfo actionInfo, boolean flag) {
            // An empty or foreign route id also clears the fallback attach, so a point from an old
            // route is never replayed for the new one.
            if (StringUtils.isEmpty(str) || NavigationController.this.currentRoute == null || !str.equals(NavigationController.this.currentRoute.getRouteId())) {
                this.lastAttachedState = null;
                return;
            }
            this.routeId = str;
            this.carState = attachResult;
            this.eventState = actionInfo;
            // Only valid attaches replace the fallback. An invalid fix keeps the previous valid
            // one.
            if (attachResult != null && attachResult.isValidAttach) {
                this.lastAttachedState = attachResult;
            }
            CarPosition carPosition = new CarPosition();
            if (attachResult != null) {
                AttachedPoint attachedPoint = new AttachedPoint();
                attachedPoint.attached = NavUtils.toLatLng(attachResult.attached);
                attachedPoint.direction = attachResult.direction;
                attachedPoint.isValidAttach = attachResult.isValidAttach;
                attachedPoint.location = NavUtils.toLatLng(attachResult.location);
                attachedPoint.prePointIndex = attachResult.prePointIndex;
                attachedPoint.segmentIndex = attachResult.segmentIndex;
                attachedPoint.velocity = attachResult.confidence;
                // The raw index is kept before remapping. For example, raw 120 may be sent as a
                // smaller mapped index in prePointIndex while 120 stays here.
                attachedPoint.orignalPrePointIndex = attachedPoint.prePointIndex;
                if (NavigationController.this.trafficMapped && NavigationController.this.trafficCalculator != null) {
                    attachedPoint.prePointIndex = NavigationController.this.trafficCalculator.getSegmentIndex(attachedPoint.prePointIndex);
                }
                carPosition.attachedPoint = attachedPoint;
            }
            if (actionInfo != null) {
                EventPoint eventPoint = new EventPoint();
                eventPoint.actionLength = actionInfo.actionLength;
                eventPoint.intersection = actionInfo.flagC;
                eventPoint.pointIndex = actionInfo.pointIndex;
                eventPoint.segmentIndex = actionInfo.flagB;
                eventPoint.type = actionInfo.flagA;
                // The event point index goes through the same remapping as the attach, so both
                // refer to the same index space.
                if (NavigationController.this.trafficMapped && NavigationController.this.trafficCalculator != null) {
                    eventPoint.pointIndex = NavigationController.this.trafficCalculator.getSegmentIndex(eventPoint.pointIndex);
                }
                carPosition.eventPoint = eventPoint;
            }
            carPosition.flag = flag;
            // Without an attach nothing is posted, even when action info exists. The handler's
            // 1001 case relies on attachedPoint being set.
            if (carPosition.attachedPoint != null && !StringUtils.isEmpty(this.routeId) && NavigationController.this.currentRoute != null && this.routeId.equals(NavigationController.this.currentRoute.getRouteId())) {
                Message obtainMessage = NavigationController.this.eventHandler.obtainMessage();
                obtainMessage.obj = carPosition;
                obtainMessage.what = 1001;
                NavigationController.this.eventHandler.sendMessage(obtainMessage);
            }
        }

        /**
         * Posts 1002, which listeners receive as onRecomputeRouteStarted.
         */
        @Override
        public void start() {
            Message obtainMessage = NavigationController.this.eventHandler.obtainMessage();
            obtainMessage.what = 1002;
            NavigationController.this.eventHandler.sendMessage(obtainMessage);
        }

        /**
         * Encodes the flag as arg1 1 or 0 for message 1003, which becomes
         * onRecomputeRouteFinished.
         */
        @Override
        public void setActive(boolean z) {
            Message obtainMessage = NavigationController.this.eventHandler.obtainMessage();
            obtainMessage.arg1 = !z ? 0 : 1;
            obtainMessage.what = 1003;
            NavigationController.this.eventHandler.sendMessage(obtainMessage);
        }

        /**
         * Posts the number as arg1 with code 1004, which becomes onUpdateTurnIcon. The string
         * argument is dropped.
         */
        @Override
        public void onMessage(String str, int i) {
            Message obtainMessage = NavigationController.this.eventHandler.obtainMessage();
            obtainMessage.arg1 = i;
            obtainMessage.what = 1004;
            NavigationController.this.eventHandler.sendMessage(obtainMessage);
        }

        /**
         * Posts the second string with code 1005, which becomes onUpdateRoadSigns.
         */
        @Override
        public void onMessage(String str, String str2) {
            Message obtainMessage = NavigationController.this.eventHandler.obtainMessage();
            obtainMessage.obj = str2;
            obtainMessage.what = 1005;
            NavigationController.this.eventHandler.sendMessage(obtainMessage);
        }

        /**
         * Posts the number with code 1006, which becomes onUpdateSegmentLeftDistance.
         */
        @Override
        public void onUpdate(String str, int i) {
            Message obtainMessage = NavigationController.this.eventHandler.obtainMessage();
            obtainMessage.arg1 = i;
            obtainMessage.what = 1006;
            NavigationController.this.eventHandler.sendMessage(obtainMessage);
        }

        /**
         * Posts the number with code 1007, which becomes onUpdateRouteLeftDistance.
         */
        @Override
        public void onClose(String str, int i) {
            Message obtainMessage = NavigationController.this.eventHandler.obtainMessage();
            obtainMessage.arg1 = i;
            obtainMessage.what = 1007;
            NavigationController.this.eventHandler.sendMessage(obtainMessage);
        }

        /**
         * Posts 1008, which becomes onTurnStart.
         */
        @Override
        public void onPassPointReached(String str) {
            Message obtainMessage = NavigationController.this.eventHandler.obtainMessage();
            obtainMessage.what = 1008;
            NavigationController.this.eventHandler.sendMessage(obtainMessage);
        }

        /**
         * Posts 1009, which becomes onTurnCompleted.
         */
        @Override
        public void onPassPointLeft(String str) {
            Message obtainMessage = NavigationController.this.eventHandler.obtainMessage();
            obtainMessage.what = 1009;
            NavigationController.this.eventHandler.sendMessage(obtainMessage);
        }

        /**
         * Posts the drawable with code 1010, which becomes onShowCrossingEnlargement.
         */
        @Override
        public void showStartIcon(String str, Drawable drawable) {
            Message obtainMessage = NavigationController.this.eventHandler.obtainMessage();
            obtainMessage.obj = drawable;
            obtainMessage.what = 1010;
            NavigationController.this.eventHandler.sendMessage(obtainMessage);
        }

        /**
         * Posts 1011, which becomes onHideCrossingEnlargement.
         */
        @Override
        public void onEnterTunnel(String str) {
            Message obtainMessage = NavigationController.this.eventHandler.obtainMessage();
            obtainMessage.what = 1011;
            NavigationController.this.eventHandler.sendMessage(obtainMessage);
        }

        /**
         * Copies the lane strings, location and start index into a LaneInfo and composes the lane
         * picture before posting 1012.
         */
        @Override
        public void showMapEvent(String str, RouteArrow routeArrow) {
            LaneInfo laneInfo = new LaneInfo();
            laneInfo.flag = routeArrow.flag;
            laneInfo.lane = routeArrow.arrowType;
            laneInfo.mapPoint = NavUtils.toLatLng(routeArrow.location);
            laneInfo.startIndex = routeArrow.startIndex;
            // Composing runs on the thread that called showMapEvent, not on the handler thread.
            // The finished bitmap travels in the message.
            laneInfo.laneBitmap = NavigationController.this.buildLaneBitmap(routeArrow);
            Message obtainMessage = NavigationController.this.eventHandler.obtainMessage();
            obtainMessage.obj = laneInfo;
            obtainMessage.what = 1012;
            NavigationController.this.eventHandler.sendMessage(obtainMessage);
        }

        /**
         * Posts 1013, which becomes onHideLanePicture.
         */
        @Override
        public void onJamStart(String str) {
            Message obtainMessage = NavigationController.this.eventHandler.obtainMessage();
            obtainMessage.what = 1013;
            NavigationController.this.eventHandler.sendMessage(obtainMessage);
        }

        /**
         * Converts engine points to ElectronicEye entries and posts them all at once with code
         * 1014. Null entries are skipped.
         */
        @Override
        public void showRoutePoints(String str, ArrayList<PointInfo> arrayList) {
            ArrayList arrayList2 = new ArrayList();
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                PointInfo pointInfo = arrayList.get(i);
                if (pointInfo != null) {
                    ElectronicEye electronicEye = new ElectronicEye();
                    // The point's index is stored as eyeType and its type as speed, as the engine
                    // supplies them.
                    electronicEye.eyeType = pointInfo.index;
                    electronicEye.speed = pointInfo.type;
                    // A point without a location is dropped, so listeners never get an entry with
                    // a null map point.
                    if (pointInfo.location != null) {
                        electronicEye.mapPoint = NavUtils.toLatLng(pointInfo.location);
                        arrayList2.add(electronicEye);
                    }
                }
            }
            Message obtainMessage = NavigationController.this.eventHandler.obtainMessage();
            obtainMessage.obj = arrayList2;
            obtainMessage.what = 1014;
            NavigationController.this.eventHandler.sendMessage(obtainMessage);
        }

        /**
         * Posts 1015, which becomes onHideCamera.
         */
        @Override
        public void onLaneInfo(String str) {
            Message obtainMessage = NavigationController.this.eventHandler.obtainMessage();
            obtainMessage.what = 1015;
            NavigationController.this.eventHandler.sendMessage(obtainMessage);
        }

        /**
         * Posts the drawable with code 1018, which becomes onShowCameraEnlargement.
         */
        @Override
        public void showEndIcon(String str, Drawable drawable) {
            Message obtainMessage = NavigationController.this.eventHandler.obtainMessage();
            obtainMessage.obj = drawable;
            obtainMessage.what = 1018;
            NavigationController.this.eventHandler.sendMessage(obtainMessage);
        }

        /**
         * Posts 1019, which becomes onHideCameraEnlargement.
         */
        @Override
        public void onDestinationReached(String str) {
            Message obtainMessage = NavigationController.this.eventHandler.obtainMessage();
            obtainMessage.what = 1019;
            NavigationController.this.eventHandler.sendMessage(obtainMessage);
        }

        /**
         * Posts 1020. The handler reports arrival and then stops traffic polling.
         */
        @Override
        public void onRouteFinished(String str) {
            Message obtainMessage = NavigationController.this.eventHandler.obtainMessage();
            obtainMessage.what = 1020;
            NavigationController.this.eventHandler.sendMessage(obtainMessage);
        }

        /**
         * Encodes the flag for 1021, which becomes onGpsSwitched.
         */
        @Override
        public void setMuted(boolean z) {
            Message obtainMessage = NavigationController.this.eventHandler.obtainMessage();
            obtainMessage.arg1 = !z ? 0 : 1;
            obtainMessage.what = 1021;
            NavigationController.this.eventHandler.sendMessage(obtainMessage);
        }

        /**
         * Encodes the flag for 1022, which becomes onGpsStatusChanged.
         */
        @Override
        public void setPaused(boolean z) {
            Message obtainMessage = NavigationController.this.eventHandler.obtainMessage();
            obtainMessage.arg1 = !z ? 0 : 1;
            obtainMessage.what = 1022;
            NavigationController.this.eventHandler.sendMessage(obtainMessage);
        }

        /**
         * Posts the record with code 1024, whose name becomes onVoiceBroadcast, and returns 1 to
         * the engine right away.
         */
        @Override
        public int handleRecord(NavDataRecord navDataRecord) {
            Message obtainMessage = NavigationController.this.eventHandler.obtainMessage();
            obtainMessage.obj = navDataRecord;
            obtainMessage.what = 1024;
            NavigationController.this.eventHandler.sendMessage(obtainMessage);
            return 1;
        }

        @Override
        public void showSegment(TrafficEvent trafficEvent, int i) {
        }

        /**
         * Builds a ServicePoint from the indexed point and posts it with code 1029, even when the
         * point is null.
         */
        @Override
        public void showSpecialEvent(String str, IndexedGeoPoint indexedGeoPoint) {
            ServicePoint servicePoint = new ServicePoint();
            if (indexedGeoPoint != null) {
                servicePoint.type = indexedGeoPoint.index;
                // E6 values are divided by one million. For example, 39900000 becomes 39.9
                // degrees.
                servicePoint.latitude = ((double) indexedGeoPoint.geoPoint.getLatitudeE6()) / 1000000.0d;
                servicePoint.longitude = ((double) indexedGeoPoint.geoPoint.getLongitudeE6()) / 1000000.0d;
            }
            Message obtainMessage = NavigationController.this.eventHandler.obtainMessage();
            obtainMessage.obj = servicePoint;
            obtainMessage.what = 1029;
            NavigationController.this.eventHandler.sendMessage(obtainMessage);
        }

        /**
         * Posts 1030, which becomes onHideServiceInfo.
         */
        @Override
        public void onOverSpeedStart(String str) {
            Message obtainMessage = NavigationController.this.eventHandler.obtainMessage();
            obtainMessage.what = 1030;
            NavigationController.this.eventHandler.sendMessage(obtainMessage);
        }

        @Override
        public void showPassedPoint(String str, int i) {
        }

        /**
         * Posts the second string with code 1033, which becomes onUpdateDrivingRoadName.
         */
        @Override
        public void onUpdate(String str, String str2) {
            Message obtainMessage = NavigationController.this.eventHandler.obtainMessage();
            obtainMessage.what = 1033;
            obtainMessage.obj = str2;
            NavigationController.this.eventHandler.sendMessage(obtainMessage);
        }

        /**
         * The remaining callbacks, like showSegment and showPassedPoint above, have empty bodies.
         * They post no message, so no listener hears of them.
         */
        @Override
        public void onPoint(String str, AttachResult attachResult, boolean z) {
        }

        @Override
        public void finish() {
        }

        @Override
        public void showSpeed(int i) {
        }

        @Override
        public void onCode(int i) {
        }

        @Override
        public void showSpeedLimit(String str, int i) {
        }

        @Override
        public void showMapPoint(String str, int i, GeoPoint geoPoint) {
        }

        @Override
        public void onMessage(String str) {
        }

        @Override
        public void clearLeadingEvent(String str) {
        }

        @Override
        public void onReport(String str, int i) {
        }

        @Override
        public void onIndex(int i) {
        }

        @Override
        public void clearTrailingEvent(String str) {
        }

        @Override
        public void onLeaveTunnel(String str) {
        }

        @Override
        public void showTrafficPoint(String str, BusPacket busPacket) {
        }

        @Override
        public void showLeadingEvent(String str, BusPacket busPacket) {
        }

        @Override
        public void onCameraAlert(String str) {
        }

        @Override
        public void onOverSpeedEnd(String str) {
        }

        @Override
        public void showRoute(Route route) {
        }

        @Override
        public void onRouteReplanned(Route route) {
        }
    }
}
