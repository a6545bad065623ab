/*
 * Drives a RouteNavigator2 engine and supplies, through EngineCallback, everything the engine asks
 * for: a network requester, a view proxy, a route listener, a location source and mode flags. init
 * must run first; until it does, the start, stop and traffic methods do nothing. Engine events go
 * through listenerProxy to whichever NavView2 is currently set. Route changes come in through
 * routeCallbackHolder and the wrapped search callback, and these update the shared route field.
 * The location source and nav mode depend on isSimulation, which each start method sets before it
 * starts the engine.
 */
package com.tencent.tencentmap.navisdk.adapt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.tencent.map.ama.navigation.data.NavDataRecord;
import com.tencent.map.ama.navigation.searcher.NavRouteCallback;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.location.LocationResult;
import com.tencent.tencentmap.mapsdk.maps.model.NetUtil;
import com.tencent.tencentmap.navisdk.navigation.OffRouteListener;
import com.tencent.tencentmap.navisdk.navigation.TencentLocationChangedListener;

import java.io.File;
import java.util.ArrayList;

import unnamed.ActionInfo;
import unnamed.AttachResult;
import unnamed.BusPacket;
import unnamed.EngineCallback;
import unnamed.IndexedGeoPoint;
import unnamed.LocationSource2;
import unnamed.NavView2;
import unnamed.NetRequester;
import unnamed.PointInfo;
import unnamed.RouteArrow;
import unnamed.RouteListener;
import unnamed.RouteNavigator2;
import unnamed.TrafficEvent;

public class NavigationAdapter {
  /**
   * Created once by init; the start, stop and setRouteData methods silently do nothing while it is
   * null.
   */
  private RouteNavigator2 navEngine = null;
  /**
   * Resolved only on the first successful init, then reported to the engine through getCacheDir.
   */
  String cacheDir = null;
  NavView2 navListener = null;
  /**
   * Read by getLocationSource and getNavMode, so it has to be set before the engine starts.
   */
  boolean isSimulation = false;
  OffRouteListener offRouteListener = null;
  /**
   * Replaced by the start methods, onRouteChanged and the wrapped search callback, and cleared by
   * stopNavigation.
   */
  Route route = null;
  NavRouteCallback navRouteCallback = null;
  TencentLocationChangedListener locationListener = null;
  /**
   * Created lazily in getLocationSource; notifyGuidance and notifyLocation drop updates until it
   * exists.
   */
  LocationAdapter guidanceListener = null;
  boolean voiceEnabled = false;
  boolean nightMode = false;

  /**
   * Each getter reads adapter fields when the engine calls it, so flags changed after init are
   * seen the next time the engine asks.
   */
  private EngineCallback engineCallback = new EngineCallback() {
    @Override
    public NetRequester getNetRequester() {
      return netAdapter;
    }

    @Override
    public NavView2 getNavView() {
      return listenerProxy;
    }

    @Override
    public RouteListener getRouteListener() {
      return routeCallbackHolder;
    }

    @Override
    public LocationSource2 getLocationSource() {
      LocationSource2 locationSource;
      // When isSimulation is true, the engine gets the shared LocationAdapter, which is fed by
      // notifyLocation and notifyGuidance. Otherwise every call builds a new RouteSimulator over
      // the route held at that moment.
      if (isSimulation) {
        if (guidanceListener == null) {
          guidanceListener = new LocationAdapter();
        }

        // Set again on each call so that a listener registered after the adapter was created is
        // still attached.
        if (locationListener != null) {
          guidanceListener.setLocationChangedListener(locationListener);
        }

        locationSource = guidanceListener;
      } else {
        locationSource = new RouteSimulator(route);
      }

      return locationSource;
    }

    @Override
    public int getNavMode() {
      // 0 when isSimulation is true, 1 otherwise.
      return isSimulation ? 0 : 1;
    }

    @Override
    public boolean isVoiceEnabled() {
      return voiceEnabled;
    }

    @Override
    public boolean isNightMode() {
      return nightMode;
    }

    @Override
    public boolean isAutoRouteEnabled() {
      return true;
    }

    @Override
    public String getCacheDir() {
      return cacheDir;
    }
  };

