/*
 * Keeps the navigation store in step with trip updates from an order. It builds route data from
 * the current location and the stations, counts passengers boarding and alighting at a station,
 * and reacts to waiting, on-the-way, cancel and finish states. Almost every method reads and
 * writes the NaviStore singleton, so results depend on what earlier calls left there, such as the
 * stored route data, the counts in the navigation config and the paused and initialized flags. The
 * waiting and on-the-way handlers lock the class and hand off to private helpers that drive
 * NaviUiManager, NaviRouteController, NaviToast and a delayed message handler.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.didichuxing.sofa.navi.biz.tools.DiWalkParamException;
import com.didichuxing.sofa.store.trip.model.Station;
import com.didichuxing.sofa.store.trip.model.Trip;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class OrderRouteUtil {

    /**
     * 解析站信息，查询定位，初始化路线信息导航
     */
    public static RouteData buildRouteInfo(List<Station> stations, Context context) {

        // 获取当前路线
        RouteData rd = NaviStore.getInstance().getRouteData();

        // Starts from the stored route, so an earlier station list stays available as the fallback
        // in applyStations.
        if (rd == null) {
            rd = new RouteData();
        }

        // 查询当前位置
        TencentLocation location = NaviStore.getInstance().getCurrentLocation();
        // Without a location no origin can be set, so instead of building a route the method asks
        // for another attempt through the delayed handler.
        if (location != null) {
            // 当前定位信息不为空
            AppLog.error("TRIPNAV", "--司机端log：获取定位信息 != null");
            rd.setLocation(location);
            rd.setOrigin(new LatLng(location.getLatitude(), location.getLongitude()));// 设置原点位置
            NaviStore.getInstance().setMapFollowing(false);// 不跟随
            // Target equals origin here, and applyStations copies the target into the destination,
            // so the destination becomes the current location.
            rd.setTarget(rd.getOrigin());//设置终点位置

            // 取站的信息
            if (applyStations(stations, rd)) {
                AppLog.error("TRIPNAV", "--司机端log：获取站点信息成功");
                // Clearing off-route undoes the flag that a previous failed attempt sets below.
                NaviStore.getInstance().setOffRoute(false);
                // applyStations stored rd in NaviStore, so this re-read returns that stored route;
                // get(0) cannot fail because success requires at least one station.
                rd = NaviStore.getInstance().getRouteData();
                //记录订单第一个站信息
                DeviceLogHelper.logLocation(rd.getOrigin().latitude, rd.getOrigin().longitude,
                    rd.getLastPosition().latitude, rd.getLastPosition().longitude,
                    rd.getStations().get(0).getAddress());
                return rd;
            } else {
                try {
                    rd.setStations(null);
                    AppLog.error("TRIPNAV", "--司机端log：重新尝试获取站点信息...");
                    ToastUtils.show(context, "获取站点信息...", 0);
                    // The throw is caught right below, so this branch always ends by flagging
                    // off-route and, when a handler exists, posting message code 5 after 1000 ms.
                    throw new DiWalkParamException("Exception:getStations() == null");
                } catch (DiWalkParamException e) {
                    NaviStore.getInstance().setOffRoute(true);
                    if (NaviStore.getInstance().getVoiceSettings() != null) {
                        NaviStore.getInstance().getVoiceSettings().sendEmptyMessageDelayed(5, 1000);
                    } else {
                        AppLog.error("TRIPNAV", "--司机端log：发送延迟消息时 handler ==null");
                    }
                }
            }
        } else {
            try {
                AppLog.error("TRIPNAV", "--司机端log：获取定位信息 == null");
                rd.setOrigin(null);
                AppLog.error("TRIPNAV", "--司机端log：重新尝试获取当前位置...");
                ToastUtils.show(context, "获取当前位置...", 0);
                // Also caught immediately: the map switches to following and message code 3 is
                // posted after 2000 ms, while the returned route keeps a null origin.
                throw new DiWalkParamException("Exception:myLocation() == null");
            } catch (DiWalkParamException e) {
                NaviStore.getInstance().setMapFollowing(true);
                if (NaviStore.getInstance().getVoiceSettings() != null) {
                    NaviStore.getInstance().getVoiceSettings().sendEmptyMessageDelayed(3, 2000);
                } else {
                    AppLog.error("TRIPNAV", "--司机端log：发送延迟消息时 handler ==null");
                }
            }
        }
        // Both failure branches end here, so the caller gets the unstored rd rather than null.
        return rd;
    }

    /**
     * 添加站信息到路线中
     */
    private static boolean applyStations(List<Station> stations, RouteData rd) {

        // 站信息为空时，取路线中已有的站信息
        if (stations == null || stations.size() <= 0) {
            // With no incoming stations the stored list is reused; for example, a null argument
            // plus two stored stations still rebuilds the route from those two.
            if (rd == null) {
                return false;
            }
            if (rd.getStations() != null) {
                stations = rd.getStations();
            }
        }

        if (stations != null && stations.size() > 0) {
            // 将站信息放入到路线中
            rd.setStations(stations);// 设置站
            List<LatLng> ps = new ArrayList<>();
            for (Station sv : stations) {
                ps.add(new LatLng(sv.getLatitude(), sv.getLongitude()));// 站坐标
            }
            if (ps.size() <= 0) {
                return false;
            }
            rd.setRoute(ps);// 设置站路线
            // The route keeps station order: the first station becomes the last position and the
            // final station becomes current, so with one station both are the same point.
            rd.setLastPosition(ps.get(0));// 第一个站坐标
            rd.setDestination(rd.getTarget());//设置当前站的终点坐标
            rd.setCurrent(ps.get(ps.size() - 1));// 最后一个站坐标
            // 本地保存路线
            NaviStore.getInstance().setRouteData(rd);
            return true;
        }

        // Reached when both lists are empty or missing, so nothing is stored.
        return false;
    }

    /**
     * 判断第一个站是否改变
     */
    public static boolean isFirstStationChanged(Trip trip, Station station) {
        // No stored route, a missing or empty station list, or a null first entry all count as
        // changed; only an equal id returns false.
        RouteData rd = NaviStore.getInstance().getRouteData();
        if (rd == null) {
            return true;
        }

        if (rd.getStations() != null) {
            if (rd.getStations().size() > 0) {
                Station currentStation;
                currentStation = rd.getStations().get(0);
                if (currentStation == null) {
                    return true;
                }
                if (currentStation.getId() == station.getId()) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        return true;
    }

    /**
     * 解析订单站点的上下车人数信息，不一致则提示
     *
     * @param trip    订单详情
     * @param station 站点
     */
    private static boolean checkPassengerCountChanged(boolean isFirstStop, Trip trip,
        Station station) {
        // Becomes true whenever either count differs, even when only the alighting count moved and
        // no toast was shown.
        boolean isShowingToast = false;
        NaviConfig nc = NaviStore.getInstance().getNavigationConfig();
        if (nc == null) {
            AppLog.error("TRIPNAV",
                "--司机端log：订单状态：在行程中 ON_THE_WAY parsingTripForPassengersChanging 方法异常");
            return isShowingToast;
        }
        // The previous counts come from the config last saved by updatePassengerCounts; this
        // method compares but never saves, so onOnTheWay calls getPassengerSummary afterwards to
        // store the new counts.
        int upCount = nc.getUpCount();
        int downCount = nc.getDownCount();

        // 计算站点的上下车人数信息
        NaviConfig current = countPassengers(trip, station);

        // 新的数量
        int currUp = current.getUpCount();// 上车人数
        int currDown = current.getDownCount();// 下车人数
        AppLog.error("TRIPNAV",
            "--司机端log：订单状态：在行程中 ON_THE_WAY 上车人数：" + upCount + " - " + currUp);

        // Only the boarding count picks the toast: stored 2 up and now 3 up at a first stop shows
        // showBoardingUp, while 3 falling to 2 at a later stop shows showAlightingDown.
        if (currUp != upCount || currDown != downCount) {
            // 上下车人数改变，显示提示
            if (currUp > upCount) {
                // 加客
                if (isFirstStop) {
                    NaviToast.showBoardingUp();
                } else {
                    NaviToast.showBoardingDown();
                }
            } else if (currUp < upCount) {
                // 减客
                if (isFirstStop) {
                    NaviToast.showAlightingUp();
                } else {
                    NaviToast.showAlightingDown();
                }
            }


            isShowingToast = true;
        }

        return isShowingToast;
    }

    /**
     * 重置订单状态
     */
    public static void resetOrderStatus() {
        AppLog.error("TRIPNAV", "--司机端log：订单状态：订单 UNKNOW");
        // Performs the same three store writes as finishOrder.
        NaviStore.getInstance().setRetryCount(0);
        NaviStore.getInstance().setRouteInfo(null);
        NaviStore.getInstance().setMuted(false);
    }

    /**
     * 订单取消
     */
    public static void cancelOrder() {
        // Holding the class lock makes the debounce check and the dispatch one step, so two
        // concurrent cancels cannot both pass isRecentlyCancelled.
        synchronized (OrderRouteUtil.class) {
            AppLog.error("TRIPNAV",
                "--司机端log：订单状态：订单司机取消 CANCELED");
            //判断1秒内是否重复取消
            if (isRecentlyCancelled()) {
                AppLog.error("TRIPNAV",
                    "--司机端log：订单状态：订单司机取消 CANCELED --并发拦截");
            } else {
                sendCancelStatus(true, false);
                NaviStore.getInstance().setMuted(false);
            }
        }
    }

    /**
     * 判断1秒内是否重复取消
     */
    private static boolean isRecentlyCancelled() {
        long now = System.currentTimeMillis();
        // A blocked call leaves the timestamp unchanged: after an accepted cancel at 5000 ms, one
        // at 5800 is blocked and one at 6200 passes because 1200 exceeds 1000.
        if (now - NaviStore.getInstance().getLastVoiceTime() <= 1000) {
            return true;
        } else {
            NaviStore.getInstance().setLastVoiceTime(now);
            return false;
        }
    }

    /**
     * 订单全部取消
     */
    public static synchronized void cancelAllOrders() {
        synchronized (OrderRouteUtil.class) {
            // Passenger-side cancellation skips the one-second debounce that cancelOrder applies.
            AppLog.error("TRIPNAV",
                "--司机端log：订单状态：订单乘客取消 ALL_CANCELED");
            sendCancelStatus(false, true);
        }
    }

    /**
     * 发送订单取消状态
     */
    private static synchronized void sendCancelStatus(boolean isCancel, boolean isPassengerCancel) {
        // Does nothing while traffic is enabled; otherwise it marks the trip deviated and asks the
        // UI to finish it with code 2 and the two cancel flags.
        if (!NaviStore.getInstance().isTrafficEnabled()) {
            NaviStore.getInstance().setDeviated(true);
            NaviUiManager.getInstance().finishTrip(2, isCancel,
                isPassengerCancel, null);
        }
    }

    /**
     * 订单结束
     */
    public static synchronized void finishOrder() {
        synchronized (OrderRouteUtil.class) {
            AppLog.error("TRIPNAV", "--司机端log：订单状态：订单结束 FINISHED");
            NaviStore.getInstance().setRetryCount(0);
            NaviStore.getInstance().setRouteInfo(null);
            NaviStore.getInstance().setMuted(false);
        }
    }

    /**
     * 订单等待乘客上车
     */
    public static synchronized void onWaiting(Trip trip, List<Station> stations,
        MapManager mapManager) {
        AppLog.error("TRIPNAV", "--司机端log：订单状态：等待乘客 WAITING");
        // A null or empty station list leaves the state untouched and shows nothing.
        if (null != stations && stations.size() > 0) {
            NaviUiManager.getInstance().setTitle("行程中");
            NaviUiManager.getInstance().showLoadingIfNotStarted();

            AppLog.error("TRIPNAV",
                "--司机端log：订单状态：等待乘客 WAITING 接口站信息 不为 null ");
            // Once arrival is flagged, waiting updates stop entirely.
            if (!NaviStore.getInstance().isArrived()) {
                // 未到达目的地，才执行等待时间逻辑

                if (!NaviStore.getInstance().isRecalculating()) {
                    // 更新等待状态
                    WaitingOrderHelper.onWaitingStatusUpdate(trip.getServiceTime(),
                        trip.getFrozenTime());
                }

                // 获取乘客信息
                AppLog.error("TRIPNAV",
                    "--司机端log：订单状态：等待乘客 WAITING 获取乘客信息");
                // The record holds the counts at the trip's current station: index is the boarding
                // count and count is the alighting count.
                RouteInfo passengerRecordEntity = buildPassengerRecord(trip, stations);
                if (null == passengerRecordEntity) {
                    AppLog.error("TRIPNAV",
                        "--司机端log：订单状态：等待乘客 WAITING 获取乘客信息出错 passengerRecordEntity==null");
                    // 如果获取乘客信息失败，直接返回
                } else {
                    AppLog.error("TRIPNAV",
                        "--司机端log：订单状态：等待乘客 WAITING 展示等待栏 isShowingWait="
                            + NaviStore.getInstance().isPaused());
                    // The helpers below may clear the paused flag, which is why the flag is read
                    // again afterwards so the same call can apply the new record;
                    // updateWaitingBarTime runs first, so if both helpers fire, initialized ends
                    // true.
                    if (NaviStore.getInstance().isPaused()) {
                        // 更新等待栏的时间
                        updateWaitingBarTime(trip);
                        // 判断路线index是否改变
                        checkRouteIndexChanged(passengerRecordEntity);
                        //判断站是否更换
                        updateStationsIfChanged(stations);
                    }

                    AppLog.error("TRIPNAV",
                        "--司机端log：订单状态：等待乘客 WAITING 展示等待栏 isShowingWait2="
                            + NaviStore.getInstance().isPaused());
                    // The retry count is the left stamp minus the service time, truncated to int;
                    // for example, 600 and 120 give 480.
                    if (!NaviStore.getInstance().isPaused()) {
                        //将当前的路线的信息设置到当前订单中
                        NaviStore.getInstance().setRouteName(trip.getId());
                        //将等待时间设置到当前的订单中
                        NaviStore.getInstance()
                            .setRetryCount((int) (trip.getLeftStampTime() - trip.getServiceTime()));
                        // Remembering this stamp lets updateWaitingBarTime skip repeats of the
                        // same value.
                        NaviStore.getInstance().setLastUpdateTime(trip.getLeftStampTime());

                        // 已抵达且上下车人数均为0时，等待时间置0
                        if (NaviStore.getInstance().isReachedDestination()
                            && passengerRecordEntity.getIndex() == 0
                            && passengerRecordEntity.getCount() == 0) {
                            // With nobody boarding or alighting after the destination is reached,
                            // there is nothing left to wait for.
                            NaviStore.getInstance().setRetryCount(0);
                        }
                        applyRouteInfo(passengerRecordEntity);

                        // 更新站
                        if (!NaviStore.getInstance().isOverview()) {
                            // In overview mode the controller is not updated, but the list is
                            // still saved below as the comparison base for
                            // updateStationsIfChanged.
                            NaviRouteController.getInstance().updateStations(stations);
                        }
                        RouteViewStore.getInstance().setOldStations(stations);
                    }
                }
            }
        }
    }

    private static void updateStationsIfChanged(List<Station> stations) {

        // 上次保存的站信息
        List<Station> oldStations = RouteViewStore.getInstance().getOldStations();
        // There is nothing to compare against until onWaiting has saved a list once.
        if (oldStations == null || oldStations.size() == 0) {
            return;
        }

        if (stations == null || stations.size() == 0) {
            return;
        }

        Station oldFirstStation = oldStations.get(0);

        Station newFirstStation = stations.get(0);

        // Only the first station's id is compared, so changes further down the list are not
        // pushed.
        if (oldFirstStation.getId() != newFirstStation.getId()) {
            // 第一站发生了改变，则更新站
            RouteViewStore.getInstance().setOldStations(stations);
            NaviRouteController.getInstance().updateStations(stations);

        }

    }

    /**
     * Acts once per new stamp: leftStampTime must be positive, differ from the last stored stamp
     * and cover the service time; for example, 600 against 120 passes while 100 against 120 does
     * not.
     */
    private static void updateWaitingBarTime(Trip trip) {
        //剩余时间大于0且与上次更新的时间不同，
        //并且剩余时间减去服务时间大于等于0
        if (trip.getLeftStampTime() > 0
            && trip.getLeftStampTime() != NaviStore.getInstance().getLastUpdateTime()) {

            if ((int) (trip.getLeftStampTime() - trip.getServiceTime()) >= 0) {
                // Clearing paused lets onWaiting apply the record in the same call, and setting
                // initialized false keeps applyRouteInfo from reporting it.
                AppLog.error("TRIPNAV",
                    "--司机端log：订单状态：等待乘客 WAITING 展示等待栏 指令栏时间更新");
                //当前指令状态设置成等待栏状态
                NaviStore.getInstance().setWaitingForRoute(true);
                //设置当前不需要初始化
                NaviStore.getInstance().setInitialized(false);
                //设置当前不是暂停状态
                NaviStore.getInstance().setPaused(false);
                //重置路线段
                NaviStore.getInstance().setRouteSegment(0);
            }
        }

    }

    /**
     * Acts only when a record was stored before and its boarding count differs: a rise, such as
     * stored 1 and new 3, shows showBoardingDown, and a drop shows showAlightingDown.
     */
    private static void checkRouteIndexChanged(RouteInfo passengerRecordEntity) {
        RouteInfo eta = NaviStore.getInstance().getRouteInfo();
        if (eta != null && eta.getIndex() != passengerRecordEntity.getIndex()) {
            if (eta.getIndex() != passengerRecordEntity.getIndex()) {
                if (passengerRecordEntity.getIndex() - eta.getIndex() > 0) {
                    NaviToast.showBoardingDown();
                } else {
                    NaviToast.showAlightingDown();
                }
            }
            // 重置等待栏状态
            NaviStore.getInstance().setWaitingForRoute(true);
            // Unlike updateWaitingBarTime, this sets initialized true, so the following
            // applyRouteInfo also reports the record.
            NaviStore.getInstance().setInitialized(true);
            NaviStore.getInstance().setPaused(false);
            NaviStore.getInstance().setRouteSegment(0);

        }

    }

    /**
     * 订单在路上
     */
    public static synchronized void onOnTheWay(Trip trip, List<Station> stations,
        MapManager mapManager) {
        AppLog.error("TRIPNAV", "--司机端log：订单状态：在行程中 ON_THE_WAY");
        if (null != stations && stations.size() > 0) {
            AppLog.error("TRIPNAV",
                "--司机端log：订单状态：在行程中 ON_THE_WAY 接口站信息 不为 null ");

            // While muted, on-the-way updates are ignored; otherwise the waiting retry count and
            // the stored record are cleared before anything else.
            if (NaviStore.getInstance().isMuted()) {
                return;
            } else {
                NaviStore.getInstance().setRetryCount(0);
                NaviStore.getInstance().setRouteInfo(null);
            }

            //未开始导航时显示加载
            if (!NaviStore.getInstance().isStarted()) {
                NaviUiManager.getInstance().showLoadingIfNotStarted();
            }
            //当前不在等待路途状态
            NaviStore.getInstance().setWaitingForRoute(false);
            //设置当前订单的站信息
            NaviStore.getInstance().setStations(stations);
            //将当前的路线的信息设置到当前订单中
            NaviStore.getInstance().setRouteName(trip.getId());
            // There are three paths: zero remaining distance plans a fresh route, navigation that
            // has not started plans a waypoint route, and running navigation only checks for
            // changes; the first two also save fresh counts.
            int remainingDistance = NaviStore.getInstance().getRemainingDistance();
            if (remainingDistance == 0) {
                // 更新上下车人数
                refreshPassengerInfo(trip, stations);
                NaviRouteController.getInstance().planRoute(stations);
            } else {
                // 判断是否已经开始导航了
                if (!NaviStore.getInstance().isStarted()) {
                    AppLog.error("TRIPNAV",
                        "--司机端log：订单状态：在行程中 ON_THE_WAY  - 途经点导航");
                    // 更新上下车人数
                    refreshPassengerInfo(trip, stations);
                    NaviRouteController.getInstance().planWaypointRoute(stations);
                } else {
                    // Computed before checkPassengerCountChanged and passed as its first-stop
                    // flag, so a changed first station picks the Up toasts.
                    boolean isReStartNavi = isFirstStationChanged(trip, stations.get(0));
                    // 获取上下车人数信息
                    boolean passengerCountChanged = checkPassengerCountChanged(isReStartNavi, trip,
                        stations.get(0));
                    AppLog.error("TRIPNAV",
                        "--司机端log：订单状态：在行程中 ON_THE_WAY - 上下车人数是否改变="
                            + passengerCountChanged);
                    if (passengerCountChanged) {
                        // This also saves the new config, so the next comparison starts from these
                        // counts.
                        String tempPassenger = getPassengerSummary(trip, stations);
                        NaviUiManager.getInstance().getTripInfoView().setPassengerInfoOnTheWay(tempPassenger);
                    }

                    AppLog.error("TRIPNAV",
                        "--司机端log：订单状态：在行程中 ON_THE_WAY  - 是否需要重新导航 -isReStartNavi="
                            + isReStartNavi);
                    //第一个站发生变化时
                    if (isReStartNavi) {
                        // 需要提示路线发生变化
                        boolean isNew = isFirstStationMissing(stations,
                            NaviStore.getInstance().getRouteData());
                        // isNew is true only when the old first station is gone from the new list.
                        NaviToast.showRouteChangedTip(isNew);
                        NaviUiManager.getInstance().showItineraryChanged();

                        if (mapManager != null) {
                            // remove current markers
                            mapManager.clearMarkers();

                        }
                        // 更新模拟导航标志
                        NaviStore.getInstance().setSimulating(true);
                        // 延迟发送站更新消息
                        OrderRouteUtil.scheduleStationMessage(stations);
                    }
                }
            }
        } else {
            // Reached when the station list is null or empty.
            ToastUtils.show(ContextProvider.get(Application.class), "订单接口异常，导航失败！",
                0);
            AppLog.error("TRIPNAV",
                "--司机端log：订单状态：在行程中 ON_THE_WAY 接口站信息异常--站为null");
        }
    }

    /**
     * 添加乘客信息
     */
    public static void applyRouteInfo(RouteInfo passengerRecordEntity) {
        //将路线的条件信息设置
        NaviStore.getInstance().setRouteInfo(passengerRecordEntity);
        //判断是否初始化完成
        if (NaviStore.getInstance().isInitialized()) {
            // Reports only while initialized is set; checkRouteIndexChanged sets that flag and
            // updateWaitingBarTime clears it.
            NaviEventReporter.getInstance()
                .reportRouteInfo(NaviStore.getInstance().getRouteInfo());
        }
        // 准备等待栏
        NaviUiManager.getInstance().prepareWaitingBar();
    }

    /**
     * 刷新乘客信息
     */
    private static void refreshPassengerInfo(Trip trip, List<Station> stations) {
        // Saves the counts for the first station and turns simulation off, which onOnTheWay turns
        // back on when the first station changes.
        updatePassengerCounts(trip, stations);
        // 停止模拟导航
        NaviStore.getInstance().setSimulating(false);
    }

    /**
     * 更新上下车人数信息
     *
     * @param trip     订单详情
     * @param stations 站点
     */
    private static NaviConfig updatePassengerCounts(Trip trip, List<Station> stations) {
        // Counts are taken for the first station only, and the result replaces the stored config
        // that checkPassengerCountChanged compares against.
        NaviConfig current = countPassengers(trip, stations.get(0));// 将其设置到导航统计中
        NaviStore.getInstance().setNavigationConfig(current);

        return current;
    }

    /**
     * 计算乘客上下车人数信息
     *
     * @param trip    订单详情
     * @param station 站点
     */
    private static NaviConfig countPassengers(Trip trip, Station station) {
        //获取当前的乘客的上下车信息
        OrderSegment[] segments = trip.getPassengers();
        NaviConfig n = new NaviConfig();
        // Every segment's start and end station ids are matched against this id.
        n.setStationId(station.getId());// 站ID
        n.setStationAddress(station.getAddress());// 站名称
        List<OrderSegment> ups = new ArrayList<>();// 上车人数数量
        List<OrderSegment> downs = new ArrayList<>();// 下车人数数量
        // Each segment adds itself once per passenger: a boarding segment of count 3 starting here
        // gives 3 ups, and a segment ending here adds downs whether boarding or not; a count of
        // zero or less adds nothing.
        for (OrderSegment s : segments) {
            Station startStation = s.getStartStation();//上车的站信息
            Station endStation = s.getEndStation();//下车的站信息
            int count = s.getCount();
            //上车站是当前站且处于上车状态，则按人数计入上车
            if (startStation.getId() == n.getStationId()) {
                if (s.isBoarding()) {
                    for (int i = 1; i <= count; i++) {
                        ups.add(s);
                    }
                }
            }
            //下车站是当前站，则按人数计入下车
            if (endStation.getId() == n.getStationId()) {
                for (int i = 1; i <= count; i++) {
                    downs.add(s);
                }
            }
        }
        //将乘客的上下车信息设置到导航统计中
        n.setUpSegments(ups);
        n.setDownSegments(downs);
        n.setUpCount(ups.size());
        n.setDownCount(downs.size());
        return n;
    }

    /**
     * 延迟发送站更新消息
     *
     * @param stations 站信息
     */
    public static void scheduleStationMessage(List<Station> stations) {
        // A missing old handler is only logged; either way, a new handler carrying these stations
        // replaces it before message code 4 is posted 2000 ms later.
        if (NaviStore.getInstance().getVoiceSettings() == null) {
            AppLog.error("TRIPNAV", "--司机端log：发送延迟消息时0 handler ==null");
        }
        NaviStore.getInstance().setVoiceSettings(new NaviMessageHandler(stations));
        NaviStore.getInstance().getVoiceSettings().sendEmptyMessageDelayed(4, 2 * 1000);
    }

    /**
     * 获取乘客上下车信息，格式：x下 y上
     */
    public static String getPassengerInfo() {
        NaviConfig config = NaviStore.getInstance().getNavigationConfig();
        StringBuilder passengerInfo = new StringBuilder();
        passengerInfo.append("");
        // Returns an empty string without a config; otherwise 1 down and 2 up gives "1下 2上 " with
        // a trailing space, unlike getPassengerSummary.
        if (config == null) {
            return passengerInfo.toString();
        }
        passengerInfo.append(config.getDownCount() + "下" + " ");
        passengerInfo.append(config.getUpCount() + "上" + " ");

        AppLog.error("TRIPNAV",
            "--司机端log：上下车人的信息1 " + passengerInfo.toString());
        return passengerInfo.toString();
    }

    /**
     * 更新上下车人数并获取乘客上下车信息，格式：x下 y上
     */
    public static String getPassengerSummary(Trip trip, List<Station> stations) {
        // Stores the fresh counts first, then formats them without a trailing space, for example
        // "1下 2上".
        NaviConfig config = updatePassengerCounts(trip, stations);

        StringBuilder tempPassengerContent = new StringBuilder();
        tempPassengerContent.append(config.getDownCount() + "下" + " ");
        tempPassengerContent.append(config.getUpCount() + "上");

        AppLog.error("TRIPNAV",
            "--司机端log：上下车人的信息2 " + tempPassengerContent.toString());
        return tempPassengerContent.toString();
    }

    /**
     * 判断原有的第一个站是否不在新的列表中
     */
    public static boolean isFirstStationMissing(List<Station> stations, RouteData rd) {
        // False when nothing is stored or the stored list is empty; true only when the stored
        // first station's id appears nowhere in the new list, for example stored first id 7
        // against new ids 8 and 9.
        if (rd == null) {
            return false;
        }

        if (rd.getStations() == null) {
            return false;
        }

        if (rd.getStations().size() > 0) {
            Station currentStation;
            currentStation = rd.getStations().get(0);

            int currentId = currentStation.getId();// 当前第一个站的id
            for (Station s : stations) {
                if (s.getId() == currentId) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * 返回乘客数量信息
     *
     * @param trip     订单详情
     * @param stations 站
     */
    public static RouteInfo buildPassengerRecord(Trip trip, List<Station> stations) {
        RouteInfo result = null;
        //获取当前站点
        Station station = trip.getCurrentStation();
        //获取当前的站信息的ID
        int stationId = (station == null) ? -1 : station.getId();// 站id
        // A missing current station maps to -1 and returns null, and a station whose id really is
        // -1 returns null as well.
        if (stationId == -1) {
            return null;
        }
        //初始化路线的条件信息类
        result = new RouteInfo();// 站记录对象
        result.setCode(stationId);// 设置站ID
        result.setName(station.getAddress());// 设置地址信息到站对象
        // The title comes from the first listed station while the counts use the trip's current
        // station, so the two can name different stops.
        result.setTitle(stations.get(0).getAddress());// 第一个站的地址
        //获取乘客的订单流信息
        OrderSegment[] segments = trip.getPassengers();
        List<OrderSegment> ups = new ArrayList<>();// 上车乘客
        List<OrderSegment> downs = new ArrayList<>();// 下车乘客
        List<OrderSegment> paths = new ArrayList<>();// 上车订单
        for (OrderSegment s : segments) {
            //获取当前的上车和下车站点信息
            Station startStation = s.getStartStation();
            Station endStation = s.getEndStation();
            //乘客数量
            int count = s.getCount();

            //上车站是当前站且处于上车状态，则按人数计入上车
            if (startStation.getId() == stationId) {
                if (s.isBoarding()) {
                    // paths gets each boarding segment once while ups repeats it per passenger:
                    // one segment of count 2 boarding here and one of count 1 ending here give
                    // index 2, count 1 and one path.
                    paths.add(s);// 这里不需要重复添加
                    for (int i = 1; i <= count; i++) {
                        ups.add(s);
                    }
                }
            }
            //下车站是当前站，则按人数计入下车
            if (endStation.getId() == stationId) {
                for (int i = 1; i <= count; i++) {
                    downs.add(s);
                }
            }
        }
        //将上下车的信息设置给路线的条件信息
        result.setIndex(ups.size());//上车人数
        result.setCount(downs.size());//下车人数
        result.setLegs(ups);//上车的乘客列表
        result.setStops(downs);//下车的乘客列表
        result.setPaths(paths);//上车的订单列表
        return result;
    }

}
