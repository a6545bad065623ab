/*
 * Holds the navigation module's shared, in-memory state as one process-wide instance: flags for
 * the trip phase, voice, map and route, plus references to route data, timers, the controller and
 * the map view. Callers reach it through getInstance() and read or write fields through plain
 * getters and setters, which store values as given without checks. Three reset methods restore
 * defaults at different depths: reset() clears the widest set of fields, resetState() clears route
 * progress but marks navigation active, and resetRoute() prepares a fresh route selection.
 * getCurrentLocation() prefers the cached fix and falls back to the location manager's last fix.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.didichuxing.provider.trip.event.TripState;
import com.didichuxing.sofa.store.trip.model.Station;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.MapView;

import java.util.List;

/**
 * 导航模块数据存储器
 * 单例模式，存储导航过程中的状态信息和配置数据
 * 包括导航状态、位置信息、路线数据、语音设置等
 * 提供统一的数据访问接口
 */
public class NaviStore {
    
    // 应用上下文
    private Context context;
    
    /**
     * 命名存储名称
     */
    private static final String STORE_NAME = "provider_navi_store";
    
    /**
     * 标识是否已启动
     */
    private boolean started = false;
    
    /**
     * 当前腾讯位置信息
     */
    private TencentLocation cachedLocation = null;
    
    /**
     * 位置监听器
     */
    private MapLocationController locationListener = null;
    
    /**
     * 当前路线名称
     */
    private String routeName = "";
    
    /**
     * 导航是否处于活动状态
     */
    private boolean navigating = false;
    
    /**
     * 路线数据对象
     */
    private RouteData routeData = null;

    /**
     * 标识导航是否准备就绪
     */
    private boolean ready = false;

    /**
     * 等待倒计时任务
     */
    private WaitingCountdownTask presenter;
    
    /**
     * 导航是否被暂停
     */
    private boolean paused = false;
    
    /**
     * 是否重新路由
     */
    private boolean rerouting = false;
    
    /**
     * 是否到站
     */
    private boolean arrived = false;
    
    /**
     * 当前所在的路线步骤索引
     */
    private int stepIndex = 0;
    
    /**
     * 剩余距离
     */
    private int remainingDistance = 0;
    
    /**
     * 语音播报是否进行中
     */
    private boolean speaking = false;
    
    /**
     * 语音播报是否启用
     */
    private boolean voiceEnabled = true;
    
    /**
     * 地图是否跟随用户位置
     */
    private boolean mapFollowing = false;
    
    /**
     * 用户是否偏离路线
     */
    private boolean deviated = false;

    /**
     * 是否偏离路线
     */
    private boolean offRoute = false;
    
    /**
     * 路线段数
     */
    private int routeSegment = 0;
    
    /**
     * 导航开始的时间戳
     */
    private long startTime = -1;
    
    /**
     * 导航结束的时间戳
     */
    private long endTime = -1;
    
    /**
     * 上次更新的时间戳
     */
    private long lastUpdateTime = -1;
    
    /**
     * 是否正在重新算路
     */
    private boolean recalculating = false;

    /**
     * 路线规划已经成功
     */
    private boolean routeReady = false;
    
    /**
     * 是否启用交通状况
     */
    private boolean trafficEnabled = false;
    
    /**
     * 导航是概览模式
     */
    private boolean overview = false;
    
    /**
     * 重试次数
     */
    private int retryCount = 0;
    
    /**
     * 语音是否静音
     */
    private boolean muted = false;
    
    /**
     * 路线信息对象
     */
    private RouteInfo routeInfo = null;
    
    /**
     * 导航配置对象
     */
    private NaviConfig navigationConfig = null;
    
    /**
     * 是否启用模拟导航
     */
    private boolean simulating = false;
    
    /**
     * 是否到达目的地
     */
    private boolean reachedDestination = false;
    
    /**
     * 是否接近目的地
     */
    private boolean nearDestination = false;
    
    /**
     * 指南针模式
     */
    private boolean compassMode = false;
    
    /**
     * 上次语音播报的时间戳
     */
    private long lastVoiceTime = 0L;
    
