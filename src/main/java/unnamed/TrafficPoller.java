/*
 * Polls a traffic service every intervalMs for congestion events along the route supplied by a
 * RouteSource. It uses the same start/stop and handler scheme as RttTrafficPoller: start schedules
 * PollHandler once and sets active, and PollTask calls requestTraffic off the main thread.
 * requestTraffic encodes a protobuf build_req, posts it with NetUtil.doPost2 and parses a
 * TrafficResult. It converts the items into line-shaped TrafficEvents and passes them to the
 * listener only if they validate and the poller is still active. This poller reports no segment
 * times.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import android.os.AsyncTask;
import com.didi.map.common.model.TrafficEventItem;
import com.didi.map.common.protocol.TrafficResult;
import com.didi.map.common.protocol.build_req;
import com.tencent.map.ama.route.data.Route;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.NetUtil;
import com.tencent.tencentmap.navisdk.adapt.NavUtils;
import com.tencent.tencentmap.navisdk.navigation.Global;

import java.util.ArrayList;
import java.util.List;

public class TrafficPoller {
    /**
     * 轮询间隔, 默认一分钟
     */
    int intervalMs = 60000;

    /**
     * 需要查询的线路
     */
    Route route;
    /**
     * App提供的数据
     */
    private RouteSource source;
    /**
     * 返回的数据通过该回调返回给App
     */
    private RouteEventListener listener;
    /**
     * Guards route, scheduling and request building.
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
     * The PollHandler created in the constructor; it reposts to itself on the main looper.
     */
    Handler handler;
    /**
     * Non-null while a PollTask runs; PollTask clears it when it finishes.
     */
    AsyncTask<Void, Void, Void> task;

    public TrafficPoller() {
        handler = new PollHandler(this, Looper.getMainLooper());
    }

    /**
     * 启动查询
     *
     * @param source   提供需要的数据
     * @param listener 事件监听者
     */
    public void start(RouteSource source, RouteEventListener listener) {
        // Ignored unless the source, its route and the listener are all non-null.
        if (source == null || source.getRoute() == null || listener == null) {
            return;
        }
        this.listener = listener;
        this.source = source;
        Route route = this.source.getRoute();
        synchronized (lock) {
            if (this.route != route) {
                this.route = route;
            }
            // Only the first start posts the immediate tick. scheduled stays true, so a later
            // start just resumes delivery.
            if (!scheduled) {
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
        // Stops delivery only: ticks keep coming, but no new task starts while the poller is
        // inactive.
        synchronized (lock) {
            active = false;
        }
    }

    final void requestTraffic() {
        if (route == null) {
            return;
        }
        // Captured before the request, so the callback names the route that was polled.
        String lRouteId = route.getRouteId();
        byte[] req = buildRequestBody();              // protobuff请求
        if (req == null) {
            return;
        }
        TrafficResult rttRes;
        try {
            // protobuff请求
            NetUtil.NetResponse2 response = NetUtil.doPost2("http://api.rides.example/navi/v1/traffic/", "Android_SctxSDK", req);

            // A missing or empty body ends the poll without a callback.
            if (response == null || response.bytResponse == null || response.bytResponse.length == 0)
                return;

            rttRes = TrafficResult.parseFrom(response.bytResponse);
        } catch (Exception e) {
            // Network and parse exceptions are printed and the poll ends; the next tick retries.
            e.printStackTrace();
            return;
        }
        // Any non-zero result code discards the reply.
        if (rttRes == null || rttRes.getCode() != 0) {
            return;
        }
        // protobuff响应
        ArrayList<TrafficEvent> events = parseResponse(rttRes);
        // A list that fails the ordering check is dropped as a whole.
        if (!isValidEvents(events)) {
            return;
        }

        // active is rechecked after the network call, so a stop during the request suppresses the
        // callback.
        if (active && listener != null) {
            listener.onEventsUpdated(lRouteId, events);
        }
    }

    /**
     * 将protobuff对象转为自己的实体
     */
    private ArrayList<TrafficEvent> parseResponse(TrafficResult result) {
        // Every item becomes a shapeType 1 event with zero ID, speed and inform type and an empty
        // message; only the type, index range and end points come from the server. Returns null
        // when there are no items.
        if (result == null) {
            return null;
        }
        List<TrafficEventItem> events = result.getEvents();
        if (null == events || events.isEmpty()) {
            return null;
        }

        ArrayList<TrafficEvent> newEvents = new ArrayList<TrafficEvent>();
        for (TrafficEventItem event : events) {
            TrafficEvent trafficEvent = new TrafficEvent();
            trafficEvent.eventId = 0;
            trafficEvent.eventType = toEventType(event.getType());// 路况类型
            trafficEvent.informType = 0;
            trafficEvent.shapeType = 1;
            trafficEvent.speed = 0;

            int startPos = event.getStartIndex();
            trafficEvent.coorStart = startPos;
            int endPos = event.getEndIndex();
            trafficEvent.coorEnd = endPos;

            // Server points are latitude/longitude pairs and are converted to GeoPoints through
            // LatLng.
            LatLng start = new LatLng(event.getStartPoint().getLatitude(), event.getStartPoint().getLongitude());
            trafficEvent.startPoint = NavUtils.toGeoPoint(start);

            LatLng end = new LatLng(event.getEndPoint().getLatitude(), event.getEndPoint().getLongitude());
            trafficEvent.endPoint = NavUtils.toGeoPoint(end);

            trafficEvent.msg = "";

            newEvents.add(trafficEvent);
        }
        return newEvents;
    }

    /**
     * 将后台的路况类型转为自定义的类型
     *
     * @param trafficType 后台返回的路况类型
     * @return 自定义的路况类型
     */
    private int toEventType(int trafficType) {

        int eventType;

        // Server type 1 maps to 12, type 2 to 0, and types 3 and 4 to 1; anything else becomes 11.
        // RouteEventMatcher merges only types 0, 1 and 12, so type 11 events are skipped there.
        switch (trafficType) {
            case 1:
                eventType = 12;
                break;
            case 2:
                eventType = 0;
                break;
            case 3:
            case 4:
                eventType = 1;
                break;
            default:
                eventType = 11;
                break;
        }

        return eventType;
    }

    /**
     * 构建请求实体
     *
     * @return 用于请求时传参的实体
     */
    private byte[] buildRequestBody() {
        // Returns null when the route ID is not a non-zero long. Otherwise it encodes the route
        // ID, the source's own route ID, fixed source, version and mode values, the host name
        // (empty if unset) and the IMEI.
        long lRouteId = 0;
        synchronized (lock) {
            lRouteId = routeIdAsLong();
            if (lRouteId == 0) {
                return null;
            }

            // start sets source before route, so a non-null route at this point implies source is
            // set.
            return build_req.newBuilder()
                    .setRouteId(lRouteId)
                    .setSource("soso")
                    .setVersion("2")
                    .setSourceRouteId(source.getRouteId())
                    .setMode(2)
                    .setHostName(NavUtils.hostName == null ? "" : NavUtils.hostName)
                    .setImei(Global.getImei())
                    .build().toByteArray();
        }
    }

    /**
     * 获取线路ID的long值
     *
     * @return 线路ID
     */
    private long routeIdAsLong() {
        // A null route or a non-numeric ID yields 0, which stops the request.
        long lRouteId = 0;
        try {
            lRouteId = Long.valueOf(route.getRouteId());
        } catch (Exception ignored) {
        }
        return lRouteId;
    }

    /**
     * 检查路况是否有问题
     *
     * @param events 需要检查的路况信息
     * @return 检查结果
     */
    private boolean isValidEvents(ArrayList<TrafficEvent> events) {
        // Applies the same ordering rule as RttTrafficPoller: ranges must not be reversed and
        // starts must not go backward. Since every event here has shapeType 1, each event must
        // also start at or after the previous event's end. Example: (3,5) then (5,8) passes, while
        // (3,5) then (4,8) fails.
        if (events == null || events.size() == 0) {
            return false;
        }

        int lastClose = 0;
        int lastJam = 0;

        for (TrafficEvent event : events) {
            if (event.coorEnd < event.coorStart || event.coorStart < lastClose || (event.shapeType == 1 && event.coorStart < lastJam)) {
                return false;
            }

            lastJam = event.coorEnd;
            lastClose = event.coorStart;
        }
        return true;
    }
}
