/*
 * Shows one order's route to a passenger on a map. The caller registers the order with
 * setOrderInfo, serializes a request with buildOrderRouteRequest, sends it elsewhere and hands the
 * reply bytes to handleRouteResponse. A reply with a new route id goes to the NaviMapController, a
 * NavigationManager2 made in the constructor, which then holds the route. A reply with id 0, while
 * no route is held, only yields a trajectory that this class decodes into routePoints and draws as
 * its own polyline. The shown flag, toggled by showRoute and hideRoute, decides whether decoded
 * points are drawn at once.
 */
package unnamed;

import android.content.Context;

import com.didi.map.core.ErrorReporter;
import com.didi.map.core.OrderRouteProtos;
import com.didi.map.core.RouteProtos;
import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tencentmap.navisdk.navigation.Global;
import com.tencent.tencentmap.navisdk.navigation.GlobalNavConfig;
import com.tencent.tencentmap.navisdk.navigation.NavLogger;
import com.tencent.tencentmap.navisdk.navigation.Order;

import java.util.ArrayList;
import java.util.List;

public class OrderRouteManager {

    /**
     * Called only when a reply carries a new route id and NavigationManager2.setRouteData accepts
     * it; driverPoint is the first decoded trajectory point, or the controller's driver point when
     * none was decoded.
     */
    public interface RouteListener {
        public void onRouteUpdated(LatLng driverPoint, LatLng destinationPoint, LatLng wayPoint);
    }

    private Context context = null;
    private MapView mapView = null;
    private NaviMapController naviMapController = null;
    private String appKey;
    /**
     * Null until setOrderInfo gets a usable orderId; while null, showRoute refuses to show and
     * requests carry an empty id with zero bizType and scene.
     */
    private Order order = null;
    /**
     * Set by showRoute and cleared by hideRoute; a second showRoute while it is set does nothing,
     * and parseRoutePoints draws new points only while it is set.
     */
    private boolean shown = false;

    /**
     * Drawn by drawRoute from routePoints, apart from whatever the controller draws; hideRoute and
     * handleRouteResponse remove it before a new one is made.
     */
    private Polyline routePolyline = null;// 路线Polyline

    /**
     * Used only as the controller's start point in showRoute; requests send the way point and
     * destination but not this.
     */
    private LatLng originPoint = null;
    private LatLng wayPoint = null;
    private LatLng destinationPoint = null;
    private String orderToken;
    private long orderTime;// 下单时间

    /**
     * Replaced as a whole on each decode and kept through hideRoute, so the next showRoute redraws
     * the last decoded points.
     */
    private List<LatLng> routePoints = null;
    /**
     * Last location built by updateDriverLocation; getDriverPosition returns null until a reply
     * with ret 0 has been processed.
     */
    private SimpleTencentLocation driverLocation = null;

    /**
     * Both hold the last non-negative value from a reply with ret 0 and stay 0 until then.
     */
    private int remainDistance;
    private int remainTime;

    private RouteListener routeListener = null;
    private StatusListener2 routeCallback = null;

    /**
     * Sent as an empty string while null.
     */
    private String extraInfo = null;

    /**
     * Creates a NavigationManager2 as controller and sets passenger defaults: compass, traffic and
     * car icon on; navigation mode, auto focus, overview, camera and route panel off. It also
     * writes static values into Global and GlobalNavConfig, so each new instance overwrites them
     * for every other user of those classes.
     */
    public OrderRouteManager(Context context, MapView mapView, String appKey) {
        if (context == null || mapView == null) {
            ErrorReporter.getInstance().report(ErrorReporter.ErrorType.init,
                    "Passenger init context or mapView = null");
        }

        this.context = context;
        this.mapView = mapView;
        this.appKey = appKey;
        // Stores the application context, not the passed one, in the static Global.context shared
        // by the whole process.
        Global.context = this.context.getApplicationContext();
        naviMapController = new NavigationManager2(this.context);
        ((NavigationManager2)naviMapController).setNaviParam(appKey);
        naviMapController.setMapView(this.mapView);
        naviMapController.setCompassEnabled(true);
        naviMapController.setNaviModeEnabled(false);
        naviMapController.setAutoFocus(false);
        naviMapController.setOverviewEnabled(false);
        naviMapController.setCameraEnabled(false);
        naviMapController.setRoutePanelVisible(false);
        naviMapController.setTrafficEnabled(true);
        naviMapController.setCarIconVisible(true);
        GlobalNavConfig.curNaviMapMODE = 2;
        GlobalNavConfig.curRoutType = 1;
        GlobalNavConfig.isShowNaviLane = false;
        GlobalNavConfig.isShowCamera = false;
    }

