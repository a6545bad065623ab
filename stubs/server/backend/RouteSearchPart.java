package backend;

import com.google.gson.Gson;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.sun.net.httpserver.HttpExchange;
import com.tencent.map.ama.protocol.common.Point;
import com.tencent.map.ama.protocol.routesearch.CarRoute;
import com.tencent.map.ama.protocol.routesearch.CarRouteReqSDK;
import com.tencent.map.ama.protocol.routesearch.CarRouteRsp;
import com.tencent.map.ama.protocol.routesearch.CarRouteSegment;
import com.tencent.map.ama.protocol.routesearch.Info;
import com.tencent.map.ama.protocol.routesearch.PassPtInfo;
import com.tencent.map.ama.protocol.routesearch.SimplePOIRequestInfo;
import com.tencent.map.ama.protocol.routesearch.SimplePOIResultInfo;
import com.tencent.map.ama.protocol.sosomap.Package;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Okio;

/**
 * Stands in for the map's route servers (the JCE route service behind sdksso.map.qq.com and the
 * web driving service at apis.map.qq.com/customapi/didi/driving/), which can't be reached here.
 * Each route is computed from the request's own start, pass points and destination: every leg
 * runs first along the parallel to the next point's longitude, then along the meridian to it (a
 * city grid), with a polyline point at least every 100 m; its length is measured on the sphere,
 * its time taken at 30 km/h (4.8 km/h for a walking request), and each straight piece is one
 * segment with its turn. The JCE answer goes in the sosomap Package envelope; a request without
 * start or destination gets an answer with info.error set.
 */
public class RouteSearchPart {

    static final double EARTH_RADIUS = 6371000;
    static final int METRES_PER_MINUTE = 500;
    /** A walking request (route_type Route.ROUTE_TYPE_WALK) is timed at 4.8 km/h. */
    static final int WALK_ROUTE_TYPE = 2;
    static final int WALK_METRES_PER_MINUTE = 80;
    static final int STEP_METRES = 100;

    public static final String DRIVING_PATH = "/customapi/didi/driving/";

    private final Gson gson = new Gson();

    /** Every JCE route handed out, by route id (TrafficPart reads them). */
    final Map<String, Plan> plans = new java.util.concurrent.ConcurrentHashMap<>();

    /** Answers the JCE route service (posted to the bare host, path "/") and the web service. */
    public void register(BackendServer server) {
        server.raw("/", this::handleJce);
        server.raw(DRIVING_PATH, this::handleDriving);
    }

    /** A route through points given as {latitudeE6, longitudeE6}. */
    static class Plan {
        final List<int[]> points = new ArrayList<>();
        /** Polyline index of each given point after the first. */
        final List<Integer> stops = new ArrayList<>();
        /** Polyline index where each straight piece starts, with its length in metres. */
        final List<int[]> pieces = new ArrayList<>();
        int metres;

        Plan(List<int[]> through) {
            points.add(through.get(0));
            for (int i = 1; i < through.size(); i++) {
                int[] from = points.get(points.size() - 1);
                int[] to = through.get(i);
                piece(new int[] {from[0], to[1]});
                piece(to);
                stops.add(points.size() - 1);
            }
        }

        private void piece(int[] to) {
            int[] from = points.get(points.size() - 1);
            int length = (int) Math.round(distance(from, to));
            if (length == 0) {
                return;
            }
            pieces.add(new int[] {points.size() - 1, length});
            int steps = Math.max(1, (int) Math.ceil(length / (double) STEP_METRES));
            for (int s = 1; s <= steps; s++) {
                points.add(new int[] {
                        from[0] + (int) Math.round((to[0] - from[0]) * (double) s / steps),
                        from[1] + (int) Math.round((to[1] - from[1]) * (double) s / steps)});
            }
            metres += length;
        }

        int minutes(int metresPerMinute) {
            return (metres + metresPerMinute - 1) / metresPerMinute;
        }

        /** The turn onto piece p: 0 straight, 1 left, 2 right (seen from the piece before). */
        int turn(int p) {
            if (p == 0) {
                return 0;
            }
            int[] a = points.get(pieces.get(p - 1)[0]);
            int[] b = points.get(pieces.get(p)[0]);
            int[] c = points.get(p + 1 < pieces.size() ? pieces.get(p + 1)[0] : points.size() - 1);
            long cross = (long) (b[1] - a[1]) * (c[0] - b[0]) - (long) (b[0] - a[0]) * (c[1] - b[1]);
            return cross == 0 ? 0 : cross > 0 ? 1 : 2;
        }
    }

    static double distance(int[] a, int[] b) {
        double lat1 = Math.toRadians(a[0] / 1E6);
        double lat2 = Math.toRadians(b[0] / 1E6);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians((b[1] - a[1]) / 1E6);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
    }

    private static final String[] ACTIONS = {"直行", "左转", "右转"};

    // ---- the JCE route service ----

    private void handleJce(HttpExchange exchange) throws IOException {
        if (!"/".equals(exchange.getRequestURI().getPath()) || !"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 404, new byte[0]);
            return;
        }
        byte[] body = Okio.buffer(Okio.source(exchange.getRequestBody())).readByteArray();
        Package request = new Package();
        request.readFrom(new JceInputStream(body));
        CarRouteReqSDK routeRequest = new CarRouteReqSDK();
        routeRequest.readFrom(new JceInputStream(request.busiBuff));

        Package reply = new Package();
        reply.eCmd = request.eCmd;
        reply.vTags = request.vTags;
        reply.busiBuff = answer(routeRequest).toByteArray("UTF-8");
        JceOutputStream out = new JceOutputStream();
        reply.writeTo(out);
        send(exchange, 200, out.toByteArray());
    }

