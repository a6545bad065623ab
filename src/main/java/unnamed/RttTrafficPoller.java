/*
 * Polls a traffic service at a fixed interval for the current route's events and segment times.
 * start records the source and listener, schedules the first handler message once and marks the
 * poller active; RttPollHandler then runs RttPollTask off the main thread, which calls
 * requestTraffic. requestTraffic builds an AllOnRouteReq from the NavContext, encodes it as a
 * UniPacket and posts it through the source's HTTP client. It then decodes the reply and hands
 * validated events and segment times to the listener. stop only clears active, so results are
 * withheld while ticks continue.
 */
package unnamed;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import android.os.AsyncTask;
import com.qq.jce.wup.UniPacket;
import com.tencent.map.ama.route.data.Route;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import nornefen.AllOnRouteReq;
import nornefen.AllOnRouteRes;
import nornefen.OnRouteEvent;
import nornefen.OnRouteReq;
import nornefen.OnRouteRes;
import nornefen.TrafficTimeReq;

/**
 * 路况轮询对象
 */
public class RttTrafficPoller {

    /**
     * 轮询间隔, 默认一分钟
     */
    int intervalMs = 60000;
    /**
     * 需要查询的线路
     */
    Route route;
    /**
     * 当前段索引
     */
    private int segmentIndex;
    /**
     * App提供的数据
     */
    private NavContext source;
    /**
     * 返回的数据通过该回调返回给App
     */
    private RouteEventListener listener;
    /**
     * Shared monitor for start, stop and buildRequest.
     */
    private byte[] lock = new byte[0];
    /**
     * 是否已经发出了定时消息, 使用同步来保证不被重复启动
     */
    private boolean scheduled;
    /**
     * 是否处于激活状态, 只有在处于激活状态才会向App传数据
     */
    boolean active;
    /**
     * 每隔固定一段时间触发
     */
    Handler handler;
    /**
     * 向服务器发起同步请求
     */
    AsyncTask<Void, Void, Void> task;

    public RttTrafficPoller() {
        handler = new RttPollHandler(this, Looper.getMainLooper());
    }

    /**
     * 设置轮询间隔
     *
     * @param intervalMs 轮询间隔
     */
    public void setIntervalMs(int intervalMs) {
        // Values under one minute are raised to 60000 ms; for example, 30000 becomes 60000. The
        // next reposted message uses the new value.
        this.intervalMs = intervalMs < 60000 ? 60000 : intervalMs;
    }

    /**
     * 启动查询
     *
     * @param source   提供需要的数据
     * @param listener 事件监听者
     */
    public void start(NavContext source, RouteEventListener listener) {
        // A null source, route or listener leaves the poller unchanged.
        if (source == null || source.getRoute() == null || listener == null) {
            return;
        }
        this.listener = listener;
        this.source = source;
        Route route = this.source.getRoute();
        synchronized (lock) {
            // Switches to the source's current route; the next request uses it.
            if (this.route != route) {
                this.route = route;
            }
            // Only the first start posts a message. scheduled is never cleared, so a later start
            // after stop just reactivates the loop that is already running.
            if (!scheduled) {
                // Any pending tick is dropped before an immediate one is posted, so the first poll
                // runs right away.
                handler.removeMessages(0);
                handler.sendEmptyMessage(0);
                scheduled = true;
            }
            active = true;
        }
    }

    /**
     * 停止查询
     */
    public void stop() {
        synchronized (lock) {
            active = false;
        }
    }

