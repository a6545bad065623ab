/*
 * Implements NaviProvider on TencentNavigationManager, fetched by context on every call, so all
 * methods act on one shared manager. initNavigation runs first. It sets the map view, retry
 * config, line margins, TTS request, driver and order identifiers, and callbacks, and leaves out
 * the logger and the navigation callback when NaviStore reports overview mode.
 * startRouteCalculation sets start and destination and calculates with automatic route choice.
 * startNavigation runs real or simulated guidance according to NaviStore. stopNavigation stops the
 * mode that flag names at that moment, cancels route calculation and ends with onDestroy.
 */
package unnamed;

import android.content.Context;

import com.didichuxing.sofa.R;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.navisdk.navigation.Order;
import com.tencent.tencentmap.navisdk.navigation.TencentLocationChangedListener;
import com.tencent.tencentmap.navisdk.navigation.TencentNavigationManager;

/**
 * 腾讯
 */
public class TencentNaviProvider implements NaviProvider {
    private static final String TAG = "NAVI_TRACE";

    @Override
    public void initNavigation(Context context, MapView mapView,
                               TencentLocationChangedListener listener,
                               TencentNavigationManager.TencentNaviCallback tencentNaviCallback,
                               NaviInitParams naviInitParams) {
        AppLog.error(TAG, "--司机端log：进行初始化导航 --mapView==null " + (mapView==null));
        TencentNavigationManager mapNaviManager = TencentNavigationManager.getInstance(context);

        // isSimulate is fixed false here, so setDebug always receives false; the choice of
        // simulation is made later, in startNavigation, from NaviStore.
        boolean isSimulate = false;
        mapNaviManager.setKeDaXunFei(true);
        // 设置地图
        mapNaviManager.setMapView(mapView);
        // 设置是否开启调试模式
        mapNaviManager.setDebug(isSimulate);
        // 设置配置
        TencentNavigationManager.DidiConfig didiConfig = new TencentNavigationManager.DidiConfig();
        // 地图在收到事件后延迟多少毫秒回到定位点
        didiConfig.mapRecoverAfterTouch = 2000;
        // 重试延迟时间
        didiConfig.reTryDelayTime = 2000;
        // Together with reTryDelayTime these settings ask for 10 retries spaced 2000 ms apart, and
        // they take effect through setConfig below.
        didiConfig.retryCount = 10;
        mapNaviManager.setConfig(didiConfig);
        // 设置导航线四边的边距间隙
        int left = context.getResources().getDimensionPixelSize(R.dimen.provider_80dp);
        int top = context.getResources().getDimensionPixelSize(R.dimen.provider_80dp);
        int right = context.getResources().getDimensionPixelSize(R.dimen.provider_200dp);
        int bottom = context.getResources().getDimensionPixelSize(R.dimen.provider_200dp);
        // Left and top share one dimension resource and right and bottom another, each converted
        // to pixels for the current screen density.
        mapNaviManager.setNavigationLineMargin(left, top, right, bottom);
        // 设置logger
        if (!NaviStore.getInstance().isOverview()){
            // Skipped in overview mode, which is consistent with the null navigation callback set
            // below.
            mapNaviManager.setNavLogger(DeviceLogHelper.createNavLogger(context));
        }
        // 是否使用默认样式
        mapNaviManager.setUseDefaultRes(false);
        // 路口放大图
        mapNaviManager.setCrossingEnlargePictureEnable(false);
        // 是否隐藏导航结果覆盖物
        mapNaviManager.setNavOverlayVisible(false);
        // 设置Marker覆盖物是否可见
        mapNaviManager.setMarkerOvelayVisible(false);
        // 设置偏航搜索回调
        mapNaviManager.setSearchOffRouteCallback(NavigationFactory.getInstance().createOffRouteCallback());
        // 设置语音request对象
        if (naviInitParams != null){
            // With init params, the TTS request, phone number, traveller IDs and order all come
            // from them. Without them, the TTS request is built from an empty trip id and no
            // identity or order is set.
            mapNaviManager.setTtsListener(NavigationFactory.getInstance().
                    createRequest(naviInitParams.getTripId()));
            mapNaviManager.setDidiDriverPhoneNumber(naviInitParams.getPhoneNumber());
            mapNaviManager.setTraverId(true,naviInitParams.getTripId(),
                    naviInitParams.getTicket(),naviInitParams.getPhoneNumber());
            mapNaviManager.setDidiOrder(new Order(naviInitParams.getOrderId(),naviInitParams.getBizType(),naviInitParams.getScene()));
            // The ticket is masked in the log, while the other fields are written in full.
            AppLog.error(TAG, "--司机端log：进行初始化导航 --initParamModel-tripId=" + naviInitParams.getTripId() + "&phoneNum=" +
                    naviInitParams.getPhoneNumber() + "&ticket=***" + "&orderId=" + naviInitParams.getOrderId()
                    + "&bizType=" + naviInitParams.getBizType() + "&scence=" + naviInitParams.getScene());
        }else {
            mapNaviManager.setTtsListener(NavigationFactory.getInstance().createRequest(""));
            AppLog.error(TAG, "--司机端log：进行初始化导航 --initParamModel=null");
        }
        // 设置获取最新定位的回调
        mapNaviManager.setGetLatestLocationListener(listener);
        // 设置导航回调
        if (NaviStore.getInstance().isOverview()){
            // In overview mode the navigation callback is cleared, so guidance events do not reach
            // tencentNaviCallback.
            mapNaviManager.setNaviCallback(null);
        }else {
            mapNaviManager.setNaviCallback(tencentNaviCallback);
        }
    }