    /**
     * 设置地图边距
     */
    public void setPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        naviMapController.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

     /**
     * 设置司机头像
     */
    public void setDriverIcon(BitmapDescriptor driverIconBitmapDescriptor) {

        naviMapController.setDriverIcon(driverIconBitmapDescriptor);
    }


    /**
     * 设置路况模式
     */
    public void setTrafficMode(int trafficMode) {
        naviMapController.setTrafficMode(trafficMode);
    }

    public void setRouteListener(RouteListener listener) {
        this.routeListener = listener;
    }

    /**
     * An orderId that StringUtils.isEmpty rejects is reported and ignored, keeping any earlier
     * order. bizType is kept as a decimal string, e.g. 3 becomes "3", and buildOrderRouteRequest
     * parses it back to 3. Nothing here resets shown, routePoints or the held route; the token
     * also goes to the controller.
     */
    public void setOrderInfo(String orderId, int bizType, int scene,
                             final LatLng originPoint, final LatLng wayPoint, final LatLng destinationPoint,
                             String orderToken, long orderTime) {
        if (StringUtils.isEmpty(orderId)) {
            ErrorReporter.getInstance().report(ErrorReporter.ErrorType.setOrderProperty,
                    "Passenger setOrderProperty orderId is empty");
            return;
        }
        this.order = new Order(orderId, Integer.toString(bizType), scene);
        this.orderToken = orderToken;
        this.orderTime = orderTime;
        this.originPoint = originPoint;
        this.wayPoint = wayPoint;
        this.destinationPoint = destinationPoint;
        if (naviMapController != null) {
            naviMapController.setRouteToken(orderToken);
        }
    }

    /**
     * 地图上显示路线
     */
    public void showRoute() {
        naviMapController.logMessage("Passenger show start mIsShown:" + shown);
        // Refuses when no order is set, its id or bizType is empty, or the route is already shown;
        // only the refusals while not shown go to ErrorReporter, so a repeated call while shown
        // just logs.
        if (order == null || StringUtils.isEmpty(order.orderId)
                || StringUtils.isEmpty(order.bizType) || shown) {
            if (order == null) {
                naviMapController.logMessage("Passenger show mOrder: null");
            } else {
                naviMapController.logMessage("Passenger show orderId:"
                        + order.orderId + " bizType:" + order.bizType);
            }
            if (!shown) {
                ErrorReporter.getInstance().report(ErrorReporter.ErrorType.show,
                        "Passenger show order is error");
            }
        } else {
            // Marker and start point are set first; stored trajectory points are drawn only if a
            // decode has produced any.
            naviMapController.setMarkerVisible(true);
            naviMapController.setStartPoint(originPoint);
            if (routePoints != null && routePoints.size() > 0) {
                drawRoute();
            }
            naviMapController.setFollowDriver(false);
            // Navigation starts here only if a route was accepted before this call, since route id
            // 0 means the controller holds none.
            if (naviMapController.getRouteId() != 0) {
                naviMapController.startNavigation();
            }
            // shown is set before showNavigation, so any trajectory decoded from now on is drawn
            // at once.
            shown = true;
            naviMapController.showNavigation();
        }
    }