  /**
   * Returns the response bytes, or null when NetUtil throws; the exception is caught here and not
   * passed to the engine.
   */
  NetRequester netAdapter = new NetRequester() {
    @Override
    public byte[] get(String url) throws Exception {
      byte[] result = null;
      NetUtil.NetResponse2 response;

      try {
        response = NetUtil.doGet2(url);
      } catch (Exception e) {
        return result;
      }

      result = response.bytResponse;
      return result;
    }

    @Override
    public byte[] post(String url, byte[] content) throws Exception {
      byte[] result = null;
      NetUtil.NetResponse2 response;

      try {
        // The fixed string is passed to doPost2 along with the body on every POST.
        response = NetUtil.doPost2(url, "Android_NaviSDK", content);
      } catch (Exception e) {
        return result;
      }

      result = response.bytResponse;
      return result;
    }
  };

  /**
   * Handed to the engine once, and each call reads navListener when it happens, so setNavListener
   * can swap the listener or set it to null without re-initializing. With no listener, events are
   * dropped.
   */
  NavView2 listenerProxy = new NavView2() {
    @Override
    public void onMessage(String text) {
      if (navListener != null) {
        navListener.onMessage(text);
      }

    }

    @Override
    public void setMuted(boolean muted) {
      if (navListener != null) {
        navListener.setMuted(muted);
      }

    }

    @Override
    public void setActive(boolean enabled) {
      if (navListener != null) {
        navListener.setActive(enabled);
      }

    }

    @Override
    public void onLaneInfo(String text) {
      if (navListener != null) {
        navListener.onLaneInfo(text);
      }

    }

    @Override
    public void onDestinationReached(String text) {
      if (navListener != null) {
        navListener.onDestinationReached(text);
      }

    }

    @Override
    public void onEnterTunnel(String text) {
      if (navListener != null) {
        navListener.onEnterTunnel(text);
      }

    }

    @Override
    public void onJamStart(String text) {
      if (navListener != null) {
        navListener.onJamStart(text);
      }

    }

    @Override
    public void setPaused(boolean enabled) {
      if (navListener != null) {
        navListener.setPaused(enabled);
      }

    }

    @Override
    public void finish() {
      if (navListener != null) {
        navListener.finish();
      }

    }

    @Override
    public void showRoutePoints(String text, ArrayList<PointInfo> points) {
      if (navListener != null) {
        navListener.showRoutePoints(text, points);
      }

    }

    @Override
    public void showEndIcon(String text, Drawable icon) {
      if (navListener != null) {
        navListener.showEndIcon(text, icon);
      }

    }

    @Override
    public void showStartIcon(String text, Drawable icon) {
      if (navListener != null) {
        navListener.showStartIcon(text, icon);
      }

    }

    @Override
    public void showMapEvent(String text, RouteArrow arrow) {
      if (navListener != null) {
        navListener.showMapEvent(text, arrow);
      }

    }

    @Override
    public void onPassPointLeft(String text) {
      if (navListener != null) {
        navListener.onPassPointLeft(text);
      }

    }

    @Override
    public void onPassPointReached(String text) {
      if (navListener != null) {
        navListener.onPassPointReached(text);
      }

    }

    @Override
    public void onPoint(String text, AttachResult result, ActionInfo action, boolean flag) {
      if (navListener != null) {
        navListener.onPoint(text, result, action, flag);
      }

    }

    @Override
    public void onMessage(String text, String extra) {
      if (navListener != null) {
        navListener.onMessage(text, extra);
      }

    }

    @Override
    public void onMessage(String text, int value) {
      if (navListener != null) {
        navListener.onMessage(text, value);
      }

    }

    @Override
    public void onReport(String text, int value) {
      if (navListener != null) {
        navListener.onReport(text, value);
      }

    }

    @Override
    public void onUpdate(String text, int value) {
      if (navListener != null) {
        navListener.onUpdate(text, value);
      }

    }

    @Override
    public int handleRecord(NavDataRecord record) {
      // Returns 0 when no listener is set.
      if (navListener != null) {
        return navListener.handleRecord(record);
      }

      return 0;
    }

    @Override
    public void showSegment(TrafficEvent event, int index) {
      if (navListener != null) {
        navListener.showSegment(event, index);
      }

    }

    @Override
    public void onClose(String text, int value) {
      if (navListener != null) {
        navListener.onClose(text, value);
      }

    }

    @Override
    public void showSpecialEvent(String text, IndexedGeoPoint point) {
      if (navListener != null) {
        navListener.showSpecialEvent(text, point);
      }

    }

    @Override
    public void onLeaveTunnel(String text) {
      if (navListener != null) {
        navListener.onLeaveTunnel(text);
      }

    }

    @Override
    public void showMapPoint(String text, int index, GeoPoint point) {
      if (navListener != null) {
        navListener.showMapPoint(text, index, point);
      }

    }

    @Override
    public void onCameraAlert(String text) {
      if (navListener != null) {
        navListener.onCameraAlert(text);
      }

    }

    @Override
    public void onUpdate(String text, String extra) {
      if (navListener != null) {
        navListener.onUpdate(text, extra);
      }

    }

    @Override
    public void showRoute(Route shownRoute) {
      if (navListener != null) {
        navListener.showRoute(shownRoute);
      }

    }

    @Override
    public void showSpeed(int speed) {
      if (navListener != null) {
        navListener.showSpeed(speed);
      }

    }

    @Override
    public void onPoint(String text, AttachResult result, boolean flag) {
      if (navListener != null) {
        navListener.onPoint(text, result, flag);
      }

    }

    @Override
    public void start() {
      if (navListener != null) {
        navListener.start();
      }

    }

    @Override
    public void onCode(int mode) {
      if (navListener != null) {
        navListener.onCode(mode);
      }

    }

    @Override
    public void onIndex(int zoom) {
      if (navListener != null) {
        navListener.onIndex(zoom);
      }

    }

    @Override
    public void showPassedPoint(String text, int value) {
      if (navListener != null) {
        navListener.showPassedPoint(text, value);
      }

    }

    @Override
    public void onRouteFinished(String text) {
      if (navListener != null) {
        navListener.onRouteFinished(text);
      }

    }

    @Override
    public void showSpeedLimit(String text, int value) {
      if (navListener != null) {
        navListener.showSpeedLimit(text, value);
      }

    }

    @Override
    public void onOverSpeedStart(String text) {
      if (navListener != null) {
        navListener.onOverSpeedStart(text);
      }

    }

    @Override
    public void onOverSpeedEnd(String text) {
      if (navListener != null) {
        navListener.onOverSpeedEnd(text);
      }

    }

    @Override
    public void showTrafficPoint(String text, BusPacket packet) {
      if (navListener != null) {
        navListener.showTrafficPoint(text, packet);
      }

    }

    @Override
    public void showLeadingEvent(String text, BusPacket packet) {
      if (navListener != null) {
        navListener.showLeadingEvent(text, packet);
      }

    }

    @Override
    public void clearLeadingEvent(String text) {
      if (navListener != null) {
        navListener.clearLeadingEvent(text);
      }

    }

    @Override
    public void clearTrailingEvent(String text) {
      if (navListener != null) {
        navListener.clearTrailingEvent(text);
      }

    }

    @Override
    public void onRouteReplanned(Route replannedRoute) {
      if (navListener != null) {
        navListener.onRouteReplanned(replannedRoute);
      }

    }
  };