    @Override
    public void startRouteCalculation(Context context, TencentLocation tencentLocation,
                                      LatLng position, TencentNavigationManager.SearchRouteCallback searchRouteCallback) {
        TencentNavigationManager mapNaviManager = TencentNavigationManager.getInstance(context);
        // The fix is converted by DriverUiHelper before it becomes the start. Way points are
        // cleared, so only start and destination shape the route.
        mapNaviManager.setStartPosition(DriverUiHelper.getInstance().toGpsLocation(tencentLocation));
        mapNaviManager.setWayPoints(null);
        mapNaviManager.setDestinationPosition(position);
        // Registered before calculateRoute is called, so the calculation's results go to this
        // callback.
        mapNaviManager.setSearchRouteCallbck(searchRouteCallback);
        mapNaviManager.setAutoChooseNaviRoute(true);
        mapNaviManager.calculateRoute();
        AppLog.error(TAG, "--司机端log：算路目的地-latitude--" + position.latitude);
        AppLog.error(TAG, "--司机端log：算路目的地-longitude--" + position.longitude);
    }

    @Override
    public void startNavigation(Context context, boolean isCarLocation,boolean overlayVisible) {
        TencentNavigationManager mapNaviManager = TencentNavigationManager.getInstance(context);
        // overlayVisible is applied only when isCarLocation is true; otherwise the overlay is left
        // as it is.
        if (isCarLocation) {
            mapNaviManager.showNaviOverlay(overlayVisible);
        }
        // The simulation flag is read at call time. stopNavigation reads it again, so the flag
        // must still match when stopping for the right stop call to be made.
        if (NaviStore.getInstance().isSimulating()) {
            mapNaviManager.simulateNavi();
        } else {
            mapNaviManager.startNavi();
        }
    }

    @Override
    public void stopNavigation(Context context) {
        TencentNavigationManager mapNaviManager = TencentNavigationManager.getInstance(context);
        mapNaviManager.removeNavigationOverlay();
        if (NaviStore.getInstance().isSimulating()) {
            mapNaviManager.stopSimulateNavi();
        } else {
            mapNaviManager.stopNavi();
        }
        mapNaviManager.stopCalcuteRouteTask();
        // A stop always ends in onDestroy on the shared manager.
        destroyNavigation(context);
    }

    @Override
    public void destroyNavigation(Context context) {
        TencentNavigationManager mapNaviManager = TencentNavigationManager.getInstance(context);
        mapNaviManager.onDestroy();
    }

    @Override
    public void onNaviStatusUpdate(Context context, String str, int code, String msg){
        TencentNavigationManager mapNaviManager = TencentNavigationManager.getInstance(context);
        mapNaviManager.onStatusUpdate(str,code,msg);
    }

    @Override
    public void updateNaviLocation(Context context, TencentLocation location) {
        AppLog.error(TAG, "--司机端log：更新导航位置  updateNaviLocation  来源："+location.getProvider());
        // The fix is forwarded with a fixed status of 0 and the reason "success".
        TencentNavigationManager mapNaviManager = TencentNavigationManager.getInstance(context);
        // 定位点回调
        mapNaviManager.onLocationChanged(location,0,"success");
    }

    @Override
    public void animateToCarPosition2(Context context) {
        TencentNavigationManager mapNaviManager = TencentNavigationManager.getInstance(context);
        mapNaviManager.animateToCarPosition();
    }
}