    /**
     * 隐藏路线
     */
    public void hideRoute() {
        // Undoes showRoute: the controller display, the marker and both polylines are removed and
        // shown is cleared, but routePoints stays and clearRoute is not called.
        naviMapController.logMessage("Passenger hide start");
        naviMapController.hideNavigation();
        naviMapController.setMarkerVisible(false);
        naviMapController.clearPolyline();
        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
        }
        shown = false;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * 构建获取路线的API请求
     */
    public byte[] buildOrderRouteRequest() {
        naviMapController.logMessage("Passenger getOrderRouteRequest start");
        // A missing order gives an empty id with zero bizType and scene, and a null appKey becomes
        // empty; the controller's current route id, 0 if none, is sent along.
        OrderRouteProtos.OrderRouteRequest.Builder orderRouteRequestBuilder = OrderRouteProtos.OrderRouteRequest.newBuilder()
                .setOrderId((order == null) ? "" : order.orderId)
                .setAppKey((appKey == null) ? "" : appKey)
                .setOrderTime(orderTime)
                .setRouteId(naviMapController.getRouteId())
                .setBizType((order == null) ? 0 : Integer.valueOf(order.bizType).intValue())
                .setScene((order == null) ? 0 : order.scene)
                .setImei(Global.getImei());
        // NavConfig.enabled false asks for version "2" with a trajectory; true asks for version
        // "3" without one, matching parseRoutePoints, which decodes only when the flag is false.
        if (!NavConfig.enabled) {
            orderRouteRequestBuilder = orderRouteRequestBuilder.setVersion("2").setNeedTrajectory(true);
        } else {
            orderRouteRequestBuilder = orderRouteRequestBuilder.setVersion("3").setNeedTrajectory(false);
        }
        orderRouteRequestBuilder = orderRouteRequestBuilder
                .setTimestamp(System.currentTimeMillis());
        // Way point and destination are narrowed to float and added only when set.
        if (wayPoint != null) {
            orderRouteRequestBuilder = orderRouteRequestBuilder.setWayPoint(RouteProtos.Point.newBuilder()
                    .setLat((float) wayPoint.latitude)
                    .setLng((float) wayPoint.longitude));
        }
        if (destinationPoint != null) {
            orderRouteRequestBuilder = orderRouteRequestBuilder.setDestination(RouteProtos.Point.newBuilder()
                    .setLat((float) destinationPoint.latitude)
                    .setLng((float) destinationPoint.longitude));
        }
        orderRouteRequestBuilder = orderRouteRequestBuilder.setToken(orderToken);
        orderRouteRequestBuilder = orderRouteRequestBuilder.setLocationFrom("soso").setExtraInfo((extraInfo == null) ? "" : extraInfo);
        // Only serializes; the caller sends the bytes and passes the reply to handleRouteResponse.
        return orderRouteRequestBuilder.build().toByteArray();
    }

