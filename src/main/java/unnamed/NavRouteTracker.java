/*
 * Drives one navigation: it loads a route into a NavMatcher, turns each location from a
 * GpsLocationTracker into a match, and tells a NavCallback what changed. startNavigation resets
 * the matcher, loads the route, matches a location built by the provider and then starts the
 * provider. onLocation and onLocationLost feed processLocation, which matches the point, lets
 * updateMatch decide whether the match changed, and then reports changes of segment type, name,
 * offsets, remaining time and index. When the engine opens a session, onSessionStart registers a
 * NavSearchCallback with the route searcher, which reads and writes this class's package-private
 * fields and applies a new route through resetForRoute.
 */
package unnamed;

import com.tencent.map.ama.route.data.Route;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.location.LocationResult;

/**
 * 导航路线跟踪核心类
 * <p>负责定位匹配，通过NavCallback回调上层
 */
public class NavRouteTracker
        implements NavDataCallback, LocationCallback
{

    NavCallback uiCallback;
    private Route currentRoute;
    NavMatcher matcher;
    private com.tencent.map.ama.navigation.searcher.NavRouteSearcher routeSearcher;
    GpsLocationTracker locationProvider;

    /**
     * Latest accepted match, replaced only when updateMatch sees a change; it is cleared on start,
     * stop and route reset, and onSessionStart reads its prePointIndex.
     */
    AttachResult lastMatch;
    /**
     * Segment header reported most recently; processLocation compares each new header with it to
     * pick the UI calls to make, and replaces it only after those comparisons.
     */
    private RouteFileHeader lastSegment;
    /**
     * currentIndex of the last valid match; it is kept across resetForRoute but cleared by
     * startNavigation and stopNavigation.
     */
    private int lastSegmentIndex;
    /**
     * Set by processLocation before any matching, so NavSearchCallback can replay it against a new
     * route.
     */
    LocationResult lastLocation;

    /**
     * destroyed is set by stopNavigation and paused by onSessionStop, and either one makes
     * processLocation return at once. searching is true from onSessionStart until a search
     * callback, resetForRoute, startNavigation or stopNavigation clears it.
     */
    boolean destroyed;
    boolean paused;
    boolean searching;

    public NavRouteTracker()
    {
        this.searching = false;
        this.destroyed = false;
        this.matcher = new NavMatcher();
    }

    /**
     * 设置UI回调接口
     * @param callback 接收NavCallback的回调接口
     */
    public void setUiCallback(NavCallback callback)
    {
        this.uiCallback = callback;
    }

    /**
     * 设置定位源
     * @param provider 定位源
     */
    public void setLocationProvider(GpsLocationTracker provider)
    {
        this.locationProvider = provider;
    }

    /**
     * 设置路线搜索器
     * @param searcher 路线搜索器
     */
    public void setRouteSearcher(com.tencent.map.ama.navigation.searcher.NavRouteSearcher searcher)
    {
        this.routeSearcher = searcher;
    }

    /**
     * 启动导航
     * @return 是否启动成功
     */
    public boolean startNavigation(Route route)
    {
        // Returns false with no side effects when the UI callback, location provider or route is
        // missing, so those setters must run first.
        if (uiCallback == null || locationProvider == null || route == null)
            return false;

        this.currentRoute = route;
        if (routeSearcher != null)
        {
            routeSearcher.setRoute(currentRoute);
        }
        // stopNavigation releases and nulls the matcher, so a restart builds a new one here.
        if (this.matcher == null)
            this.matcher = new NavMatcher();
        // The engine is reset before the listener is attached and the route is loaded with locType
        // 1; the route-state fields are cleared before the first location is processed.
        this.matcher.resetMatcher();
        this.matcher.setListener(this);
        this.matcher.matchRoute(currentRoute, 1);

        this.paused = false;
        // Clearing destroyed matters after an earlier stopNavigation, because processLocation
        // returns at once while it is set.
        this.destroyed = this.searching = false;
        this.lastMatch = null;
        this.lastSegment = null;
        this.lastSegmentIndex = 0;

        // 通知线路变化
        NavEventDispatcher.getInstance().notifyRouteUpdate(route, locationProvider.getId());
        // This built location is matched with locType 1 and force set before the provider starts,
        // so it is the first point the matcher sees.
        LocationResult mockLocation = locationProvider.buildLocation(currentRoute);
        if (mockLocation != null)
            processLocation(mockLocation, 1, true);

        // 启动位置提供器开始定位
        locationProvider.start(this);

        return true;
    }

    /**
     * 结束导航
     */
    public void stopNavigation()
    {
        // Set first, so any location that arrives during the teardown below is dropped by
        // onLocation and processLocation.
        this.destroyed = true;
        // Captured before the reset below sets lastSegmentIndex to 0; this is the value
        // notifyRemainingDistance receives.
        int lastDistance = this.lastSegmentIndex;

        // 停止定位
        if (locationProvider != null)
        {
            locationProvider.stop();
            // The provider is dropped along with the searcher and the matcher, so startNavigation
            // needs setLocationProvider again before it can succeed.
            locationProvider = null;
        }

        // 释放路线搜索器
        if (routeSearcher != null)
        {
            routeSearcher.cancel();
            routeSearcher = null;
        }

        // 释放匹配引擎
        if (matcher != null)
        {
            matcher.releaseMatcher();
            matcher = null;
        }

        this.currentRoute = null;
        this.lastMatch = null;
        this.lastSegment = null;
        this.lastSegmentIndex = 0;
        this.searching = false;
        this.paused = false;

        NavEventDispatcher.getInstance().notifyRemainingDistance(lastDistance);
    }

    /**
     * 立即同步导航状态到UI
     */
    public void syncRouteToUi()
    {
        // Replays the current state with no change checks and with force set to true; nothing is
        // sent until both a match and a segment have been stored.
        if (uiCallback == null || currentRoute == null || lastMatch == null || lastSegment == null)
            return;

        ActionInfo info = new ActionInfo();
        info.flagB = lastSegment.flagB;
        info.pointIndex = lastSegment.lengthA;
        info.flagC = lastSegment.type;

        // 交路径点数据匹配
        uiCallback.onPoint(currentRoute.getRouteId(), lastMatch, info, true);

        // 交路径点类型变更
        uiCallback.onMessage(currentRoute.getRouteId(), lastSegment.type);

        // 交路径点名称
        uiCallback.onMessage(currentRoute.getRouteId(), lastSegment.description);

        uiCallback.onClose(currentRoute.getRouteId(), lastSegment.offsetB);

        uiCallback.onUpdate(currentRoute.getRouteId(), lastSegment.offsetA);
    }

    /**
     * 实现LocationCallback开关回调方法
     */
    @Override
    public void onEnabledChanged(boolean enabled)
    {
        // enabled is passed to setMuted unchanged.
        if (uiCallback != null)
            uiCallback.setMuted(enabled);
    }

    /**
     * 实现LocationCallback模式变更回调方法
     */
    @Override
    public void onModeChanged(int mode)
    {
    }

    /**
     * 实现LocationCallback回调方法
     */
    @Override
    public void onLocationLost()
    {
        // 使用定位源重新生成的位置进行匹配
        if (locationProvider != null)
        {
            // Matches a location the provider builds from the current route, with force set;
            // processLocation still drops it when destroyed or paused is set.
            LocationResult result = locationProvider.buildLocation(currentRoute);
            if (result != null)
            {
                processLocation(result, 0, true);
            }
        }
    }

    /**
     * 实现LocationCallback回调方法
     */
    @Override
    public void onLocation(LocationResult r)
    {
        // The raw location is published before the destroyed and paused checks, so event listeners
        // get every fix even after navigation stops.
        NavEventDispatcher.getInstance().notifyLocation(r);
        if (this.destroyed || this.paused)
        {
            // 已经终止导航,丢弃此次结果
            return;
        }

        this.processLocation(r, 0, false);
        // Publishes lastMatch, which is still the previous match, or null, when processLocation
        // rejected or could not match this fix.
        NavEventDispatcher.getInstance().notifyMatchResult(this.lastMatch);
    }

    /**
     * 实现LocationCallback回调方法
     */
    @Override
    public void onRssiChanged(int rssi)
    {
    }

    /**
     * 实现NavDataCallback回调方法
     */
    @Override
    public int queryNavData(com.tencent.map.ama.navigation.data.NavDataRecord input)
    {
        // Returns 0 when there is no UI callback; NavMatcher treats only 1 as success.
        return this.uiCallback == null ? 0 : this.uiCallback.handleRecord(input);
    }

    /**
     * 实现NavDataCallback回调方法
     */
    @Override
    public void onSessionStart()
    {
        // The searching flag keeps repeated session starts from registering more than one search
        // callback until the current search ends or the route is reset.
        if (!searching)
        {
            searching = true;
            // The value is -1 when nothing has matched yet, and otherwise the last route point
            // index passed, which NavSearchCallback reports through getWayOutPoint.
            int wayOutIndex = this.lastMatch == null ? -1 : this.lastMatch.prePointIndex;
            if (routeSearcher != null)
                routeSearcher.addCallback(new NavSearchCallback(this, wayOutIndex));
            if (this.uiCallback != null)
                this.uiCallback.start();
            NavEventDispatcher.getInstance().notifyDistance(this.lastSegmentIndex, wayOutIndex);
        }
    }

    /**
     * 实现NavDataCallback回调方法
     */
    @Override
    public void onSessionStop()
    {
        // 不再接受位置信息
        this.paused = true;

        // 定位源类型为0时停止定位
        if (locationProvider != null && locationProvider.getId() == 0)
        {
            // Only a provider with id 0 is stopped and dropped; any other keeps running, but its
            // fixes are ignored while paused.
            if (locationProvider != null)
            {
                locationProvider.stop();
                locationProvider = null;
            }
        }
        if (this.uiCallback != null && this.currentRoute != null)
            this.uiCallback.onMessage(this.currentRoute.getRouteId());
    }

    /**
     * 计算剩余时间
     *
     * @param remain The remaining distance
     * @return The remaining time
     */
    private int calcRemainingTime(long remain)
    {
        // Scales the route's total time by the fraction of distance left. For example, time 600
        // and distance 3000 with remain 1500 give 300. A remain above the distance gives the full
        // time, and a missing route or a non-positive time or distance gives 0.
        if (currentRoute != null && currentRoute.time > 0 && currentRoute.distance > 0)
        {
            if (remain > currentRoute.distance)
                return currentRoute.time;
            else
                return Math.round(currentRoute.time * remain / currentRoute.distance);
        }
        return 0;
    }

    void processLocation(LocationResult r, int locType, boolean force)
    {
        if (this.destroyed || this.paused) return;

        // Stored even when the matcher is gone, so a later replay uses the latest fix.
        this.lastLocation = r;

        // 初始化
        RoutePoint2 point = new RoutePoint2();
        point.index = 0;
        // Degrees are scaled by 1E6 and truncated to integers, so a latitude of 39.5 becomes
        // 39500000.
        point.geoPoint = new GeoPoint((int) (r.latitude * 1E6), (int) (r.longitude * 1E6));
        point.status = (int) r.accuracy;  // double类型取整
        point.speed = (float) r.direction;
        point.direction = (float) r.speed;
        // The timestamp is divided by 1000 and truncated, so 12345 becomes 12.
        point.flagA = (int) (r.timestamp / 1E3);
        // A forced update is sent as flagB 1, and a normal one as 0.
        point.flagB = force ? 1 : 0;

        if (this.matcher == null) return;

        // 获取匹配结果
        NavigationData data = this.matcher.matchLocation(point, locType);
        // When there is no result or no route data, lastMatch and the UI are left untouched.
        if (data == null || data.routeData == null)
        {
            return;
        }

        AttachResult result = new AttachResult();
        result.location = point.geoPoint;
        result.distance = point.speed;
        // A negative index from the engine marks a failed attach.
        result.isValidAttach = data.routeData.index >= 0;
        result.attached = data.routeData.geoPoint;
        result.direction = data.routeData.speed;
        result.confidence = point.direction;
        if (result.isValidAttach)
        {
            result.prePointIndex = data.routeData.index;
            // segmentIndex is set only for a valid attach, with RouteUtil mapping the point index
            // to a segment of currentRoute.
            result.segmentIndex = RouteUtil.getSegmentIndex(currentRoute, result.prePointIndex);
        }
        else
            // 如果没有匹配上，复原为上次匹配获取的prePointIndex
            if (this.lastMatch != null)
                result.prePointIndex = this.lastMatch.prePointIndex;

        // Stops here when updateMatch judges the match unchanged; in that case updateMatch has
        // already repeated the previous match to the UI.
        if (!updateMatch(result, data.segmentData, force))
        {
            return;
        }

        // After updateMatch, lastMatch is this match, so the segment updates below run only for a
        // valid attach.
        if (this.lastMatch != null && this.lastMatch.isValidAttach)
        {
            RouteFileHeader segment = data.segmentData;
            if (segment != null)
            {
                // 拐点类型变更
                if ((lastSegment == null || lastSegment.type != segment.type) && uiCallback != null && currentRoute != null)
                {
                    uiCallback.onMessage(currentRoute.getRouteId(), segment.type);
                }
                // 类型为60、61、62时设置为终点名称
                if (segment.type == 60 || segment.type == 61 || segment.type == 62)
                {
                    if (currentRoute != null && currentRoute.to != null && !StringUtils.isEmpty(currentRoute.to.name))
                        segment.description = currentRoute.to.name;
                    else
                        segment.description = NavConfig2.getLabel(1);
                }
                // 拐点名称字符串，如果为空或no，赋值为无名路
                if (StringUtils.isEmpty(segment.label) || segment.label.compareTo("no") == 0) segment.label = "无名路";
                if (StringUtils.isEmpty(segment.description) || segment.description.compareTo("no") == 0) segment.description = "无名路";
                // 拐点名称变更
                if (!StringUtils.isEmpty(segment.description) && (lastSegment == null || StringUtils.isEmpty(lastSegment.description) || !lastSegment.description.equals(segment.description)) && uiCallback != null && currentRoute != null)
                {
                    uiCallback.onMessage(currentRoute.getRouteId(), segment.description);
                }
                if ((lastSegment == null || lastSegment.offsetA != segment.offsetA) && uiCallback != null && currentRoute != null)
                {
                    uiCallback.onUpdate(currentRoute.getRouteId(), segment.offsetA);
                }
                if ((lastSegment == null || lastSegment.offsetB != segment.offsetB) && uiCallback != null && currentRoute != null)
                {
                    uiCallback.onClose(currentRoute.getRouteId(), segment.offsetB);
                }
                // 预计剩余时间更新
                if (currentRoute != null && uiCallback != null && (lastSegment == null || lastSegment.offsetB != segment.offsetB))
                {
                    // Remaining time is recomputed from offsetB through calcRemainingTime each
                    // time offsetB changes.
                    uiCallback.onReport(currentRoute.getRouteId(), calcRemainingTime(segment.offsetB));
                }
            }

            // 更新拐点段落
            if (lastSegment == null || segment != null)
            {
                lastSegment = segment;
            }
            // onIndex fires only when currentIndex differs from the stored value; the stored value
            // is updated either way.
            if (data.currentIndex != this.lastSegmentIndex && this.uiCallback != null)
            {
                this.uiCallback.onIndex(data.currentIndex);
            }
            this.lastSegmentIndex = data.currentIndex;
        }
    }

    /**
     * 通用比较匹配点二次处理
     *
     * @return 匹配结果是否已更新
     */
    private boolean updateMatch(AttachResult match, RouteFileHeader segment, boolean force)
    {
        // A first match, or a switch between attached and unattached, is always accepted.
        if (this.lastMatch == null || match.isValidAttach != this.lastMatch.isValidAttach)
        {
            // 首次匹配或匹配状态变更
        }
        else if (this.lastMatch.location != null && match.location != null && this.lastMatch.location.equals(match.location))
        {
            // 定位点和上次一致
            if (this.uiCallback != null && currentRoute != null)
                this.uiCallback.onPoint(currentRoute.getRouteId(), this.lastMatch, force);// 匹配数据保持
            // When the raw location is the same as last time, the previous match is sent again
            // with this call's force flag and the new match is discarded.
            return false;
        }
        else if (match.isValidAttach && this.lastMatch.attached != null && match.attached != null && this.lastMatch.attached.equals(match.attached) && this.lastMatch.direction == match.direction)
        {
            if (this.uiCallback != null && currentRoute != null)
                this.uiCallback.onPoint(currentRoute.getRouteId(), this.lastMatch, force);// 匹配数据保持
            return false;
        }

        this.lastMatch = match;

        // With no segment header, the match is sent with null action info.
        if (segment == null)
        {
            if (this.uiCallback != null && currentRoute != null)
                this.uiCallback.onPoint(currentRoute.getRouteId(), this.lastMatch, null, force);
            return true;
        }
        else
        {
            ActionInfo info = new ActionInfo();
            // Action info comes from the new header for a valid attach. For a failed attach it
            // comes from lastSegment, or is null if no segment has been stored yet.
            if (this.lastMatch.isValidAttach)
            {
                info.flagB = segment.flagB;
                info.pointIndex = segment.lengthA;
                info.flagC = segment.type;
            }
            else
            {
                // 如果还没有lastSegment,将info置为null
                if (lastSegment == null) info = null;
                else
                {
                    // 如果已有lastSegment，但匹配点不符合要求，还是保持最后一次匹配结果
                    info.flagB = lastSegment.flagB;
                    info.pointIndex = lastSegment.lengthA;
                    info.flagC = lastSegment.type;
                }
            }
            if (this.uiCallback != null && currentRoute != null)
                this.uiCallback.onPoint(currentRoute.getRouteId(), this.lastMatch, info, force);
            return true;
        }
    }

    /**
     * 切换到新路线并恢复匹配
     */
    final void resetForRoute(Route newRoute)
    {
        // Clears the match state so the next location counts as a first match, and lifts the
        // paused flag and the matcher's suspension; lastSegmentIndex and lastLocation are kept.
        // The caller loads the new route into the matcher afterwards.
        this.searching = false;
        this.lastMatch = null;
        this.lastSegment = null;
        this.currentRoute = newRoute;
        this.paused = false;
        if (matcher != null)
        {
            matcher.resumeMatching();
        }
    }
}
