package backend;

import com.didi.map.common.route.OrderRouteRequest;
import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.DynamicMessage;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.sun.net.httpserver.HttpExchange;
import com.tencent.map.ama.protocol.routesearch.CarRouteReqSDK;
import com.tencent.map.ama.protocol.routesearch.CarRouteRsp;
import com.tencent.map.ama.protocol.sosomap.Package;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okio.Okio;

/**
 * Stands in for the order-route server (driver orderroute and its consistency path), which can't
 * be reached here. The driver posts an OrderRouteRequest (protobuf) whose RequestData is the JCE
 * route request; the route is computed by RouteSearchPart, kept as the order's route under its
 * TraverId (the trip; the driver's own post on DRIVER_PATH under its OrderId) and answered with its
 * id, the JCE route bytes and the line itself (start in 1e-5 degrees, then deltas). A request
 * without that id gets ret 1; while failNext is above 0, each request counts it down and gets ret 2
 * (a server fault). An arrival (search type 4) asks for no route and gets ret 0 alone.
 */
public class OrderRoutePart {

    public static final String CONSISTENCY_PATH = "/navi/v1/driver/orderroute/consistency/";
    public static final String DRIVER_PATH = "/navi/v1/driver/orderroute/";
    private static final int ARRIVAL = 4;

    /** An order's route as the server keeps it. */
    public static class Kept {
        public long routeId;
        /** The line as {latitudeE6, longitudeE6}. */
        public List<int[]> points;
    }

    private final RouteSearchPart routes;
    /** Each trip's route, by TraverId. */
    public final Map<String, Kept> orders = new ConcurrentHashMap<>();
    /** Requests received. */
    public volatile int posts;
    /** How many of the next requests fail. */
    public volatile int failNext;
    /** The last request's Accuracy (the fix's, in centimetres). */
    public volatile int accuracy;

    public OrderRoutePart(RouteSearchPart routes) {
        this.routes = routes;
    }

    public void register(BackendServer server) {
        server.raw(CONSISTENCY_PATH, exchange -> answer(exchange, "TraverId"));
        server.raw(DRIVER_PATH, exchange -> answer(exchange, "OrderId"));
    }

    private static Descriptor type(String name) {
        return OrderRouteRequest.getFileDescriptor().findMessageTypeByName(name);
    }

    private void answer(HttpExchange exchange, String key) throws IOException {
        Descriptor requestType = type("OrderRouteRequest");
        DynamicMessage request = DynamicMessage.parseFrom(requestType,
                Okio.buffer(Okio.source(exchange.getRequestBody())).readByteArray());
        String trip = (String) request.getField(requestType.findFieldByName(key));
        Descriptor responseType = type("OrderRouteResponse");
        DynamicMessage.Builder response = DynamicMessage.newBuilder(responseType);
        posts++;
        accuracy = (Integer) request.getField(requestType.findFieldByName("Accuracy"));
        if (trip.isEmpty()) {
            response.setField(responseType.findFieldByName("Ret"), 1);
        } else if (failNext > 0) {
            failNext--;
            response.setField(responseType.findFieldByName("Ret"), 2);
        } else if ((Integer) request.getField(requestType.findFieldByName("SearchType")) == ARRIVAL) {
            response.setField(responseType.findFieldByName("Ret"), 0);
        } else {
            Package jce = new Package();
            jce.readFrom(new JceInputStream(((ByteString) request.getField(requestType.findFieldByName("RequestData"))).toByteArray()));
            CarRouteReqSDK routeRequest = new CarRouteReqSDK();
            routeRequest.readFrom(new JceInputStream(jce.busiBuff));
            CarRouteRsp rsp = routes.answer(routeRequest);
            Package reply = new Package();
            reply.eCmd = jce.eCmd;
            reply.vTags = jce.vTags;
            reply.busiBuff = rsp.toByteArray("UTF-8");
            JceOutputStream out = new JceOutputStream();
            reply.writeTo(out);
            response.setField(responseType.findFieldByName("Ret"), 0);
            response.setField(responseType.findFieldByName("RouteData"), ByteString.copyFrom(out.toByteArray()));
            if (rsp.vCarRoute != null && !rsp.vCarRoute.isEmpty()) {
                Kept kept = new Kept();
                kept.routeId = Long.parseLong(rsp.vCarRoute.get(0).routeid);
                kept.points = routes.plans.get(rsp.vCarRoute.get(0).routeid).points;
                orders.put(trip, kept);
                response.addRepeatedField(responseType.findFieldByName("RouteId"), kept.routeId);
                response.addRepeatedField(responseType.findFieldByName("Route"), line(kept.points));
            }
        }
        byte[] body = response.build().toByteArray();
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static DynamicMessage line(List<int[]> points) {
        Descriptor lineType = type("RouteLine");
        Descriptor pointType = type("GeoPoint");
        DynamicMessage.Builder line = DynamicMessage.newBuilder(lineType);
        line.setField(lineType.findFieldByName("StartPoint"), DynamicMessage.newBuilder(pointType)
                .setField(pointType.findFieldByName("Lat"), (float) (points.get(0)[0] / 10))
                .setField(pointType.findFieldByName("Lng"), (float) (points.get(0)[1] / 10)).build());
        for (int i = 1; i < points.size(); i++) {
            line.addRepeatedField(lineType.findFieldByName("LatDelta"), points.get(i)[0] / 10 - points.get(i - 1)[0] / 10);
            line.addRepeatedField(lineType.findFieldByName("LngDelta"), points.get(i)[1] / 10 - points.get(i - 1)[1] / 10);
        }
        return line.build();
    }
}