    /**
     * 处理获取路线的API响应
     */
    public void handleRouteResponse(byte[] payload) {
        naviMapController.logMessage("Passenger setOrderRouteResponse start");
        OrderRouteProtos.OrderRouteResponse routeResponse;
        // A null or empty payload is only reported and logged, and an unparsable one is reported
        // before returning; neither touches any state.
        if (null == payload || payload.length == 0) {
            ErrorReporter.getInstance().report(
                    ErrorReporter.ErrorType.setOrderRes,
                    "Passenger setOrderRouteResponse data is null");
            naviMapController.logMessage("Passenger setOrderRouteResponse error 1");
        } else {
            try {
                routeResponse = OrderRouteProtos.OrderRouteResponse.parseFrom(payload);
            } catch (InvalidProtocolBufferException e) {
                naviMapController.logMessage("Passenger setOrderRouteResponse error 2");
                e.printStackTrace();
                ErrorReporter.getInstance().report(ErrorReporter.ErrorType.setOrderRes,
                        "Passenger setOrderRouteResponse pb parse exception");
                return;
            }
            // Only ret 0 is processed; any other value is reported and changes nothing.
            if (routeResponse.getRet() == 0) {
                naviMapController.logMessage("Passenger setOrderRouteResponse routeid =" + routeResponse.getRouteId());
                boolean success = false;
                // Three cases by route id. If the reply has the same nonzero id as the held route,
                // nothing is redrawn and only the driver location and remaining values refresh. If
                // the reply id is 0, a trajectory is decoded only when no route is held. Any other
                // id replaces the held route below.
                if (routeResponse.getRouteId() == naviMapController.getRouteId() || routeResponse.getRouteId() == 0) {
                    if (routeResponse.getRouteId() == 0) {
                        naviMapController.logMessage("Passenger setOrderRouteResponse else route null");
                        // With a held route, a reply id of 0 keeps it untouched: held 42 and reply
                        // 0 only refresh driver location and remaining values.
                        if (naviMapController.getRouteId() == 0) {
                            if (routeResponse.getTrajectory() != null && routeResponse.getTrajectory().getBase() != null) {
                                naviMapController.logMessage("Passenger setOrderRouteResponse else draw traj.size():" + routeResponse.getTrajectory().getDlatsCount());
                                if (routePolyline != null) {
                                    routePolyline.remove();
                                    routePolyline = null;
                                }
                                parseRoutePoints(routeResponse.getTrajectory());//轨迹线
                            }
                        }
                        naviMapController.logMessage("Passenger setOrderRouteResponse error routeId:" + routeResponse.getRouteId());
                    }
                } else {
                    if (routePolyline != null) {
                        routePolyline.remove();
                        routePolyline = null;
                    }
                    if (naviMapController.getRouteId() != 0) {// 已有历史路线
                        naviMapController.clearRoute();
                    }
                    LatLng driverPoint = parseRoutePoints(routeResponse.getTrajectory());//轨迹线
                    //将响应结果传给导航管理器
                    if (naviMapController instanceof NavigationManager2) {
                        success = ((NavigationManager2) naviMapController).setRouteData(routeResponse);
                    }
                    if (success && routeListener != null) {
                        // No point is decoded when NavConfig.enabled is true or the trajectory has
                        // no base, so the controller's driver point is used.
                        if (driverPoint == null) {
                            driverPoint = naviMapController.getDriverPoint();
                        }
                        routeListener.onRouteUpdated(driverPoint,
                                naviMapController.getDestinationPoint(),
                                naviMapController.getWayPoint());
                    }
                    // success is recomputed from the controller's route id alone, replacing the
                    // setRouteData result; with id 0 the location update below runs synchronously.
                    if (naviMapController.getRouteId() != 0) {
                        naviMapController.isRouting();
                        success = true;
                    } else {
                        success = false;
                    }

                    if (routeResponse != null && routeResponse.getEventsCount() > 0 && routeCallback != null) {
                        for (int i = 0; i < routeResponse.getEventsCount(); i++) {
                            OrderRouteProtos.RouteEvent geo = routeResponse.getEvents(i);
                            // Only the first event of type 1 reaches routeCallback, then the loop
                            // stops; other types are skipped, and nothing is sent without a
                            // callback.
                            if (geo != null && geo.getType() == 1) {
                                routeCallback.onStatus(geo.getType(), geo.getData());
                                break;
                            }
                        }
                    }
                }

                // With a held route the location update runs on a RouteResponseThread after about
                // 50 ms; otherwise it runs at once on the calling thread.
                if (success) {
                    new RouteResponseThread(this, routeResponse).start();
                } else {
                    updateDriverLocation(routeResponse);
                }
                // Negative values keep the previous ones: a reply with -1 leaves the earlier
                // distance.
                if (routeResponse.getRemainDistance() >= 0) {
                    this.remainDistance = routeResponse.getRemainDistance();
                }
                if (routeResponse.getRemainTime() >= 0) {
                    this.remainTime = routeResponse.getRemainTime();
                }
            } else {
                ErrorReporter.getInstance().report(ErrorReporter.ErrorType.setOrderRes,
                        "Passenger setOrderRouteResponse pb ret!=0");
                naviMapController.logMessage("Passenger setOrderRouteResponse error 3");
            }
        }
    }

    /**
     * 更新司机在地图上的位置
     */
    void updateDriverLocation(OrderRouteProtos.OrderRouteResponse routeResponse) {

        // Runs on the calling thread or on a RouteResponseThread, depending on the branch taken in
        // handleRouteResponse.
        SimpleTencentLocation simpleLocation = new SimpleTencentLocation();
        // Without a driver point, latitude and longitude stay unset on the new location, while
        // bearing and time are still set.
        if(routeResponse.hasDriverPoint() && routeResponse.getDriverPoint()!=null) {
            double latitude = routeResponse.getDriverPoint().getLat();
            double longitude = routeResponse.getDriverPoint().getLng();
            simpleLocation.setLatitude(latitude);
            simpleLocation.setLongitude(longitude);
        }

        float bearing = (float) routeResponse.getDirection();
        simpleLocation.setBearing(bearing);
        simpleLocation.setTime(System.currentTimeMillis());
        // driverLocation is replaced only after the controller has received the location.
        naviMapController.updateLocation(simpleLocation,0, "");
        driverLocation = simpleLocation;
    }

    /**
     * 返回当前路线的ID
     */
    public long getCurrentRouteId() {
        naviMapController.logMessage("Passenger getCurrentRouteId :" + naviMapController.getRouteId());
        return naviMapController.getRouteId();
    }

    /**
     * 返回订单的场景(同setOrderInfo中传入的scene)
     */
    public int getScene() {
        // Stays 0 when no order has been set.
        int scene = 0;
        if (order != null) {
            naviMapController.logMessage("Passenger scene :" + order.scene);
            scene = order.scene;
        }
        return scene;
    }

