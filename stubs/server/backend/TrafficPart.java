package backend;

import com.qq.jce.wup.UniPacket;
import com.sun.net.httpserver.HttpExchange;
import com.tencent.map.ama.protocol.ugcUnit.gpsBucket;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import nornefen.AllOnRouteReq;
import nornefen.AllOnRouteRes;
import nornefen.OnRouteEvent;
import nornefen.OnRouteRes;
import nornefen.Segment;
import nornefen.TrafficTimeRes;

import okio.Okio;

/**
 * Stands in for the traffic servant NorneFenServer and the navigation's track service, which can't
 * be reached here: both take the JCE UniPacket allOnRoute_didi, posted to /index.wup with
 * "/navid=...,&lt;SDK version&gt;" after it; a packet without on_route_req is a track upload. The traffic answer is computed along the route that RouteSearchPart
 * handed out under the request's route id: one jam over the next polyline pieces ahead of the
 * driver's position, and each remaining straight piece's time at the route's speed. Every GPS
 * bucket that arrives (inside a poll or as a track upload) is kept in {@link #tracks}.
 */
public class TrafficPart {

    /** The SDK version that ends every such path (NavUtils.navInfoWithNavIdTime). */
    public static final String TRACK_SUFFIX = ",1.2.25";
    /** Polyline pieces the jam ahead of the driver spans. */
    static final int JAM_PIECES = 2;

    private final RouteSearchPart routes;
    /** The GPS buckets received, in order. */
    public final List<gpsBucket> tracks = new ArrayList<>();
    /** How many track uploads (not polls) arrived. */
    public int uploads;
    /** Each jam answered, as {first, last polyline index} of its route. */
    public final List<int[]> jams = new ArrayList<>();
    /** The route ids polled for traffic, in order. */
    public final List<Long> polled = new ArrayList<>();

    public TrafficPart(RouteSearchPart routes) {
        this.routes = routes;
    }

    public void register(BackendServer server) {
        server.raw("/index.wup", this::answer);
        server.raw(TRACK_SUFFIX, this::answer);
    }

    private void answer(HttpExchange exchange) throws IOException {
        UniPacket request = new UniPacket();
        request.setEncodeName("UTF-8");
        request.decode(Okio.buffer(Okio.source(exchange.getRequestBody())).readByteArray());
        AllOnRouteReq req = (AllOnRouteReq) request.get("req");
        UniPacket reply = new UniPacket();
        reply.setEncodeName("UTF-8");
        reply.setRequestId(9001);
        reply.setServantName(request.getServantName());
        reply.setFuncName(request.getFuncName());
        boolean upload = req != null && req.on_route_req == null;
        if (req == null) {
            reply.put("", -1);
        } else {
            synchronized (this) {
                if (req.gpsbkt != null) {
                    tracks.add(req.gpsbkt);
                }
                if (upload) {
                    uploads++;
                } else if (req.on_route_req != null) {
                    polled.add(req.on_route_req.routeId);
                }
            }
            reply.put("", 0);
            reply.put("res", upload ? new AllOnRouteRes() : traffic(req));
        }
        byte[] body = reply.encode();
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private AllOnRouteRes traffic(AllOnRouteReq req) {
        AllOnRouteRes res = new AllOnRouteRes();
        RouteSearchPart.Plan plan = req.on_route_req == null ? null
                : routes.plans.get(String.valueOf(req.on_route_req.routeId));
        if (plan == null) {
            return res;
        }
        int from = Math.max(0, req.on_route_req.curPos) + 1;
        int to = Math.min(from + JAM_PIECES, plan.points.size() - 1);
        if (from < to) {
            OnRouteEvent jam = new OnRouteEvent();
            jam.eventType = 1;
            jam.shapeType = 1;
            jam.coorStart = from;
            jam.coorEnd = to;
            jam.y = plan.points.get(from)[0] / 1E6;
            jam.x = plan.points.get(from)[1] / 1E6;
            jam.endY = plan.points.get(to)[0] / 1E6;
            jam.endX = plan.points.get(to)[1] / 1E6;
            jam.msg = "拥堵";
            res.on_route_res = new OnRouteRes();
            res.on_route_res.events = new ArrayList<>();
            res.on_route_res.events.add(jam);
            res.on_route_res_succ = 1;
            synchronized (this) {
                jams.add(new int[] {from, to});
            }
        }
        int first = req.time_req == null ? 0 : Math.max(0, req.time_req.segmentIndex);
        res.time_res = new TrafficTimeRes();
        res.time_res.segmentIndex = first;
        res.time_res.segmentList = new ArrayList<>();
        for (int p = first; p < plan.pieces.size(); p++) {
            Segment segment = new Segment();
            segment.trafficTime = plan.pieces.get(p)[1] * 60 / RouteSearchPart.METRES_PER_MINUTE;
            res.time_res.trafficTime += segment.trafficTime;
            res.time_res.segmentList.add(segment);
        }
        res.time_res_succ = 1;
        return res;
    }
}
