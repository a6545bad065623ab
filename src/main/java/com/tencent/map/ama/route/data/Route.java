/*
 * Holds one planned route for bus, car, walk or online bus travel: endpoints, geometry, segments,
 * traffic data and display text, which callers fill in through public fields. The constructor
 * gives the main lists empty instances, leaves the detail lists null and sets defaults such as
 * price -1, trafficOverview -1 and an inverted bounding box. equals and hashCode identify a route
 * by type, distance, time, text, endpoints and geometry. isSimilar gives a looser match on type,
 * feature, nearby endpoints and, except for walking, the segments.
 */
package com.tencent.map.ama.route.data;

import android.graphics.Rect;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.lib.basemap.data.GeoPoint;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.ObjectUtils;

public class Route {

    /**
     * Values for type; feature is read together with type, since bus and car reuse the same
     * numbers, for example 0 is time-good for both.
     */
    public static final int ROUTE_TYPE_BUS = 0;
    public static final int ROUTE_TYPE_CAR = 1;
    public static final int ROUTE_TYPE_WALK = 2;
    public static final int ROUTE_TYPE_OL_BUS = 3;


    public static final int ROUTE_TAG_NORMAL = 0;
    public static final int ROUTE_TAG_NIGHT_BUS = 8;

    public enum PathType {
        DEFAULT, QUICK, COMMON, FREE, CLASSICAL, PERSONAL
    }

    // 公交的方案类型
    public static final int BUS_FEATURE_TIME_GOOD = 0;
    public static final int BUS_FEATURE_DISTANCE_GOOD = 1;
    public static final int BUS_FEATURE_WALK_GOOD = 2;
    public static final int BUS_FEATURE_SUGGESTION = 3;
    public static final int BUS_FEATURE_NO_SUBWAY = 4;
    public static final int BUS_FEATURE_SUBWAY_FIRST = 5; // 地铁优先

    //走路方案类型
    public static final int WALK_FEATURE = 0;


    // 开车的方案类型
    public static final int CAR_FEATURE_TIME_GOOD = 0;
    public static final int CAR_FEATURE_FEE_GOOD = 1;
    public static final int CAR_FEATURE_DISTANCE_GOOD = 2;
    public static final int CAR_FEATURE_REALTIME_GOOD = 3;

    // 推荐路线类型
    public static final int RECOMMEND_TYPE_NONE = 0;
    public static final int RECOMMEND_TYPE_TIME = 1;
    public static final int RECOMMEND_TYPE_TRANSFER = 2;
    public static final int RECOMMEND_TYPE_WALK = 3;

    public static final int TRAFFIC_LIGHT = 0;
    public static final int TRAFFIC_HEAVY = 1;
    public static final int TRAFFIC_BLOCK = 2;
    public static final int TRAFFIC_NONE = 3;
    public static final int TRAFFIC_DARK_RED = 4;

    public Poi from;
    public Poi to;

    public int type;
    public String args;
    public PathType pathType;
    public int feature;
    public int recommendType;
    public ArrayList<RouteSegment> allSegments;
    public int distance;
    public int time;
    public String tagName;
    public String tagColor;
    public String description;
    public String distanceInfo;
    public boolean withTraffic;
    public byte[] routeData;
    public ArrayList<GeoPoint> points;
    public ArrayList<RouteSegment> segments; // 线路摘要信息
    public ArrayList<SegmentLayer> segmentLayers;
    public ArrayList<GeoPoint> trafficPoints;
    public ArrayList<Integer> trafficTraffics;
    public int[] trafficPointsMap;
    public Rect br;
    public int tag; // 标签
    public String planStartTime; //出行计划开始时间
    public int toNavTime; // 到导航结束的预估时长
    public int toNavDistance; //到导航结束的距离
    public boolean fromLocal; // 是否来自于本地

    public long reqTime; //请求时间

    /**
     * isFromOldStore compares version against this value, so stored routes with a lower version
     * count as old data.
     */
    private final int baseVersion = 101;
    public int version = baseVersion; //结构和数据的版本
    private String routeId; // 请求的routeId
    public String extensionData; //记录收藏路线的扩展字段
    public int price; // 价格
    public ArrayList<Object> reasons; //路线播报推荐理由
    public boolean isReasonRoute; // 是否路线播报展示的智能推荐路线
    public String routeNoticeTime;

    public ArrayList<EtaTime> etaTimes; // 预估时长统计

    /**
     * Assigned here and again in the constructor, so passes is a non-null empty list right after
     * construction.
     */
    public List<RoutePassPlace> passes = new ArrayList<RoutePassPlace>(); // 途径点信息

    public String gasStationsJsonStr; //途径点加油站json
    public String reportData;  //上报需要的额外字段
    public String saveName;

    public boolean isFromStore;
    //是否是离线下载的路线数据
    public boolean isLocal;
    public String[] keyRoads;

    // 路段详情的数据
    public ArrayList<RouteSegment> detailSegments;
    public ArrayList<GeoPoint> detailPoints;

    public ArrayList<Integer> trafficIndexList;
    public int trafficOverview;

    public int destRisk;
    public int hasFeeSegment;//是否有收费路段

