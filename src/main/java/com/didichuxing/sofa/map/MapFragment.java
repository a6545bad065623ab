/*
 * Runs the driver map screen on top of the parent map fragment. onCreateView finds the buttons,
 * adds location and click listeners, builds a BusinessContext around the map and locator,
 * schedules a delayed task on mHandler and subscribes to EventBus. onViewCreated adds the gesture
 * listener, starts navigation with that same context and registers the map view, locator and
 * context in ComponentRegistry. onDestroy undoes the delayed task, the location updates and the
 * subscription. Driver and trip events set mCameraLocked, the route overlay's visibility and
 * mRefresh, pass the lock to locator.setFollowEnabled and post MSG_ONLINE or MSG_OFFLINE to
 * mHandler.
 */
package com.didichuxing.sofa.map;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.didichuxing.provider.event.DriverStateChangeEvent;
import com.didichuxing.provider.event.TripStateChangeEvent;
import com.didichuxing.provider.map.BusinessContext;
import com.didichuxing.sofa.R;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.greenrobot.eventbus.Subscribe;

import unnamed.ComponentRegistry;
import org.greenrobot.eventbus.EventBus;
import unnamed.FragmentLocationListener;
import unnamed.GatedLocationProxy;
import unnamed.LocateHandler;
import unnamed.LocateTask;
import unnamed.MapApi;
import unnamed.MapCanvas;
import unnamed.MapFragment2;
import unnamed.MapListenerImpl;
import unnamed.MapProxy;
import unnamed.MoveCameraCallback;
import unnamed.NavigationController;
import unnamed.RoadConditionClickListener;
import unnamed.ResetClickListener;
import unnamed.RouteOverlay;
import unnamed.AppLog;

public class MapFragment extends MapFragment2 {

    private static final String TAG = "mapview";
    private static final int NO_DELAY = 0;
    /**
     * 下线消息
     */
    private static final int MSG_OFFLINE = 0x0f;
    /**
     * 上线消息
     */
    private static final int MSG_ONLINE = 0x12;
    /**
     * 发送mLocateRunnable delay 5S
     */
    private static final int LOCATE_DELAY_MS = 5000;

    /**
     * Inflated from provider_activity_main_location with no parent, so it is not attached to the
     * fragment's view here; initMapView hands it to a caller to place.
     */
    private LinearLayout locationView;
    /**
     * After initMap this points at the reset button inside locationView, not the one in the root
     * view, so the click listener is set on locationView's button.
     */
    private ImageView mResetButton;
    private ImageView mRoadCondition;
    private BusinessContext businessContext;

    /**
     * 延时获取定位后的消息实现
     */
    private Handler mHandler = new LocateHandler(this);
    /**
     * 定位具体实现
     */
    private Runnable mLocateRunnable = new LocateTask(this);

    /**
     * 跟随未收车
     */
    private boolean mFollowEnable = true;
    /**
     * 跟随未聘请车
     */
    private boolean mCameraLocked = false;
    /**
     * 定位开关
     */
    private volatile boolean mLocationEnabled = true;
    /**
     * 司机是否上线
     */
    private boolean mDriverStateOnline = false;
    /**
     * 刷新
     */
    private volatile boolean mRefresh = true;
    /**
     * 地图触摸事件处理器
     */
    private MapApi.GestureListener mMapLisener = new MapListenerImpl(this);

    /**
     * 规划线路的 Overlay
     */
    private RouteOverlay mRouteOverlay;

    /**
     * Only stored and cleared by the code shown; onDestroy sets it to null so the fragment stops
     * holding the caller's object.
     */
    private StateChecker checker;

    public void setChecker(StateChecker checker) {
        this.checker = checker;
    }

    public interface StateChecker {
        /**
         * 外围组件是否就绪
         *
         * @return
         */
        boolean isReady();
    }

