package unnamed;

import com.didichuxing.sofa.store.trip.model.Station;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

/**
 * 路线数据类，用于保存导航过程中的各种路线相关数据
 * 包含起点、终点、当前位置、路线点集合、站点等数据
 */
public class RouteData {
    /**
     * 起点位置，路线的起始坐标
     */
    private LatLng origin;
    /**
     * 目标位置
     */
    private LatLng target;
    /**
     * 终点位置，路线的结束坐标
     */
    private LatLng destination;
    /**
     * 当前位置
     */
    private LatLng current;
    /**
     * 路线点集合
     */
    private List<LatLng> route;
    /**
     * 当前腾讯位置信息
     */
    private TencentLocation location;
    /**
     * 上次腾讯位置信息
     */
    private TencentLocation lastLocation;
    /**
     * 站点列表，包含路线上的站点信息
     */
    private List<Station> stations;
    /**
     * 索引位置集合
     */
    private int[] indices;
    /**
     * 是否启用
     */
    private boolean enabled;
    /**
     * 上次位置
     */
    private LatLng lastPosition;
    /**
     * 行驶方向角度（度）
     * -1表示未设置
     */
    private float bearing = -1.0f;
    /**
     * autoZoom, followUser and enabled get their starting values in the constructor, not here.
     */
    private boolean autoZoom;
    private boolean followUser;
    private List<LatLng> points;

    /**
     * 构造函数，初始化路线数据对象
     * 设置默认状态：不自动缩放、跟随用户、启用
     */
    public RouteData() {
        // This is the only constructor. followUser and enabled start true, unlike the field
        // default, while autoZoom starts false. bearing starts at -1.0f from its initializer, and
        // every other field is null until set.
        autoZoom = false;
        followUser = true;
        enabled = true;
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
        this.stations = stations;
    }

    /**
     * 获取路线点集合
     * @return 路线点集合
     */
    public List<LatLng> getRoute() {
        // Returns the stored list itself, which is null until setRoute is called. route and points
        // are separate lists, and setting one does not change the other.
        return route;
    }

    /**
     * 设置路线点集合
     * @param route 路线点集合
     */
    public void setRoute(List<LatLng> route) {
        this.route = route;
    }

    /**
     * 获取上次腾讯位置信息
     * @return 上次腾讯位置信息
     */
    public TencentLocation getLastLocation() {
        return lastLocation;
    }

    /**
     * 设置上次腾讯位置信息
     * @param lastLocation 上次腾讯位置信息
     */
    public void setLastLocation(TencentLocation lastLocation) {
        this.lastLocation = lastLocation;
    }

    /**
     * 获取起点位置
     * @return 起点坐标
     */
    public LatLng getOrigin() {
        return origin;
    }

    /**
     * 设置起点位置
     * @param origin 起点坐标
     */
    public void setOrigin(LatLng origin) {
        this.origin = origin;
    }

    /**
     * 获取行驶方向角度
     * @return 方向角度（度）
     */
    public float getBearing() {
        // Returns -1.0f until setBearing is called, so check for that before using the value as an
        // angle.
        return bearing;
    }

    /**
     * 设置行驶方向角度
     * @param bearing 方向角度（度）
     */
    public void setBearing(float bearing) {
        // There is no range check. Any float is stored as given, including -1.0f to mark the
        // bearing unset again.
        this.bearing = bearing;
    }

    /**
     * 获取终点位置
     * @return 终点坐标
     */
    public LatLng getDestination() {
        return destination;
    }

    /**
     * 设置终点位置
     * @param destination 终点坐标
     */
    public void setDestination(LatLng destination) {
        this.destination = destination;
    }

    /**
     * 获取当前位置
     * @return 当前位置
     */
    public LatLng getCurrent() {
        return current;
    }

    /**
     * 设置当前位置
     * @param current 当前位置
     */
    public void setCurrent(LatLng current) {
        this.current = current;
    }

    /**
     * 获取索引位置集合
     * @return 索引位置集合
     */
    public int[] getIndices() {
        // Returns the stored array itself, so writes by the caller change this object's state.
        return indices;
    }

    /**
     * 设置索引位置集合
     * @param indices 索引位置集合
     */
    public void setIndices(int[] indices) {
        // Keeps the caller's array reference, and null is accepted.
        this.indices = indices;
    }

    /**
     * 获取目标位置
     * @return 目标位置
     */
    public LatLng getTarget() {
        return target;
    }

    /**
     * 设置目标位置
     * @param target 目标位置
     */
    public void setTarget(LatLng target) {
        this.target = target;
    }

    /**
     * 获取当前腾讯位置信息
     * @return 当前腾讯位置信息
     */
    public TencentLocation getLocation() {
        return location;
    }

    /**
     * 设置当前腾讯位置信息
     * @param location 当前腾讯位置信息
     */
    public void setLocation(TencentLocation location) {
        this.location = location;
    }

    /**
     * 获取上次位置
     * @return 上次位置坐标
     */
    public LatLng getLastPosition() {
        return lastPosition;
    }

    /**
     * 设置上次位置
     * @param lastPosition 上次位置坐标
     */
    public void setLastPosition(LatLng lastPosition) {
        this.lastPosition = lastPosition;
    }

    /**
     * 检查是否启用
     * @return true表示启用，false表示禁用
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 设置是否启用
     * @param enabled true表示启用，false表示禁用
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 检查是否自动缩放
     * @return true表示自动缩放，false表示手动
     */
    public boolean isAutoZoom() {
        return autoZoom;
    }

    /**
     * 设置是否自动缩放
     * @param autoZoom true表示自动缩放，false表示手动
     */
    public void setAutoZoom(boolean autoZoom) {
        this.autoZoom = autoZoom;
    }

    /**
     * 检查是否跟随用户位置
     * @return true表示跟随，false表示不跟随
     */
    public boolean isFollowUser() {
        return followUser;
    }

    /**
     * 设置是否跟随用户位置
     * @param followUser true表示跟随，false表示不跟随
     */
    public void setFollowUser(boolean followUser) {
        this.followUser = followUser;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = points;
    }

    private static final int NO_VALUE = -1;
}