    /**
     * For example, a stored route with version 100 gives true, while a stored route with version
     * 101 or a route not from storage gives false.
     */
    public boolean isFromOldStore(){
        return isFromStore && version < baseVersion;
    }

    public int crosswalk; //人行道数量
    public int overpass; //人行天桥数量
    public int underpass; //人行地道数量

    /**
     * 交通指数和信号灯的数量
     */
    public int runState;
    public int light;//信号灯
    public TaxiInfo taxiInfo;

    public String recommendMsg;

    public String postCustomText; // 上车路线播报文案

    public Route() {
        description = "";
        time = 0;
        routeNoticeTime = "";
        distanceInfo = "";
        points = new ArrayList<GeoPoint>();
        passes = new ArrayList<RoutePassPlace>();
        this.allSegments = new ArrayList<RouteSegment>();
        this.segments = new ArrayList<RouteSegment>();
        // Left and bottom start at Integer.MAX_VALUE and right and top at Integer.MIN_VALUE, so
        // the rectangle starts inverted and contains no point.
        br = new Rect(Integer.MAX_VALUE, Integer.MIN_VALUE,
                Integer.MIN_VALUE, Integer.MAX_VALUE);

        light = 0;
        overpass = 0;
        underpass = 0;
        crosswalk = 0;

        isFromStore = false;
        isLocal = false;
        saveName = "";
        extensionData = "";
        fromLocal = false;
        // The detail lists stay null until they are filled, which is why hasDetailSegments checks
        // for null.
        this.detailSegments = null;
        this.detailPoints = null;
        
        trafficIndexList = new ArrayList<Integer>();
        // Starts at -1 rather than 0, as price does below, so 0 remains a distinct value.
        trafficOverview = -1;
        version = baseVersion;
        tag = ROUTE_TAG_NORMAL;

        destRisk = 0;

        planStartTime = "";
        price = -1;
        reasons = null;
        isReasonRoute = false;

        postCustomText = "";
        recommendMsg = "";
    }

    /**
     * A null list and an empty list both count as having no detail segments.
     */
    public boolean hasDetailSegments() {
        return detailSegments != null && !detailSegments.isEmpty();
    }

    public void toStream(DataOutputStream output) throws Exception {

    }

    public void fromStream(DataInputStream input) throws Exception {
    }

    public void fromStream(DataInputStream input, boolean needSaveName) throws Exception {
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getRouteId() {
        return this.routeId;
    }

    @Override
    public boolean equals(Object o) {
        boolean res = false;
        // Scalar, text and size checks run first, so the point-by-point loop runs only when the
        // point counts match, and segments are compared last as whole lists. A non-Route or null
        // goes to Object's identity equals.
        if (o != null && (o instanceof Route)) {
            Route r = (Route) o;
            res = r.type == this.type
                    && r.distance == this.distance
                    && ObjectUtils.equal(r.distanceInfo, this.distanceInfo)
                    && ObjectUtils.equal(r.from, this.from)
                    && ObjectUtils.equal(r.to, this.to)
                    && r.time == this.time
                    && r.points.size() == this.points.size()
                    && ObjectUtils.equal(r.description, this.description)
                    && r.withTraffic == this.withTraffic;
            if(res) {
                // Indexing this.points with r's size stays in range because the sizes were checked
                // equal above.
                for (int i = 0;i<r.points.size();i++) {
                    res = ObjectUtils.equal(r.points.get(i) , this.points.get(i));
                    if(!res) {
                        break;
                    }
                }
            }
            if (res) {
                res = ObjectUtils.equal(r.allSegments, this.allSegments);
            }
        } else {
            res = super.equals(o);
        }
        return res;
    }

    @Override
    public int hashCode() {
        // Uses only fields that equals also compares, so equal routes share a hash; for example
        // type 1, distance 500 and time 60 give 31*(31+500)+60 = 16521.
        return 31 * (31 * type + distance) + time;
    }

    /**
     * @param route 比较的目标路线
     * @param accuracy 比较的精度
     * @return 是否相似
     */
    public boolean isSimilar(Route route, int accuracy) {
        // This route's from and to must be set because isNear is called on them; a null argument
        // returns false.
        boolean similar = false;
        if (route != null) {
            similar = this.type == route.type &&
                    (this.feature == route.feature) &&
                    (this.from.isNear(route.from, accuracy)) &&
                    (this.to.isNear(route.to, accuracy));
            if (similar) {
                // Walk routes count as similar once type, feature and both endpoints match, and
                // their segments are not compared.
                if (this.type == ROUTE_TYPE_WALK) { //走路线判断几个关键的变量
                    return true;
                }
                //比较路线的段
                similar = false;
                // Other types also need the same segment count and pairwise equal segments by each
                // segment's own equals, such as RouteDetail's.
                if (this.allSegments.size() == route.allSegments.size()) {
                    int len = allSegments.size();
                    similar = true;
                    for (int i = 0; i < len; i++) {
                        RouteSegment segment1 = allSegments.get(i);
                        RouteSegment segment2 = route.allSegments.get(i);
                        if (!segment1.equals(segment2)) {
                            similar = false;
                            break;
                        }
                    }
                }
            }
        }
        return similar;
    }
}
