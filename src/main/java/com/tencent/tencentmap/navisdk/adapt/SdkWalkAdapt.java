/*
 * Acts as one shared bridge between the app and the walking navigation engine. When created it
 * registers its NavAdapter with WalkNavigationEngine, and the adapter supplies the location
 * source, route listener and callback delegate. startNavi stops any running session, stores the
 * route and the realLocation flag, then starts the engine. The adapter returns either a
 * LocationAdapter fed by onLocationChanged and onStatusUpdate, or a RouteSimulator over the stored
 * route. Route events update the stored route, or store a new callback and notify the off-route
 * listener when one is set.
 */
package com.tencent.tencentmap.navisdk.adapt;

import com.tencent.map.ama.navigation.searcher.NavRouteCallback;
import com.tencent.map.ama.navigation.data.NavDataRecord;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.walk.navigationsdk.WalkNavigationAdapter;
import com.tencent.map.walk.navigationsdk.WalkNavigationEngine;
import com.tencent.tencentmap.navisdk.navigation.OffRouteListener;
import com.tencent.tencentmap.navisdk.navigation.TencentLocationChangedListener;

import unnamed.AttachResult;
import unnamed.ActionInfo;
import unnamed.LocationSource2;
import unnamed.NavCallback;
import unnamed.RouteListener;

public class SdkWalkAdapt {

    /**
     * NavAdapter reads this to choose the location source; startNavi sets it to the opposite of
     * isRealNavi.
     */
    boolean realLocation = true;
    /**
     * Created on the first getRouteData call while realLocation is true; location and GPS status
     * updates are dropped until then.
     */
    private LocationAdapter locationReceiver = null;
    private TencentLocationChangedListener locationListener = null;
    Route route = null;
    NavCallback naviCallback = null;
    OffRouteListener offRouteListener = null;
    /**
     * Set only by onCallbackChanged while an off-route listener exists, and read back through
     * getNavRouteCallback.
     */
    NavRouteCallback navRouteCallback = null;

    public NavAdapter mAdapter = new NavAdapter();

    /**
     * Private, so the one instance comes from InstanceHolder and the adapter is registered with
     * the engine once, on the first getInstance call.
     */
    private SdkWalkAdapt() {
        WalkNavigationEngine.getInstance().setAdapter(mAdapter);
    }

    public static SdkWalkAdapt getInstance() {
        return InstanceHolder.instance;
    }

    public void setOffRouteListener(OffRouteListener listener) {
        offRouteListener = listener;
    }

    public NavRouteCallback getNavRouteCallback() {
        return navRouteCallback;
    }

    RouteListener routeListener = new RouteListener() {

        @Override
        public void onReset() {
        }


        @Override
        public void onCallbackChanged(NavRouteCallback callback) {
            // The callback is stored before onOffRoute runs, so the listener can fetch it through
            // getNavRouteCallback. With no listener the callback is discarded.
            if (offRouteListener != null) {
                navRouteCallback = callback;
                offRouteListener.onOffRoute();
            }
        }

        @Override
        public void onRouteChanged(Route route) {
            SdkWalkAdapt.this.route = route;
        }
    };

    public void setOnLocationChangedListener(TencentLocationChangedListener listener) {
        locationListener = listener;
    }

    public void onLocationChanged(final TencentLocation location, int error, String reason) {
        if (locationReceiver != null) {
            locationReceiver.onLocationChanged(location, error, reason);
        }
    }

    public void onStatusUpdate(String name, int status, String desc) {
        if (locationReceiver != null) {
            locationReceiver.onGpsStatusChanged(name, status, desc);
        }
    }

    /**
     * A null route does nothing, not even stopping a running session. Otherwise the running
     * session is stopped first, and the flag and route are set before startNav is called.
     */
    public void startNavi(Route route, boolean isRealNavi) {
        WalkNavigationEngine engine = WalkNavigationEngine.getInstance();
        if (route != null) {
            engine.stopNav();
            realLocation = !isRealNavi;
            this.route = route;
            engine.startNav(route);
        }
    }

