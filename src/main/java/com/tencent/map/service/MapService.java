/*
 * Cancels map service requests by service type, using static tables that every instance shares.
 * getService builds a new, light object that only remembers its type. requestIds maps a type to
 * its recorded request id, and pendingRequests maps that id to its RequestTask. Cancelling flags
 * the task as canceled and then removes both table entries.
 */
package com.tencent.map.service;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.didi.map.internal.RequestTask;

/**
 * 地图基础服务，按服务类型管理和取消请求
 */
public class MapService {

    private final int statusIdle = 0;
    private final int statusBusy = 1;
    private final int statusDone = 2;
    private int serviceType;

    public final static int TYPE_POI_SEARCH = 1; // 关键字检索
    public final static int TYPE_CIRCUM_SEARCH = 2;// 周边检索
    public final static int TYPE_GEO_CODER = 3; //地理编码逆地理编码
    public final static int TYPE_CAR_ROUTE_PLAN = 4; //驾车线路规划
    public final static int TYPE_BUS_ROUTE_PLAN = 5; // 公交线路规划
    public final static int TYPE_WALK_ROUTE_PLAN = 6; // 行人线路规划
    public final static int TYPE_BUS_STOP = 7; //公交站点检索
    public final static int TYPE_BUS_LINE = 8; // 公交路线检索

    public static final int TYPE_CAR_NAV_RECOMPUTE = 9; // 驾车导航重新计算
    public static final int TYPE_WALK_NAV_RECOMPUTE = 10; // 步行导航重新计算
    public static final int TYPE_ANNO_CODER = 11; // 批量坐标推算地址
    public static final int TYPE_FUZZY_SEARCH = 12; //模糊搜索
    public static final int TYPE_BUS_LINES_SEARCH = 13; //公交路线精确搜索
    public static final int TYPE_SUGGESTION = 14; //输入提示
    public static final int TYPE_POI_COMMENT = 15; //POI点的评论信息
    public static final int TYPE_POI_DOT = 16; // POI点的点赞个数
    public static final int TYPE_STREET_VIEW_CODER = 17; // StreetView地理逆转换
    public static final int TYPE_CAR_ROUTE_PLAN_WITH_TRAFFIC = 18; // 带交通拥堵的驾车路线规划
    public static final int TYPE_UPLOAD_LOG_STATISTICS = 19; // 日志统计模块
    public static final int TYPE_ROUTE_TRAFFIC = 20; // 路线路况
    public static final int TYPE_WORLD_POI_SEARCH = 21;//全球搜索
    public static final int TYPE_POINT_TO_ROAD_DISTANCE = 22;//点线距离查询
    public static final int TYPE_OILPRICE_SEARCH = 23; //周边油站

    /**
     * Static, so a request registered through one instance can be canceled through any other
     * instance of the same type.
     */
    private static SparseArray<RequestTask> pendingRequests = new SparseArray<>();
    private static SparseIntArray requestIds = new SparseIntArray(); //服务类型到请求id的映射
    private static int requestCounter = 1;

    /**
     * 获取基础服务
     *
     * @param serviceType 服务类型
     * @return MapService实例
     */
    public static MapService getService(int serviceType) {
        return new MapService(serviceType);
    }

    private MapService(int serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * 取消该服务类型已记录的请求
     */
    public void cancel() {
        // SparseIntArray returns 0 for an absent key, so 0 means no recorded request for this type
        // and nothing is canceled.
        int id = requestIds.get(serviceType);
        if (id != 0) {
            cancel(id);
        }
    }

    /**
     * Marks the task for id as canceled if it is still pending, then removes it. The mapping for
     * this instance's type is cleared even when the id was absent.
     */
    public void cancel(int id) {
        RequestTask request = pendingRequests.get(id);
        if (request != null) {
            request.setCanceled(true);
        }
        pendingRequests.delete(id);
        requestIds.delete(serviceType);
    }
}
