/*
 * Holds a single process-wide wrapper around the Tencent location SDK, created lazily by
 * getInstance. startLocation requests periodic updates with this object as the SDK listener.
 * onLocationChanged then keeps each successful fix and copies it to the registered location
 * listeners, while onStatusUpdate updates the GPS flag and informs the error listeners. The
 * listener lists are guarded by their own monitors, and dispatch iterates a copy taken under that
 * lock. appContext, set by init or startLocation, is needed for the failure toasts and for
 * re-reading the system GPS state after status changes.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.util.Log;

import com.didichuxing.provider.event.GpsSwitchChangeEvent;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * <br>地图定位相关工具类</br>
 */
public class LocationManager2 implements TencentLocationListener {
    /**
     * Zero is used both as the reset value of requestState and as the request level in the SDK
     * request.
     */
    private static final int DEFAULT_CODE = 0;
    /**
     * Volatile so the double-checked locking in getInstance never sees a partly built instance.
     */
    private static volatile LocationManager2 instance = null;
    /**
     * Update interval handed to TencentLocationRequest.setInterval.
     */
    private final int interval = 1000;
    private boolean gpsEnabled = false;
    private Context appContext;
    /**
     * Set when updates are requested and cleared on stop, so repeated startLocation calls do not
     * register twice.
     */
    private volatile boolean started = false;
    private volatile boolean locationRequested = false;
    private int requestState = 0;
    private TaggedLogger logger = LoggerFactory2.getLogger(LocationManager2.class);
    private ArrayList<MapLocationController.LocationListener2> locationListeners = new ArrayList();
    private ArrayList<MapLocationController.ErrorListener> errorListeners = new ArrayList();

    /**
     * Last fix reported with error 0; getLastKnownLocation keeps a separate cache from the SDK's
     * own last-known value.
     */
    private TencentLocation lastLocation;
    private TencentLocation lastKnownLocation;

    private LocationManager2() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static LocationManager2 getInstance() {
        if (instance == null) {
            synchronized (LocationManager2.class) {
                if (instance == null) {
                    instance = new LocationManager2();
                }
            }
        }

        return instance;
    }

    /*********************************************************************************************/
    /******************************** 以下为地图SDK定位回调开始 **************************************/
    /*********************************************************************************************/