    CarRouteRsp answer(CarRouteReqSDK request) {
        CarRouteRsp rsp = new CarRouteRsp();
        rsp.info = new Info();
        rsp.info.type = 44;
        if (request.start == null || request.start.point == null
                || request.dest == null || request.dest.point == null) {
            rsp.info.error = 1;
            rsp.info.msg = "start and destination are required";
            return rsp;
        }
        List<int[]> through = new ArrayList<>();
        through.add(latLng(request.start.point));
        if (request.pass != null) {
            for (SimplePOIRequestInfo pass : request.pass) {
                through.add(latLng(pass.point));
            }
        }
        through.add(latLng(request.dest.point));
        Plan plan = new Plan(through);

        rsp.info.start = terminal(request.start.point, "起点");
        rsp.info.dest = terminal(request.dest.point, "终点");
        rsp.info.msg = "ok";
        rsp.info.count = 1;
        if (request.pass != null && !request.pass.isEmpty()) {
            rsp.info.pass = new ArrayList<>();
            for (int i = 0; i < request.pass.size(); i++) {
                PassPtInfo pass = new PassPtInfo();
                pass.point = request.pass.get(i).point;
                pass.adsorbPt = request.pass.get(i).point;
                pass.name = "途经点" + (i + 1);
                pass.coorstart = plan.stops.get(i);
                rsp.info.pass.add(pass);
            }
        }

        CarRoute route = new CarRoute();
        // a numeric id, as the traffic and track services take it; the plan is kept under it
        route.routeid = String.valueOf(1000 + plans.size());
        plans.put(route.routeid, plan);
        route.distance = plan.metres;
        route.time = plan.minutes(request.route_type == WALK_ROUTE_TYPE ? WALK_METRES_PER_MINUTE : METRES_PER_MINUTE);
        route.coors = coors(plan.points);
        route.vSegs = new ArrayList<>();
        for (int p = 0; p < plan.pieces.size(); p++) {
            CarRouteSegment segment = new CarRouteSegment();
            segment.coorStart = plan.pieces.get(p)[0];
            segment.roadLength = plan.pieces.get(p)[1];
            segment.action = ACTIONS[plan.turn(p)];
            segment.roadName = "路段" + (p + 1);
            segment.textInfo = segment.action + "进入" + segment.roadName + "，行驶" + segment.roadLength + "米";
            segment.vIntersections = new ArrayList<>();
            route.vSegs.add(segment);
        }
        rsp.vCarRoute = new ArrayList<>();
        rsp.vCarRoute.add(route);
        return rsp;
    }

    private static int[] latLng(Point point) {
        return new int[] {point.latitude, point.longitude};
    }

    private static SimplePOIResultInfo terminal(Point point, String name) {
        SimplePOIResultInfo info = new SimplePOIResultInfo();
        info.point = point;
        info.query = name;
        info.name = name;
        return info;
    }

    /** "x0,y0,dx1,dy1,...": longitude and latitude in millionths of a degree, each delta times 100. */
    private static String coors(List<int[]> points) {
        StringBuilder sb = new StringBuilder();
        sb.append(points.get(0)[1]).append(',').append(points.get(0)[0]);
        for (int i = 1; i < points.size(); i++) {
            sb.append(',').append((points.get(i)[1] - points.get(i - 1)[1]) * 100L)
                    .append(',').append((points.get(i)[0] - points.get(i - 1)[0]) * 100L);
        }
        return sb.toString();
    }

    // ---- the web driving service ----

    private void handleDriving(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        if (query.get("from") == null || query.get("to") == null) {
            answer.put("status", 310);
            answer.put("message", "from and to are required");
        } else {
            List<int[]> through = new ArrayList<>();
            through.add(parse(query.get("from")));
            String pass = query.get("pass");
            if (pass != null && !pass.isEmpty()) {
                for (String p : pass.split(";")) {
                    through.add(parse(p));
                }
            }
            through.add(parse(query.get("to")));
            Plan plan = new Plan(through);

            List<Double> polyline = new ArrayList<>();
            polyline.add(plan.points.get(0)[1] / 1E6);
            polyline.add(plan.points.get(0)[0] / 1E6);
            for (int i = 1; i < plan.points.size(); i++) {
                polyline.add((double) (plan.points.get(i)[1] - plan.points.get(i - 1)[1]));
                polyline.add((double) (plan.points.get(i)[0] - plan.points.get(i - 1)[0]));
            }
            List<Double> passPoints = new ArrayList<>();
            List<Integer> passIndexes = new ArrayList<>();
            for (int i = 1; i < through.size() - 1; i++) {
                passPoints.add(through.get(i)[0] / 1E6);
                passPoints.add(through.get(i)[1] / 1E6);
                passIndexes.add(plan.stops.get(i - 1) * 2);
            }
            Map<String, Object> route = new LinkedHashMap<>();
            route.put("distance", plan.metres);
            route.put("time", plan.minutes(METRES_PER_MINUTE));
            route.put("polyline", polyline);
            route.put("polyline_pass", passPoints);
            route.put("polyline_pass_index", passIndexes);
            List<Object> routes = new ArrayList<>();
            routes.add(route);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("routes", routes);
            answer.put("status", 0);
            answer.put("result", result);
        }
        send(exchange, 200, gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** "lat,lng" in degrees to {latitudeE6, longitudeE6}. */
    private static int[] parse(String latLng) {
        String[] parts = latLng.split(",");
        return new int[] {(int) Math.round(Double.parseDouble(parts[0]) * 1E6),
                (int) Math.round(Double.parseDouble(parts[1]) * 1E6)};
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
