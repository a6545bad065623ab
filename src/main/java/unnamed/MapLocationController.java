/*
 * Contract for a controller that tracks the device location and shows it on the map. Callers start
 * and stop locating, read the latest fix and register listeners for location changes and for
 * errors. It also controls the location marker, its info window and a reset button. MapFragment2
 * uses one by calling setEnabled(true) before startLocation.
 */
package unnamed;

import android.view.View;

import com.tencent.map.geolocation.TencentLocation;

public interface MapLocationController {
    /**
     * 添加显示ui控件: the car marker's info window, the normal view and then the pressed one
     */
    public void showInfoWindow(View... views);

    public void hideInfoWindow();

    public void setLocationMarkerVisible(boolean visible);

    public void setResetButtonVisible(boolean visible);

    public void setResetButtonPosition(int x, int y);

    public void removeResetButton();

    public void setRoadConditionVisibility(int visibility);

    public int getRoadConditionVisibility();

    public void setTrafficEnabled(boolean trafficEnabled);

    /**
     * 开始定位
     */
    public void startLocation();

    public void stopLocation();

    /**
     * Callers add and remove one listener at a time through addLocationListener and
     * removeLocationListener.
     */
    public static interface LocationListener2 {
        /**
         * 定位回调
         */
        public void onLocationChanged(TencentLocation tencentLocation);
    }

    /**
     * 添加需要监听的定位回调
     */
    public void addLocationListener(LocationListener2 listener);

    /**
     * 获取当前定位结果
     */
    public TencentLocation getLocation();

    public void removeLocationListener(LocationListener2 listener);

    /**
     * The string module names where a status change came from, code is its numeric status and desc
     * is its description.
     */
    public static interface ErrorListener {
        public void onStatusChanged(String module, int code, String desc);
    }
    public void setInfoWindowClickListener(MapApi.InfoWindowClickListener l);
    public void setEnabled(boolean enabled);

    public void addErrorListener(ErrorListener listener);

    public void removeErrorListener(ErrorListener listener);
}
