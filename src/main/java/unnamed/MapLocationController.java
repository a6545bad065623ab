package unnamed;

import android.view.View;

import com.tencent.map.geolocation.TencentLocation;

public interface MapLocationController {
    /**
     * 添加显示ui控件
     */
    public void addViews(View... views);

    /**
     * Takes the bottom offset first, then the right one.
     */
    public void setPosition(int bottom, int right);

    /**
     * 开始定位
     */
    public void start();

    /**
     * 设置定位的时间间隔
     */
    public void setInterval(int mills);

    /**
     * 设置是否开启debug
     */
    public void setDebugEnabled(boolean debugEnabled);

    public void stop();

    /**
     * 获取当前定位控制器的状态
     */
    public int getStatus();

    /**
     * 是否需要逆地理位置
     */
    public void setNeedAddress(boolean needAddress);

    /**
     * Register with addLocationListener, and unregister the same instance with
     * removeLocationListener.
     */
    public static interface LocationListener {
        /**
         * 定位回调
         */
        public void onLocationChanged(TencentLocation tencentLocation);
    }

    /**
     * 添加需要监听的定位回调
     */
    public void addLocationListener(LocationListener listener);

    /**
     * 获取当前定位结果
     */
    public TencentLocation getLocation();

    public void removeLocationListener(LocationListener listener);

    /**
     * Reports a failure as a module name, a numeric code and a description.
     */
    public static interface ErrorListener {
        public void onError(String module, int code, String desc);
    }
    /**
     * Takes the MapApi listener type, so it can also be handed to
     * MapApi.setInfoWindowClickListener.
     */
    public void setInfoWindowClickListener(MapApi.InfoWindowClickListener l);
    public void setEnabled(boolean enabled);

    public void addErrorListener(ErrorListener listener);

    public void removeErrorListener(ErrorListener listener);
}