  RouteListener routeCallbackHolder = new RouteListener() {
    @Override
    public void onReset() {

    }

    @Override
    public void onCallbackChanged(final NavRouteCallback callback) {
      // The wrapper is built, and the off-route listener told, only when an OffRouteListener is
      // registered; otherwise navRouteCallback keeps its previous value.
      if (offRouteListener != null) {
        // Wraps the engine's callback so a newly found route is also stored here
        navRouteCallback = new NavRouteCallback() {
          @Override
          public void onSearchFinished(Route route) {
            // Stored before forwarding, so getRoute already returns the new route while the
            // engine's callback handles it.
            NavigationAdapter.this.route = route;
            if (callback != null) {
              callback.onSearchFinished(route);
            }
          }

          @Override
          public void onSearchFinished(ArrayList<GeoPoint> arrayList) {
            if (callback != null) {
              callback.onSearchFinished(arrayList);
            }
          }

          @Override
          public void onSearchFailure() {
            if (callback != null) {
              callback.onSearchFailure();
            }
          }

          @Override
          public void onSearchCancel() {
            if (callback != null) {
              callback.onSearchCancel();
            }
          }

          @Override
          public LocationResult getMyLocation() {
            // With no engine callback these queries return null, 0 or false.
            return callback != null ? callback.getMyLocation() : null;
          }

          @Override
          public int getWayOutPoint() {
            return callback != null ? callback.getWayOutPoint() : 0;
          }

          @Override
          public int getPassedPassPoint() {
            return callback != null ? callback.getPassedPassPoint() : 0;
          }

          @Override
          public boolean isTracking() {
            return callback != null ? callback.isTracking() : false;
          }
        };
        // Called after navRouteCallback is assigned, so the listener can fetch the new wrapper
        // through getNavRouteCallback.
        offRouteListener.onOffRoute();
      }

    }

    @Override
    public void onRouteChanged(Route changedRoute) {
      route = changedRoute;
    }
  };