    /**
     * Order matters: initMap must find the buttons before destroyMapPlaceholder dereferences them,
     * and startMap must build businessContext before onViewCreated passes it to navigation and the
     * registry.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        initMap(rootView);
        destroyMapPlaceholder();
        startMap();
        pauseMap();
        // Created before the EventBus registration below, so onTripStateChanged, which calls
        // setVisible without a null check, cannot see it null.
        mRouteOverlay = new RouteOverlay(mapImpl.getMapView().getMap());
        // eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    /**
     * Runs mLocateRunnable once, 5000 ms later; if onDestroy comes first, removeCallbacks cancels
     * it and it never runs.
     */
    private void pauseMap() {
        mHandler.postDelayed(mLocateRunnable, LOCATE_DELAY_MS);
    }

    /**
     * Needs getActivity() non-null, which holds during onCreateView; the map goes in as MapCanvas
     * and MapProxy and the locator as GatedLocationProxy before being attached to businessContext.
     */
    private void startMap() {
        MapCanvas api = new MapCanvas(mapImpl);
        MapProxy mapProxy = new MapProxy(mapImpl);
        GatedLocationProxy gatedLocation = new GatedLocationProxy(locator);
        Log.d(TAG, "initLocation: " + getActivity());
        businessContext = new BusinessContext();
        businessContext.attach(getActivity().getApplication(), api, mapProxy, gatedLocation);
    }