    /**
     * 是否有GPS信号
     */
    private boolean hasGps = false;

    /**
     * 是否等待路线
     */
    private boolean waitingForRoute = false;
    
    /**
     * 导航是否已初始化
     */
    private boolean initialized = true;
    
    /**
     * 是否自动开始播报语音
     */
    private boolean autoPlay = true;
    
    /**
     * 语音设置
     */
    private NaviMessageHandler voiceSettings = null;


    /**
     * 站点列表
     */
    private List<Station> stations = null;
    
    /**
     * 导航模式
     */
    private int mode = 0;
    
    /**
     * 导航控制器
     */
    private NaviController controller;
    
    /**
     * 订单状态倒计时任务对象
     */
    private FrozenCountTimer tracker;
    
    /**
     * 行程状态对象
     */
    private TripState tripState;
    
    /**
     * 定位是否已准备就绪
     */
    private boolean locationReady = false;
    
    /**
     * 腾讯地图视图对象
     */
    private MapView mapView;

    /**
     * ========== 单例模式实现部分 ==========
     */
    
    /**
     * 构造函数，保存应用上下文
     */
    protected NaviStore(Context context) {
        // None of the reset methods clear this context, so it stays for the life of the instance.
        this.context = context;
    }

    /**
     * 静态内部类单例持有器
     * 延迟加载，线程安全
     */
    final static class SingletonHolder {
        /**
         * Built once, when SingletonHolder is first touched by the first getInstance() call; JVM
         * class initialization runs this a single time even with concurrent callers. The context
         * is whatever ContextProvider.get(Application.class) returns at that moment.
         */
        private static final NaviStore INSTANCE = new NaviStore(ContextProvider.get(Application.class));

        private SingletonHolder() {
            // 私有构造函数，防止外部实例化
        }
    }