    /**
     * One request asks for both route events and segment times. Events that fail validation are
     * not delivered; the segment times still are.
     */
    final void requestTraffic() {
        if (route == null) {
            return;
        }
        // The ID is captured before the request, so callbacks name the route that was asked about
        // even if start switches routes in the meantime.
        String lRouteId = route.getRouteId();
        AllOnRouteReq param = buildRequest();
        byte[] req = encodeRequest(param);
        // A route ID that does not parse as a long, or parses to 0, makes buildRequest return null
        // and ends the poll here.
        if (req == null) {
            return;
        }
        AllOnRouteRes rttRes;
        // A network or decode failure ends this poll silently; the next tick retries.
        try {
            byte[] res = source.getHttpClient().post("http://traffic.rides.example/index.wup", req);      // 回去联网请求
            rttRes = decodeResponse(res);
            if (rttRes == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        // Events and segment times have separate success flags, so either part can be delivered
        // without the other.
        if (rttRes.on_route_res_succ == 1 && rttRes.on_route_res != null) {
            ArrayList<TrafficEvent> events = parseEvents(rttRes.on_route_res);
            // active is rechecked after the network call, so a stop during the request suppresses
            // delivery.
            if (isValidEvents(events) && active && listener != null) {
                listener.onEventsUpdated(lRouteId, events);
            }
        }
        if (rttRes.time_res_succ == 1 && rttRes.time_res != null && rttRes.time_res.segmentList != null && active && listener != null) {
            // segmentIndex is the value sent in this request, set by buildRequest.
            listener.onSegmentsUpdated(lRouteId, segmentIndex, rttRes.time_res.segmentList);
        }
    }

    /**
     * Copies each OnRouteEvent into a TrafficEvent and converts the server coordinates into
     * GeoPoints through PointConverter. Returns null for a null result or an empty list, which
     * isValidEvents then rejects.
     */
    private ArrayList<TrafficEvent> parseEvents(OnRouteRes result) {
        if (result == null) {
            return null;
        }
        ArrayList<OnRouteEvent> events = result.events;
        if (null == events || events.isEmpty()) {
            return null;
        }

        ArrayList<TrafficEvent> newEvents = new ArrayList<TrafficEvent>();
        for (OnRouteEvent event : events) {
            TrafficEvent trafficEvent = new TrafficEvent();
            trafficEvent.eventId = event.eventId;
            trafficEvent.eventType = event.eventType;
            trafficEvent.informType = event.informType;
            trafficEvent.shapeType = event.shapeType;
            trafficEvent.speed = event.speed;
            trafficEvent.coorStart = event.coorStart;
            trafficEvent.coorEnd = event.coorEnd;
            // Double coordinates are scaled to integer millionths before conversion; the int cast
            // truncates toward zero.
            Point point = PointConverter.coordsToPoint((int) (event.x * 1E6), (int) (event.y * 1E6));
            trafficEvent.startPoint = PointConverter.pointToGeoPoint(point.x, point.y);
            Point end = PointConverter.coordsToPoint((int) (event.endX * 1E6), (int) (event.endY * 1E6));
            trafficEvent.endPoint = PointConverter.pointToGeoPoint(end.x, end.y);
            trafficEvent.msg = event.msg;

            newEvents.add(trafficEvent);
        }
        return newEvents;
    }

    /**
     * 构建请求实体
     *
     * @return 用于请求时传参的实体
     */
    private AllOnRouteReq buildRequest() {
        // Snapshots the source's position, identity and location under the lock. Returns null when
        // the route ID is not a non-zero long.
        AllOnRouteReq allOnRouteReq = null;
        long lRouteId = 0;
        // The request time is formatted as a dashed date followed by HHmmss with no separators.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HHmmss");
        synchronized (lock) {
            lRouteId = routeIdAsLong();
            if (lRouteId == 0) {
                return null;
            }
            allOnRouteReq = new AllOnRouteReq();

            OnRouteReq onRouteReq = new OnRouteReq();
            long l = source == null ? 0 : source.getCurPos();
            onRouteReq.routeId = lRouteId;
            onRouteReq.curPos = (int) l;
            onRouteReq.dist = 0;
            onRouteReq.user_id = source == null ? 0 : source.getUserId();
            onRouteReq.time = simpleDateFormat.format(new Date(System.currentTimeMillis()));
            onRouteReq.IMEI = source == null ? "" : source.getImei();
            onRouteReq.mode = 1;
            // The current location is converted by PointConverter; without a location, the
            // position is sent as 0,0.
            if (source != null && source.getCurLocation() != null) {
                Point point = PointConverter.geoPointToPoint(source.getCurLocation());
                onRouteReq.curX = point.x;
                onRouteReq.curY = point.y;
            } else {
                onRouteReq.curX = 0;
                onRouteReq.curY = 0;
            }

            TrafficTimeReq timeReq = new TrafficTimeReq();
            timeReq.routeId = lRouteId;
            // Also stored in the field, so requestTraffic reports the same index this request
            // carried.
            segmentIndex = source == null ? 0 : source.getSegmentIndex();
            timeReq.segmentIndex = segmentIndex;
            allOnRouteReq.on_route_req = onRouteReq;
            allOnRouteReq.time_req = timeReq;
            // Every request also carries a GPS bucket from the TrackUploader singleton.
            allOnRouteReq.gpsbkt = TrackUploader.getInstance().buildGpsBucket();
        }

        return allOnRouteReq;
    }

    /**
     * 获取线路ID的long值
     *
     * @return 线路ID
     */
    private long routeIdAsLong() {
        // A null route or a non-numeric ID leaves 0, which buildRequest treats as "no request".
        long lRouteId = 0;
        try {
            lRouteId = Long.valueOf(route.getRouteId());
        } catch (Exception ignored) {
        }
        return lRouteId;
    }

    /**
     * 编码请求实体, 从实体转成可以网络传输的byte数组
     */
    private byte[] encodeRequest(AllOnRouteReq req) {
        if (req == null) {
            return null;
        }
        // display writes into a throwaway StringBuilder, and its output is not kept.
        req.display(new StringBuilder(), 0);
        // The request ID, servant name and function name identify the remote call; the request
        // object goes under the key "req".
        UniPacket uniPacket = new UniPacket();
        uniPacket.setEncodeName("UTF-8");
        uniPacket.setRequestId(9001);
        uniPacket.setServantName("NorneFenServer");
        uniPacket.setFuncName("allOnRoute_didi");
        uniPacket.put("req", req);
        return uniPacket.encode();
    }

    /**
     * 从网络返回的数据中还原出来根实体
     */
    private AllOnRouteRes decodeResponse(byte[] byts) {
        if (byts == null) {
            return null;
        }
        UniPacket uniPacket = new UniPacket();
        uniPacket.setEncodeName("UTF-8");
        uniPacket.decode(byts);
        uniPacket.display(new StringBuilder(), 0);
        // The return code is read from the empty key. Any non-zero code rejects the reply. A
        // missing code fails when unboxed and is caught in requestTraffic.
        Integer retCode = (Integer) uniPacket.get("");
        if (retCode != 0) {
            return null;
        }
        return (AllOnRouteRes) uniPacket.get("res");
    }

    /**
     * 检查路况是否有问题
     *
     * @param events 需要检查的路况信息
     * @return 检查结果
     */
    private boolean isValidEvents(ArrayList<TrafficEvent> events) {
        // Events must be ordered. Each must have coorEnd at least coorStart and must start no
        // earlier than the previous event's start; a shapeType 1 event must also start no earlier
        // than the previous event's end. Example: (2,5) then (4,6) fails when the second event has
        // shapeType 1, since 4 < 5, and passes otherwise.
        if (events == null || events.size() == 0) {
            return false;
        }

        int lastClose = 0;
        int lastJam = 0;

        for (TrafficEvent event : events) {
            if (event.coorEnd < event.coorStart ||
                    event.coorStart < lastClose ||
                    (event.shapeType == 1 && event.coorStart < lastJam)) {
                return false;
            }

            lastJam = event.coorEnd;
            lastClose = event.coorStart;
        }
        return true;
    }
}