    public void stopNavi() {
        WalkNavigationEngine.getInstance().stopNav();
    }

    public void setNaviCallback(NavCallback callback) {
        naviCallback = callback;
    }


    /**
     * The JVM initialises this holder class on first access, so the instance is built lazily and
     * only once.
     */
    static class InstanceHolder {
        private static final SdkWalkAdapt instance = new SdkWalkAdapt();
    }

    /**
     * Each method reads naviCallback at call time, so the callback can be replaced or cleared
     * mid-session. While it is null every call does nothing, and handleRecord returns 0.
     */
    private NavCallback naviCallbackProxy = new NavCallback() {

        @Override
        public void onMessage(String text) {
            if (naviCallback != null) {
                naviCallback.onMessage(text);
            }
        }

        @Override
        public void setPaused(boolean paused) {
            if (naviCallback != null) {
                naviCallback.setPaused(paused);
            }
        }

        @Override
        public void setMuted(boolean muted) {
            if (naviCallback != null) {
                naviCallback.setMuted(muted);
            }
        }

        @Override
        public void start() {
            if (naviCallback != null) {
                naviCallback.start();
            }
        }

        @Override
        public void onPoint(String event, AttachResult result, ActionInfo action, boolean arrived) {
            if (naviCallback != null) {
                naviCallback.onPoint(event, result, action, arrived);
            }
        }

        @Override
        public void onMessage(String tips, String next) {
            if (naviCallback != null) {
                naviCallback.onMessage(tips, next);
            }
        }

        @Override
        public void onReport(String time, int remaining) {
            if (naviCallback != null) {
                naviCallback.onReport(time, remaining);
            }
        }

        @Override
        public void onUpdate(String event, int param) {
            if (naviCallback != null) {
                naviCallback.onUpdate(event, param);
            }
        }

        @Override
        public void onMessage(String event, int param) {
            if (naviCallback != null) {
                naviCallback.onMessage(event, param);
            }
        }

        @Override
        public int handleRecord(NavDataRecord record) {
            if (naviCallback != null) {
                return naviCallback.handleRecord(record);
            }
            return 0;
        }

        @Override
        public void onClose(String event, int param) {
            if (naviCallback != null) {
                naviCallback.onClose(event, param);
            }
        }

        @Override
        public void onCode(int code) {
            if (naviCallback != null) {
                naviCallback.onCode(code);
            }
        }

        @Override
        public void onPoint(String event, AttachResult result, boolean arrived) {
            if (naviCallback != null) {
                naviCallback.onPoint(event, result, arrived);
            }
        }

        @Override
        public void finish() {
            if (naviCallback != null) {
                naviCallback.finish();
            }
        }

        @Override
        public void onUpdate(String key, String value) {
            if (naviCallback != null) {
                naviCallback.onUpdate(key, value);
            }
        }

        @Override
        public void setActive(boolean flag) {
            if (naviCallback != null) {
                naviCallback.setActive(flag);
            }
        }

        @Override
        public void onIndex(int index) {
            if (naviCallback != null) {
                naviCallback.onIndex(index);
            }
        }

    };

    /**
     * getType gives 0 while realLocation is true and 1 otherwise.
     */
    public class NavAdapter implements WalkNavigationAdapter {
        @Override
        public int getType() {
            if (realLocation) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public LocationSource2 getRouteData() {
            // With realLocation true, every call returns the same LocationAdapter, given the
            // current listener if one is set.
            if (realLocation) {
                if (locationReceiver == null) {
                    locationReceiver = new LocationAdapter();
                }

                if (locationListener != null) {
                    locationReceiver.setLocationChangedListener(locationListener);
                }
                return locationReceiver;
            }

            // Each call with realLocation false builds a new RouteSimulator over the route stored
            // at that moment.
            return new RouteSimulator(route);
        }

        @Override
        public RouteListener getNavigator() {
            return routeListener;
        }


        @Override
        public NavCallback getDelegate() {
            return naviCallbackProxy;
        }
    }


}