    @Override
    public void onLocationChanged(final TencentLocation tencentLocation, int error,
            String desc) {
        Log.d("location", "success 当前定位点的时间 : " + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(tencentLocation.getTime())));
        // Only code 0 stores and dispatches the fix. Codes 2, 4 and 404 show a toast, and only
        // once appContext is set. Code 1 and any other code do nothing, so location listeners
        // never hear of failures.
        switch (error) {
            case 0:
                lastLocation = tencentLocation;
                dispatchLocation(tencentLocation);
                break;
            case 1:
                if (appContext == null) {
                    return;
                }
                break;
            case 2:
                if (appContext != null) {
                    ToastUtils.show(appContext, "GPS, Wi-Fi 或基站错误引起的定位失败.");
                }
                break;
            case 4:
                if (appContext != null) {
                    ToastUtils.show(appContext, "无法进行坐标转换引起的定位失败");
                }
                break;
            case 404:
                if (appContext != null) {
                    ToastUtils.show(appContext, "未知原因引起的定位失败.");
                }
                break;
            default:
                break;
        }

    }

    /**
     * 地图SDK定位状态变化时的回调
     */
    @Override
    public void onStatusUpdate(String name, int i, String status) {
        // Only the "cell" provider touches the flag: status 2 sets it to true, any other status
        // sets it to false. Other provider names leave it as it was.
        if ("cell".equals(name)) {
            if (i == 2) {
                gpsEnabled = true;
            } else {
                gpsEnabled = false;
            }
        }
        dispatchStatus(name, i, status);
        // A provider switched on or off: re-read the system GPS state and post it.
        if (appContext != null) {
            getLastKnownLocation(appContext);
        }
    }
    /*********************************************************************************************/
    /******************************** 以下为地图SDK定位回调结束 **************************************/
    /*********************************************************************************************/

    /**
     * Keeps the application context for the failure toasts; location starts with startLocation.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * started of location.
     *
     * @param context not null.
     */
    public void startLocation(Context context) {
        logger.debug("startc------>" + started);

        // When already started, the new context is not stored and nothing else happens.
        if (!started) {
            appContext = context.getApplicationContext();
            startTencentLocation(context);
        }
    }

    /**
     * stop location.
     *
     * @param context not null.
     */
    public void stopLocation(Context context) {
        logger.debug("stop-------------->");
        // Runs whether or not updates were started, and always clears started afterwards.
        stopTencentLocation(context);
    }

    /**
     * get last known location.
     *
     * @param context not null.
     */
    public TencentLocation getLastKnownLocation(Context context) {
        // Every call posts a GpsSwitchChangeEvent with the system GPS state read now, so
        // onStatusUpdate also uses this method to broadcast that state.
        boolean gsp_enable = NetworkUtils.isGpsEnabled(context);
        LoggerFactory2.getLogger(LocationManager2.class.getSimpleName()).debug("getLastKnownLocation gpsEnabled: " + gsp_enable);
        EventBus.getDefault().post(new GpsSwitchChangeEvent(
                LocationManager2.class, context, gsp_enable));
        TencentLocation last = TencentLocationManager.getInstance(context).getLastKnownLocation();
        // A null from the SDK keeps the earlier cached fix, so this returns null only if no fix
        // was ever cached.
        if (last != null) {
            lastKnownLocation = last;
        }
        return lastKnownLocation;
    }

    /**
     * check gps enabled.
     */
    public boolean isGpsEnabled() {
        return gpsEnabled;
    }

    public TencentLocation getLastLocation() {
        return lastLocation;
    }

    public void addLocationListener(MapLocationController.LocationListener2 listener) {
        logger.debug("addLocationListenerc" + listener);
        // Null is ignored. Duplicates are kept, so a listener added twice is called twice per fix,
        // and one remove takes out one copy.
        if (listener != null) {
            synchronized (locationListeners) {
                locationListeners.add(listener);
            }
        }
    }

    public void removeLocationListener(MapLocationController.LocationListener2 listener) {
        synchronized (locationListeners) {
            locationListeners.remove(listener);
        }
    }

    public void addErrorListener(MapLocationController.ErrorListener listener) {
        if (listener != null) {
            synchronized (errorListeners) {
                errorListeners.add(listener);
            }
        }
    }

    public void removeErrorListener(MapLocationController.ErrorListener listener) {
        if (listener != null) {
            synchronized (errorListeners) {
                errorListeners.remove(listener);
            }
        }
    }

    private void dispatchLocation(TencentLocation tencentLocation) {
        ArrayList list;
        // The snapshot is taken under the lock and the listeners are called outside it. A listener
        // may therefore add or remove listeners during a callback without a
        // ConcurrentModificationException.
        synchronized (locationListeners) {
            list = new ArrayList();
            list.addAll(locationListeners);
        }

        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            MapLocationController.LocationListener2 listener = (MapLocationController.LocationListener2) iterator.next();
            listener.onLocationChanged(tencentLocation);
        }
    }

    private void dispatchStatus(String name, int status, String desc) {
        ArrayList list;
        synchronized (errorListeners) {
            list = new ArrayList();
            list.addAll(errorListeners);
        }

        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            MapLocationController.ErrorListener listener = (MapLocationController.ErrorListener) iterator.next();
            listener.onStatusChanged(name, status, desc);
        }
    }


    //////////////////////////////////////////////////////////////////
    // Location
    //////////////////////////////////////////////////////////////////

    private void startTencentLocation(Context context) {
        logger.debug("startTencentLoc");
        Log.d("location", "startTencentLoc: ");
        // Set before the request is made, so a second startLocation arriving during the request is
        // already ignored.
        started = true;
        requestState = DEFAULT_CODE;
        TencentLocationRequest request = TencentLocationRequest.create()
                .setInterval(interval).setAllowCache(false).setRequestLevel(DEFAULT_CODE);
        // This object is the SDK listener, so updates arrive in onLocationChanged and
        // onStatusUpdate until stopTencentLocation removes it.
        TencentLocationManager.getInstance(context).requestLocationUpdates(request, this);
    }

    private void stopTencentLocation(Context context) {
        logger.debug("stopTencentLoc");
        TencentLocationManager.getInstance(context).removeUpdates(this);
        started = false;
    }




}