  public NavigationAdapter() {
  }

  /**
   * Repeated calls are no-ops once both the cache dir and the engine exist. Returns false only
   * when no cache dir can be resolved (a null context), and then the engine is not created.
   */
  public boolean init(Context context) {
    if (this.cacheDir == null) {
      this.cacheDir = this.resolveCacheDir(context);
      if (this.cacheDir == null) {
        return false;
      }

      File dir = new File(this.cacheDir);
      if (!dir.exists()) {
        dir.mkdirs();
      }
    }

    if (this.navEngine == null) {
      this.navEngine = new RouteNavigator2();
      // The engine keeps engineCallback for its lifetime and pulls all its collaborators and flags
      // from it.
      this.navEngine.initialize(this.engineCallback);
    }

    return true;
  }

  // Uses external storage when mounted, otherwise the app's internal files directory
  private String resolveCacheDir(Context context) {
    // Example: with storage mounted at root R, the result is "R/TencentMapSDK/navigation". A null
    // context returns null.
    String cacheRoot = null;
    if (context != null) {
      boolean externalStorageAvailable = false;

      try {
        // An exception here is treated the same as storage not mounted, which falls back to
        // internal files.
        externalStorageAvailable = Environment.getExternalStorageState().equals("mounted");
      } catch (Exception ignored) {
      }

      if (!externalStorageAvailable) {
        cacheRoot = context.getFilesDir().getPath();
      } else {
        cacheRoot = Environment.getExternalStorageDirectory().getPath();
      }

      if (cacheRoot != null) {
        cacheRoot = cacheRoot + "/TencentMapSDK/navigation";
      }
    }

    return cacheRoot;
  }

  public void startNavigation(Route route) {
    if (route != null && this.navEngine != null) {
      // Stops any running session first; isSimulation and route are updated before the engine
      // starts because the engine reads them through engineCallback.
      this.navEngine.stop();
      this.isSimulation = false;
      this.route = route;
      this.navEngine.startDefaultNavigation(route);
    }
  }

  public void startSimulation(Route route, boolean multiple) {
    if (route != null && this.navEngine != null) {
      // Same order as startNavigation, but with isSimulation true and the engine's startNavigation
      // entry point, which takes the multiple flag.
      this.navEngine.stop();
      this.isSimulation = true;
      this.route = route;
      this.navEngine.startNavigation(route, multiple);
    }
  }

  public void startSimulation(Route route) {
    // Passes multiple as false.
    this.startSimulation(route, false);
  }

  public void stopNavigation() {
    if (this.navEngine != null) {
      this.navEngine.stop();
      // The route is cleared only when an engine exists.
      this.route = null;
    }
  }

  public void setRouteData(String data, ArrayList<TrafficEvent> events) {
    if (this.navEngine != null) {
      // Hands the data and events straight to the engine; does nothing before init.
      this.navEngine.onTrafficEvents(data, events);
    }
  }

  public void setNavListener(NavView2 listener) {
    this.navListener = listener;
  }

  public void setOffRouteListener(OffRouteListener listener) {
    this.offRouteListener = listener;
  }

  public Route getRoute() {
    return this.route;
  }

  public NavRouteCallback getNavRouteCallback() {
    return this.navRouteCallback;
  }

  public void setLocationListener(TencentLocationChangedListener listener) {
    this.locationListener = listener;
  }

  public void setVoiceEnabled(boolean isEnabled) {
    this.voiceEnabled = isEnabled;
  }

  public void setNightMode(boolean isNightMode) {
    this.nightMode = isNightMode;
  }

  public void notifyGuidance(String types, int status, String description) {
    // Both notify methods reach the engine only after getLocationSource has created
    // guidanceListener.
    if (this.guidanceListener != null) {
      this.guidanceListener.onGpsStatusChanged(types, status, description);
    }
  }

  public void notifyLocation(TencentLocation location, int status, String reason) {
    if (this.guidanceListener != null) {
      this.guidanceListener.onLocationChanged(location, status, reason);
    }
  }
}