    /**
     * 获取单例实例
     * @return NaviStore实例
     */
    public static NaviStore getInstance() {
        // Returns the same instance on every call; because the constructor is protected, a
        // subclass or same-package code can still create separate instances that do not share this
        // state.
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取到站状态
     * @return true表示已到站，false表示未到站
     */
    public boolean isArrived() {
        // arrived is cleared by reset() and resetState() but not by resetRoute(), so a new route
        // selection keeps the previous arrival flag until one of the others runs.
        return arrived;
    }

    /**
     * 设置到站状态
     * @param arrived true表示已到站，false表示未到站
     */
    public void setArrived(boolean arrived) {
        this.arrived = arrived;
    }

    /**
     * 获取当前步骤索引
     * @return 当前导航步骤的索引
     */
    public int getStepIndex() {
        return stepIndex;
    }

    /**
     * 设置当前步骤索引
     * @param stepIndex 当前导航步骤的索引
     */
    public void setStepIndex(int stepIndex) {
        // No range check: the index is stored as given, and only reset() puts it back to 0.
        this.stepIndex = stepIndex;
    }

    /**
     * 获取语音播报状态
     * @return true表示正在播报，false表示未播报
     */
    public boolean isSpeaking() {
        return speaking;
    }

    /**
     * 设置语音播报状态
     * @param speaking true表示正在播报，false表示未播报
     */
    public void setSpeaking(boolean speaking) {
        this.speaking = speaking;
    }

    /**
     * 获取语音是否启用
     * @return true表示启用，false表示禁用
     */
    public boolean isVoiceEnabled() {
        return voiceEnabled;
    }

    /**
     * 设置语音是否启用
     * @param voiceEnabled true表示启用，false表示禁用
     */
    public void setVoiceEnabled(boolean voiceEnabled) {
        // reset() restores this to true rather than false, so voice is on by default after a full
        // reset; muted is a separate flag that reset() sets to false.
        this.voiceEnabled = voiceEnabled;
    }

    /**
     * 获取路线偏离状态
     * @return true表示偏离路线，false表示正常行驶
     */
    public boolean isDeviated() {
        return deviated;
    }

    /**
     * 设置路线偏离状态
     * @param deviated true表示偏离路线，false表示正常行驶
     */
    public void setDeviated(boolean deviated) {
        // deviated and offRoute are independent flags: resetRoute() clears only deviated, while
        // reset() clears both.
        this.deviated = deviated;
    }

    /**
     * 获取语音设置
     * @return 语音设置
     */
    public NaviMessageHandler getVoiceSettings() {
        return voiceSettings;
    }

    /**
     * 设置语音设置
     * @param voiceSettings 语音设置
     */
    public void setVoiceSettings(NaviMessageHandler voiceSettings) {
        // Cleared to null by reset() but left alone by resetState() and resetRoute().
        this.voiceSettings = voiceSettings;
    }

    /**
     * 获取路线信息
     * @return 路线信息
     */
    public RouteInfo getRouteInfo() {
        return routeInfo;
    }

    /**
     * 设置路线信息
     * @param routeInfo 路线信息
     */
    public void setRouteInfo(RouteInfo routeInfo) {
        // Both reset() and resetState() set this back to null, so readers must expect null after
        // either call; navigationConfig follows the same rule.
        this.routeInfo = routeInfo;
    }

    /**
     * 获取导航配置
     * @return 导航配置
     */
    public NaviConfig getNavigationConfig() {
        return navigationConfig;
    }

    /**
     * 设置导航配置
     * @param navigationConfig 导航配置
     */
    public void setNavigationConfig(NaviConfig navigationConfig) {
        this.navigationConfig = navigationConfig;
    }

    /**
     * 获取模拟导航状态
     * @return true表示模拟导航，false表示真实导航
     */
    public boolean isSimulating() {
        return simulating;
    }

    /**
     * 设置模拟导航状态
     * @param simulating true表示模拟导航，false表示真实导航
     */
    public void setSimulating(boolean simulating) {
        // Cleared by reset() and resetState(), kept by resetRoute().
        this.simulating = simulating;
    }

    /**
     * 获取交通状况启用状态
     * @return true表示启用交通状况，false表示禁用
     */
    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    /**
     * 设置交通状况启用状态
     * @param trafficEnabled true表示启用交通状况，false表示禁用
     */
    public void setTrafficEnabled(boolean trafficEnabled) {
        // Only reset() clears this; the other two reset methods keep it.
        this.trafficEnabled = trafficEnabled;
    }

    /**
     * 获取重新算路状态
     * @return true表示正在重新算路，false表示正常导航
     */
    public boolean isRecalculating() {
        return recalculating;
    }

    /**
     * 设置重新算路状态
     * @param recalculating true表示正在重新算路，false表示正常导航
     */
    public void setRecalculating(boolean recalculating) {
        // recalculating and rerouting are separate flags; reset() and resetState() clear both,
        // resetRoute() neither.
        this.recalculating = recalculating;
    }

    /**
     * 获取接近目的地状态
     * @return true表示接近目的地，false表示远离目的地
     */
    public boolean isNearDestination() {
        return nearDestination;
    }

    /**
     * 设置接近目的地状态
     * @param nearDestination true表示接近目的地，false表示远离目的地
     */
    public void setNearDestination(boolean nearDestination) {
        // Cleared by reset() and resetState(), kept by resetRoute().
        this.nearDestination = nearDestination;
    }

    /**
     * ========== 核心业务方法 ==========
     */
    
    /**
     * 重置导航状态到默认值
     * 清除导航相关的状态信息
     */
    public void reset() {
        // Restores the defaults from the field declarations for every field it lists; context,
        // locationListener, controller, tripState, mapView, routeReady and lastVoiceTime are not
        // touched here, so they keep their values across a full reset.
        started = false;
        routeName = "";
        navigating = false;
        routeData = null;
        ready = false;
        paused = false;
        arrived = false;
        stepIndex = 0;
        remainingDistance = 0;
        speaking = false;
        voiceEnabled = true;
        mapFollowing = false;
        // Only the references are dropped; nothing here stops the countdown objects, so a caller
        // that needs them stopped must do it before this call, since afterwards getPresenter() and
        // getTracker() return null.
        presenter = null;
        tracker = null;
        deviated = false;
        offRoute = false;
        voiceSettings = null;
        routeInfo = null;
        navigationConfig = null;
        routeSegment = 0;
        retryCount = 0;
        stations = null;
        muted = false;
        simulating = false;
        nearDestination = false;
        waitingForRoute = false;
        // initialized and autoPlay go back to true, not false, matching their declared defaults.
        initialized = true;
        autoPlay = true;
        mode = 0;
        compassMode = false;
        // -1 marks startTime, endTime and lastUpdateTime as unset; lastVoiceTime uses 0 instead
        // and is not reset here.
        startTime = -1L;
        endTime = -1L;
        lastUpdateTime = -1L;
        recalculating = false;
        reachedDestination = false;
        trafficEnabled = false;
        rerouting = false;
        hasGps = false;
        overview = false;
        locationReady = false;
        // With the cached fix cleared, the next getCurrentLocation() falls back to
        // LocationManager2's last location.
        cachedLocation = null;
    }

    /**
     * 重置路线状态
     */
    public void resetState() {
        // Works through the public setters, unlike reset() which assigns fields directly, so a
        // subclass that overrides a setter also changes what this method does.
        setRetryCount(0);
        setRouteSegment(0);
        setRouteInfo((RouteInfo)null);
        setNavigationConfig((NaviConfig)null);
        // Unlike reset(), this leaves navigating set to true and started set to false, so
        // afterwards isNavigating() is true while isStarted() is false.
        setNavigating(true);
        setStarted(false);
        setPaused(false);
        setSimulating(false);
        setHasGps(false);
        setNearDestination(false);
        setWaitingForRoute(false);
        setInitialized(true);
        setAutoPlay(true);
        setMode(0);
        setStartTime(-1L);
        setEndTime(-1L);
        setLastUpdateTime(-1L);
        setRecalculating(false);
        setReachedDestination(false);
        setRerouting(false);
        // Clears lastVoiceTime and routeReady, which reset() leaves untouched; routeData,
        // stations, stepIndex, remainingDistance, ready, deviated, offRoute and cachedLocation
        // keep their values.
        setLastVoiceTime(0L);
        setRouteReady(false);
        setArrived(false);
        setOverview(false);
    }

    /**
     * 重置路线选中状态
     */
    public void resetRoute() {
        // Prepares a new route selection: ready is cleared while started is set to true, and only
        // selection flags change; arrived, navigating, route data and timestamps keep their
        // values.
        setReady(false);
        setPaused(false);
        setStarted(true);
        setDeviated(false);
        setWaitingForRoute(false);
        setInitialized(true);
        setAutoPlay(true);
        setMode(0);
        setOverview(false);
    }

    /**
     * 获取站点列表
     * @return 站点列表
     */
    public List<Station> getStations() {
        return stations;
    }

    /**
     * 设置站点列表
     * @param stations 站点列表
     */
    public void setStations(List<Station> stations) {
        // Stores the caller's list reference, so later changes to that list show through
        // getStations(); this list is separate from the one in RouteData, and setting one does not
        // update the other.
        this.stations = stations;
    }

    /**
     * 获取剩余距离
     * @return 到目的地的剩余距离
     */
    public int getRemainingDistance() {
        return remainingDistance;
    }

    /**
     * 设置剩余距离
     * @param remainingDistance 到目的地的剩余距离
     */
    public void setRemainingDistance(int remainingDistance) {
        // Stored with no range check; reset() returns it to 0.
        this.remainingDistance = remainingDistance;
    }

    /**
     * 获取路线段数
     * @return 当前导航的路线段数
     */
    public int getRouteSegment() {
        return routeSegment;
    }

    /**
     * 设置路线段数
     * @param routeSegment 当前导航的路线段数
     */
    public void setRouteSegment(int routeSegment) {
        this.routeSegment = routeSegment;
    }

    /**
     * 获取路线名称
     * @return 当前路线的名称
     */
    public String getRouteName() {
        return routeName;
    }

    /**
     * 设置路线名称
     * @param routeName 当前路线的名称
     */
    public void setRouteName(String routeName) {
        // reset() restores the empty string rather than null, but this setter accepts null as
        // given.
        this.routeName = routeName;
    }

    /**
     * 获取导航开始状态
     * @return true表示导航已开始，false表示未开始
     */
    public boolean isStarted() {
        return started;
    }

    /**
     * 设置导航开始状态
     * @param started true表示导航已开始，false表示未开始
     */
    public void setStarted(boolean started) {
        this.started = started;
    }

    /**
     * 获取当前位置信息
     * @return 当前位置信息，如果没有有效位置则返回定位管理器中的旧定位
     */
    public TencentLocation getCurrentLocation() {
        TencentLocation location;
        // Uses the cached fix only when it is non-null and DriverUiHelper's isZeroCoordinate does
        // not flag it; the check takes longitude first, then latitude, and the null test runs
        // first so the getters are never called on null.
        if (cachedLocation != null && !DriverUiHelper.getInstance().isZeroCoordinate(cachedLocation.getLongitude(),
                cachedLocation.getLatitude())) {
            // 有新的定位信息
            AppLog.error("YTDIDI", "--司机端log：使用 新的 定位信息");
            location = cachedLocation;
        } else {
            // 没有新的定位信息，使用旧的定位
            AppLog.error("YTDIDI", "--司机端log：使用 旧的 定位信息（首次导航一定这样）");
            // Reached when cachedLocation is null, as right after reset() or before any
            // setCachedLocation() call, or when its coordinates are flagged; the result from
            // LocationManager2 is returned unchecked, so callers get it as is.
            location = LocationManager2.getInstance().getLastLocation();
        }
        return location;
    }

    /**
     * 设置当前位置信息
     * @param cachedLocation 当前位置信息
     */
    public void setCachedLocation(TencentLocation cachedLocation) {
        // Passing null, or a fix that isZeroCoordinate flags, makes getCurrentLocation() use
        // LocationManager2's fallback instead.
        this.cachedLocation = cachedLocation;
    }

    /**
     * 设置位置监听器
     * @param locationListener 位置监听器
     */
    public void setLocationListener(MapLocationController locationListener) {
        // No reset method clears this listener; it stays until replaced.
        this.locationListener = locationListener;
    }

    /**
     * 获取位置监听器
     * @return 位置监听器
     */
    public MapLocationController getLocationListener() {
        return locationListener;
    }

    /**
     * 获取导航活动状态
     * @return true表示导航活动中，false表示非活动状态
     */
    public boolean isNavigating() {
        return navigating;
    }

    /**
     * 设置导航活动状态
     * @param navigating true表示导航活动中，false表示非活动状态
     */
    public void setNavigating(boolean navigating) {
        this.navigating = navigating;
    }

    /**
     * 获取路线数据
     * @return 路线数据对象
     */
    public RouteData getRouteData() {
        return routeData;
    }

    /**
     * 设置路线数据
     * @param routeData 路线数据对象
     */
    public void setRouteData(RouteData routeData) {
        // reset() nulls this; resetState() and resetRoute() keep it.
        this.routeData = routeData;
    }

    /**
     * 获取准备就绪状态
     * @return true表示准备就绪，false表示未准备
     */
    public boolean isReady() {
        return ready;
    }

    /**
     * 设置准备就绪状态
     * @param ready true表示准备就绪，false表示未准备
     */
    public void setReady(boolean ready) {
        // Cleared by reset() and resetRoute(), kept by resetState().
        this.ready = ready;
    }

    /**
     * 获取等待倒计时任务
     * @return 等待倒计时任务
     */
    public WaitingCountdownTask getPresenter() {
        return presenter;
    }

    /**
     * 设置等待倒计时任务
     * @param presenter 等待倒计时任务
     */
    public void setPresenter(WaitingCountdownTask presenter) {
        // Only reset() clears this reference.
        this.presenter = presenter;
    }

    /**
     * 获取暂停状态
     * @return true表示已暂停，false表示未暂停
     */
    public boolean isPaused() {
        return paused;
    }

    /**
     * 设置暂停状态
     * @param paused true表示已暂停，false表示未暂停
     */
    public void setPaused(boolean paused) {
        // All three reset methods set paused back to false.
        this.paused = paused;
    }

    /**
     * 获取地图跟随状态
     * @return true表示地图跟随用户，false表示不跟随
     */
    public boolean isMapFollowing() {
        return mapFollowing;
    }

    /**
     * 设置地图跟随状态
     * @param mapFollowing true表示地图跟随用户，false表示不跟随
     */
    public void setMapFollowing(boolean mapFollowing) {
        this.mapFollowing = mapFollowing;
    }

    /**
     * 获取重试次数
     * @return 重试次数
     */
    public int getRetryCount() {
        return retryCount;
    }

    /**
     * 设置重试次数
     * @param retryCount 重试次数
     */
    public void setRetryCount(int retryCount) {
        // No bound is enforced here; reset() and resetState() return it to 0.
        this.retryCount = retryCount;
    }

    /**
     * 获取路线偏离状态
     * @return true表示偏离路线，false表示正常行驶
     */
    public boolean isOffRoute() {
        return offRoute;
    }

    /**
     * 设置路线偏离状态
     * @param offRoute true表示偏离路线，false表示正常行驶
     */
    public void setOffRoute(boolean offRoute) {
        // Only reset() clears offRoute; resetState() and resetRoute() leave it as set.
        this.offRoute = offRoute;
    }

    /**
     * 获取语音静音状态
     * @return true表示静音，false表示不静音
     */
    public boolean isMuted() {
        return muted;
    }

    /**
     * 设置语音静音状态
     * @param muted true表示静音，false表示不静音
     */
    public void setMuted(boolean muted) {
        // Only reset() clears muted.
        this.muted = muted;
    }

    /**
     * 获取等待路线状态
     * @return true表示等待路线，false表示不等待
     */
    public boolean isWaitingForRoute() {
        return waitingForRoute;
    }

    /**
     * 设置等待路线状态
     * @param waitingForRoute true表示等待路线，false表示不等待
     */
    public void setWaitingForRoute(boolean waitingForRoute) {
        this.waitingForRoute = waitingForRoute;
    }

    /**
     * 获取导航模式
     * @return 导航模式
     */
    public int getMode() {
        return mode;
    }

    /**
     * 设置导航模式
     * @param mode 导航模式
     */
    public void setMode(int mode) {
        // The int is stored without checking; all three reset methods return it to 0.
        this.mode = mode;
    }

    /**
     * 获取指南针模式
     * @return true表示指南针模式，false表示普通模式
     */
    public boolean isCompassMode() {
        return compassMode;
    }

    /**
     * 设置指南针模式
     * @param compassMode true表示指南针模式，false表示普通模式
     */
    public void setCompassMode(boolean compassMode) {
        // Only reset() clears compassMode.
        this.compassMode = compassMode;
    }

    /**
     * 获取导航开始时间
     * @return 导航开始时间戳
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * 设置导航开始时间
     * @param startTime 导航开始时间戳
     */
    public void setStartTime(long startTime) {
        // -1 means unset; reset() and resetState() restore that value.
        this.startTime = startTime;
    }

    /**
     * 获取导航结束时间
     * @return 导航结束时间戳
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * 设置导航结束时间
     * @param endTime 导航结束时间戳
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * 获取订单状态倒计时任务
     * @return 订单状态倒计时任务对象
     */
    public FrozenCountTimer getTracker() {
        return tracker;
    }

    /**
     * 设置订单状态倒计时任务
     * @param tracker 订单状态倒计时任务对象
     */
    public void setTracker(FrozenCountTimer tracker) {
        // Only reset() clears this reference.
        this.tracker = tracker;
    }

    /**
     * 获取重新路由状态
     * @return true表示正在重新路由，false表示正常导航
     */
    public boolean isRerouting() {
        return rerouting;
    }

    /**
     * 设置重新路由状态
     * @param rerouting true表示正在重新路由，false表示正常导航
     */
    public void setRerouting(boolean rerouting) {
        this.rerouting = rerouting;
    }

    /**
     * 获取到达目的地状态
     * @return true表示到达目的地，false表示未到达
     */
    public boolean isReachedDestination() {
        return reachedDestination;
    }

    /**
     * 设置到达目的地状态
     * @param reachedDestination true表示到达目的地，false表示未到达
     */
    public void setReachedDestination(boolean reachedDestination) {
        this.reachedDestination = reachedDestination;
    }

    /**
     * 获取上次语音时间
     * @return 上次语音时间戳
     */
    public long getLastVoiceTime() {
        return lastVoiceTime;
    }

    /**
     * 设置上次语音时间
     * @param lastVoiceTime 上次语音时间戳
     */
    public void setLastVoiceTime(long lastVoiceTime) {
        // Only resetState() clears this, to 0; reset() keeps it.
        this.lastVoiceTime = lastVoiceTime;
    }

    /**
     * 获取路线就绪状态
     * @return true表示路线已就绪，false表示未就绪
     */
    public boolean isRouteReady() {
        return routeReady;
    }

    /**
     * 设置路线就绪状态
     * @param routeReady true表示路线已就绪，false表示未就绪
     */
    public void setRouteReady(boolean routeReady) {
        // Only resetState() clears this; reset() leaves it as set.
        this.routeReady = routeReady;
    }

    /**
     * 获取行程状态
     * @return 行程状态对象
     */
    public TripState getTripState() {
        return tripState;
    }

    /**
     * 设置行程状态
     * @param state 行程状态对象
     */
    public void setTripState(TripState state) {
        // No reset method clears the trip state; it stays until replaced.
        this.tripState = state;
    }

    /**
     * 获取导航控制器
     * @return 导航控制器对象
     */
    public NaviController getController() {
        return controller;
    }

    /**
     * 设置导航控制器
     * @param controller 导航控制器对象
     */
    public void setController(NaviController controller) {
        // No reset method clears the controller; it stays until replaced.
        this.controller = controller;
    }

    /**
     * 获取地图视图
     * @return 腾讯地图视图对象
     */
    public MapView getMapView() {
        // Logs an error when no map view has been set but still returns null, so callers must
        // handle null themselves.
        if (mapView == null) {
            AppLog.error("YTDIDI", "--司机端log：获取MapView对象失败,mapView==null");
        }
        return mapView;
    }

    /**
     * 设置地图视图
     * @param mapView 腾讯地图视图对象
     */
    public void setMapView(MapView mapView) {
        // The view stays referenced by this process-wide instance until replaced, since no reset
        // method releases it.
        this.mapView = mapView;
    }

    /**
     * 获取GPS信号状态
     * @return true表示有GPS信号，false表示无GPS信号
     */
    public boolean isHasGps() {
        return hasGps;
    }

    /**
     * 设置GPS信号状态
     * @param hasGps true表示有GPS信号，false表示无GPS信号
     */
    public void setHasGps(boolean hasGps) {
        // Cleared by reset() and resetState(), kept by resetRoute().
        this.hasGps = hasGps;
    }

    /**
     * 获取上次更新时间
     * @return 上次更新时间戳
     */
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * 设置上次更新时间
     * @param lastUpdateTime 上次更新时间戳
     */
    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * 获取初始化状态
     * @return true表示已初始化，false表示未初始化
     */
    public boolean isInitialized() {
        return initialized;
    }
    /**
     * 设置初始化状态
     * @param initialized true表示已初始化，false表示未初始化
     */
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * 获取全览状态
     * @return true表示全览，false表示正常导航
     */
    public boolean isOverview() {
        return overview;
    }

    /**
     * 设置全览状态
     * @param overview true表示全览，false表示正常导航
     */
    public void setOverview(boolean overview) {
        // All three reset methods set overview back to false.
        this.overview = overview;
    }

    /**
     * 获取定位就绪状态
     * @return true表示定位就绪，false表示定位未就绪
     */
    public boolean isLocationReady() {
        return locationReady;
    }

    /**
     * 设置定位就绪状态
     * @param locationReady true表示定位就绪，false表示定位未就绪
     */
    public void setLocationReady(boolean locationReady) {
        // Only reset() clears locationReady.
        this.locationReady = locationReady;
    }

    /**
     * 获取自动开始播报状态
     * @return true表示自动开始播报，false表示不自动开始
     */
    public boolean isAutoPlay() {
        return autoPlay;
    }

    /**
     * 设置自动开始播报状态
     * @param autoPlay true表示自动开始播报，false表示不自动开始
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}