    private void initMap(View rootView) {
        mRoadCondition = (ImageView) rootView.findViewById(R.id.road_condition);
        mResetButton = (ImageView) rootView.findViewById(R.id.reset_btn);
        locationView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.provider_activity_main_location, null);
        mResetButton = (ImageView) locationView.findViewById(R.id.reset_btn);
    }

    /**
     * Whether the camera follows each location fix: on until the driver pans the map, on again
     * once the camera is back on the driver.
     */
    public boolean isFollowEnabled() {
        return mFollowEnable;
    }

    /**
     * Changes only mFollowEnable; the locator's own follow flag is set from mCameraLocked, in
     * moveCameraWithCallback and onTripStateChanged.
     */
    public void setFollowEnabled(boolean followEnable) {
        mFollowEnable = followEnable;
    }

    /**
     * Returns the same view each time, or null if called before onCreateView.
     */
    public LinearLayout initMapView() {
        return locationView;
    }

    /**
     * 移动到当前位置
     *
     * @param isAnimate
     * @param level
     */
    public void moveToCurrent(boolean isAnimate, float level) {
        MapApi.CameraCallback callback = new MoveCameraCallback(this);
        moveCameraWithCallback(callback, isAnimate, level);
    }

    /**
     * Depends on initMap: both buttons are dereferenced here, so a layout without these ids fails
     * with a NullPointerException.
     */
    private void destroyMapPlaceholder() {
        locator.addLocationListener(new FragmentLocationListener(this));
        mResetButton.setOnClickListener(new ResetClickListener(this));
        mRoadCondition.setOnClickListener(new RoadConditionClickListener(this));
    }

    /**
     * If mapImpl is null the listener is dropped with no error.
     */
    public void setMapListener(MapApi.GestureListener l) {
        if (mapImpl != null) {
            mapImpl.addGestureListener(l);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated: ");
        // Added here and removed in onDestroyView, so each view has one gesture listener and a
        // recreated view does not get a second.
        if (mapImpl != null) {
            mapImpl.addGestureListener(mMapLisener);
        }

        // 开启sofa
        NavigationController navigationController = NavigationController.getInstance();
        if (null != navigationController.getNavigation()) {
            // getContext() is cast to Activity, so the fragment must be hosted by an Activity; if
            // no navigation is set, only an error is logged and registration still follows.
            navigationController.getNavigation().start((Activity) getContext(), mapView, businessContext, locator);
        } else {
            AppLog.error("YTDIDI", "--司机端log：设置MapView异常 -- null");
        }

        destroyMap();
    }
    private void destroyMap(){
        ComponentRegistry.getInstance().register(mapView);
        ComponentRegistry.getInstance().register(locator);
        ComponentRegistry.getInstance().register(businessContext);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapImpl != null) {
            mapImpl.removeGestureListener(mMapLisener);
        }
    }

    /**
     * 释放资源
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        super.onDestroy();
        mHandler.removeCallbacks(mLocateRunnable);
        locator.stopLocation();
        EventBus.getDefault().unregister(this);
        setChecker(null);
    }

    /**
     * 重启定位
     */
    public void resumeMap() {
        locator.startLocation();
    }

    /**
     * 带回调的移动地图
     *
     * @param callback
     * @param isAnimate
     * @param level
     */
    private void moveCameraWithCallback(MapApi.CameraCallback callback, boolean isAnimate, float level) {
        TencentLocation location = locator.getLocation();
        if (location != null) {
            locator.handleLocation(location);
            locator.setRotation(location.getBearing());
            if (mapView.getMap() != null) {
                LatLng target = new LatLng(location.getLatitude(), location.getLongitude());

                if (isAnimate) {
                    mapImpl.animateCamera(CameraUpdateFactory.newLatLngZoom(target, level), callback);
                } else {
                    mapImpl.moveCamera(CameraUpdateFactory.newLatLngZoom(target, level));
                }
                // Follow comes from mCameraLocked, which the state events set, not from
                // mFollowEnable.
                locator.setFollowEnabled(mCameraLocked);
            }
        }
    }

    /**
     * Online state is always recorded, but camera lock and messages change only when the trip has
     * ended: online=true with terminate=true locks the camera and posts MSG_ONLINE, while
     * terminate=false updates only mDriverStateOnline. Unlike the trip handler, this does not call
     * locator.setFollowEnabled.
     */
    @Subscribe
    public void onDriverStateChanged(DriverStateChangeEvent event) {
        Log.d("nate", "DriverStateChangeEvent: " + event.getDriverStateOnline() + event.getTripStateTerminate());
        mDriverStateOnline = event.getDriverStateOnline();
        if (event.getTripStateTerminate()) {
            mCameraLocked = event.getDriverStateOnline();
            if (event != null && event.getDriverStateOnline()) {
                mHandler.sendEmptyMessage(MSG_ONLINE);
            } else {
                mHandler.sendEmptyMessage(MSG_OFFLINE);
            }
        }
    }

    /**
     * UNKNOWN locks the camera only if the last driver event said online (false by default, giving
     * MSG_OFFLINE) and shows the route; ON_THE_WAY, WAITING and FINISHED unlock it and hide the
     * route, and only WAITING clears mRefresh. After any state, the lock goes to the locator.
     */
    @Subscribe
    public void onTripStateChanged(TripStateChangeEvent event) {
        if (event != null) {

            Log.d("nate", "onTripChangeEvent: " + event.getTripState());
            switch (event.getTripState()) {
                case UNKNOWN:
                    // 初始地图视角设置
                    mCameraLocked = true;
                    if (!mDriverStateOnline) {
                        mCameraLocked = false;
                        mHandler.sendEmptyMessage(MSG_OFFLINE);
                    } else {
                        mHandler.sendEmptyMessage(MSG_ONLINE);
                    }
                    mRouteOverlay.setVisible(true);
                    mRefresh = true;
                    break;
                case ON_THE_WAY:
                    mCameraLocked = false;
                    mRefresh = true;
                    mRouteOverlay.setVisible(false);
                    break;
                case WAITING:
                    mCameraLocked = false;
                    mRouteOverlay.setVisible(false);
                    mRefresh = false;
                    break;
                case FINISHED:
                    mRouteOverlay.setVisible(false);
                    mCameraLocked = false;
                    mRefresh = true;
                    break;
            }
            if (locator != null) {
                locator.setFollowEnabled(mCameraLocked);
            }
        }
    }
}