    /**
     * 返回司机当前位置
     */
    public LatLng getDriverPosition() {
        // Returns a new LatLng copied from the cached location, or null before any reply has set
        // it.
        if (driverLocation == null) {
            return null;
        }
        naviMapController.logMessage("Passenger getCurrentDriverPosition");
        return new LatLng(driverLocation.getLatitude(), driverLocation.getLongitude());
    }

    /**
     * Decodes a delta-encoded trajectory and returns its first point, or null when nothing is
     * decoded. The base is in units of 1e-5 degree and each delta in 1e-7 degree, added
     * cumulatively: base lat 3990000 gives 39.9, and a first delta of 150 makes 3990001.5, i.e.
     * 39.900015. When NavConfig.enabled is true, routePoints keeps its old value.
     */
    private LatLng parseRoutePoints(RouteProtos.Trajectory trajectory) {
        LatLng driverPoint = null;
        if (trajectory != null && trajectory.getBase() != null) {
            if (!NavConfig.enabled) {
                routePoints = new ArrayList<LatLng>();
                double beginLat = trajectory.getBase().getLat();
                double beginLng = trajectory.getBase().getLng();
                driverPoint = new LatLng(beginLat / 100000.0, beginLng / 100000.0);
                routePoints.add(driverPoint);
                // If the delta lists differ in length, every delta is skipped and only the base
                // point is kept.
                if (trajectory.getDlatsCount() == trajectory.getDlngsCount()) {
                    for (int i = 0; i < trajectory.getDlatsCount(); i++) {
                        beginLat += trajectory.getDlats(i) / 100.0;
                        beginLng += trajectory.getDlngs(i) / 100.0;
                        routePoints.add(new LatLng(
                                beginLat / 100000.0, beginLng / 100000.0));
                    }
                }
                // Both callers in handleRouteResponse remove the previous polyline before calling,
                // so only one own polyline exists after drawing.
                if (shown) {
                    drawRoute();
                }
            }
        }
        return driverPoint;
    }

    /**
     * Needs non-null routePoints, which both callers check or have just filled; nothing is drawn
     * while the map view or its map is missing.
     */
    private void drawRoute() {
        if (mapView != null && mapView.getMap() != null) {
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.addAll(routePoints);
            routePolyline = mapView.getMap().addPolyline(polylineOptions);
            routePolyline.setColors(new int[]{0}, new int[]{routePoints.size() - 1});
            routePolyline.setArrow(true);
        }
    }

    /**
     * 资源释放
     */
    public void destroy2() {
        naviMapController.logMessage("Passenger destroy()");
        // hideRoute leaves the controller's route in place, so clearRoute follows to drop it as
        // well.
        hideRoute();
        naviMapController.clearRoute();
    }

    /**
     * 获取剩余距离
     */
    public int getRemainDistance() {
        return remainDistance;
    }

    /**
     * 获取剩余时间
     */
    public int getRemainTime() {
        return remainTime;
    }

    /**
     * 获取司机Marker
     */
    public Marker getDriverMarker() {
        return naviMapController.getDriverMarker();
    }

    /**
     * 将地图设置为当前订单路线最合适的缩放状态，无路线时缩放到司机
     */
    @Deprecated
    public void zoomToNaviRoute2() {
        naviMapController.logMessage("Passenger zoomToNaviRoute()");
        // Zooms to the held route, or to the driver when the route id is 0.
        if (getCurrentRouteId() != 0) {
            naviMapController.zoomToRoute();
        } else {
            naviMapController.zoomToDriver();
        }
    }

    /**
     * 将地图按自定义经纬度点集设置为最合适的缩放状态
     *
     * @param points 经纬度点集
     */
    public void zoomToPoints(List<LatLng> points) {
        naviMapController.logMessage("Passenger zoomToNaviRoute(points)");
        naviMapController.zoomToPoints(points);
    }

    public void setZoomPoints(List<LatLng> points) {
        // A null list is logged as size 0 and still passed to the controller.
        naviMapController.logMessage("Passenger setZoomPoints " + (points == null ? 0 : points.size()));
        naviMapController.setZoomPoints(points);
    }

    public void setLogger(NavLogger logger) {
        naviMapController.setLogger(logger);
    }

    /**
     * Receives the first type-1 event of each reply that carries a new route id.
     */
    public void setRouteCallback(StatusListener2 routeCallback) {
        this.routeCallback = routeCallback;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

}
