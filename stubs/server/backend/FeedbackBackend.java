package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stands in for the feedback server (the feedback.example API behind FeedbackApi) and its upload
 * host (upload.example/feedback/up/android), which can't be reached here. Installed on a
 * BackendServer, it answers in their own formats, outside the envelope:
 * - /crm/feedback/api/categories: the category tree the form's wheels pick from;
 * - /feedback/up/android: the zip FeedbackUploadTask sends (record.json and any screenshot); a
 *   record whose ticket is a token of the driver account is kept and answered {"ret": 0}, one
 *   with an unknown ticket or without a category is refused with ret 1 or 2;
 * - /crm/feedback/api/stats: this month's bug and suggestion records and finished trips of the
 *   driver whose ticket is given;
 * - /crm/feedback/api/list: the driver's records, newest first, count of them from start.
 */
public class FeedbackBackend {
    public static final int RET_NOT_SIGNED_IN = 1;
    public static final int RET_NO_CATEGORY = 2;

    public final List<Map<String, Object>> categories = new ArrayList<>(Arrays.asList(
            category("1", "Navigation", "Where did the route or the voice go wrong?",
                    category("11", "Wrong route", null), category("12", "Voice guidance", null)),
            category("2", "Trip", null,
                    category("21", "Station missing", null), category("22", "Ticket check", null)),
            category("3", "Other", null)));
    /** The kept records, oldest first. */
    public final List<Map<String, Object>> records = new ArrayList<>();

    private final BackendState state;
    private final Gson gson = new Gson();

    public FeedbackBackend(BackendServer server) {
        state = server.state;
        server.raw("/crm/feedback/api/categories", exchange -> answer(exchange, categories));
        server.raw("/crm/feedback/api/stats", exchange -> answer(exchange, stats(query(exchange))));
        server.raw("/crm/feedback/api/list", exchange -> answer(exchange, list(query(exchange))));
        server.raw("/feedback/up/android", exchange -> answer(exchange, upload(exchange)));
    }

    private static Map<String, Object> category(String id, String name, String descHint, Map<?, ?>... children) {
        Map<String, Object> category = new LinkedHashMap<>();
        category.put("id", id);
        category.put("name", name);
        if (descHint != null) {
            category.put("descHint", descHint);
        }
        category.put("children", Arrays.asList(children));
        return category;
    }

    private Map<String, Object> upload(HttpExchange exchange) throws IOException {
        Map<String, Object> record = null;
        List<String> attachments = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(exchange.getRequestBody())) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                byte[] bytes = readAll(zip);
                if (entry.getName().equals("record.json")) {
                    JsonObject json = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
                    record = gson.fromJson(json, LinkedHashMap.class);
                } else {
                    attachments.add(entry.getName());
                }
            }
        }
        synchronized (state) {
            if (record == null || !state.tokens.contains(record.get("ticket"))) {
                return ret(RET_NOT_SIGNED_IN, "not signed in");
            }
            if (record.get("categoryId") == null) {
                return ret(RET_NO_CATEGORY, "no category");
            }
            record.remove("ticket");
            record.put("id", "F" + (1001 + records.size()));
            record.put("driverId", state.driver.get("driver_id"));
            record.put("time", ((Number) record.get("time")).longValue());
            record.put("status", "received");
            record.put("attachments", attachments);
            record.put("phone", exchange.getRequestHeaders().getFirst("phone"));
            records.add(record);
            Map<String, Object> answer = ret(0, "ok");
            answer.put("id", record.get("id"));
            return answer;
        }
    }

    private Map<String, Object> stats(Map<String, String> query) {
        synchronized (state) {
            if (!state.tokens.contains(query.get("ticket"))) {
                return ret(RET_NOT_SIGNED_IN, "not signed in");
            }
            int bugs = 0;
            int suggestions = 0;
            for (Map<String, Object> record : records) {
                if (thisMonth((Long) record.get("time"))) {
                    bugs += "bug".equals(record.get("type")) ? 1 : 0;
                    suggestions += "sug".equals(record.get("type")) ? 1 : 0;
                }
            }
            int trips = 0;
            for (BackendState.Trip trip : state.trips) {
                trips += trip.tripStatus == 2 && thisMonth(trip.ctime * 1000) ? 1 : 0;
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("bugMonthCount", bugs);
            answer.put("orderMonthCount", trips);
            answer.put("sugMonthCount", suggestions);
            return answer;
        }
    }

    private Map<String, Object> list(Map<String, String> query) {
        synchronized (state) {
            if (!state.tokens.contains(query.get("ticket"))) {
                return ret(RET_NOT_SIGNED_IN, "not signed in");
            }
            int start = Integer.parseInt(query.getOrDefault("start", "0"));
            int count = Integer.parseInt(query.getOrDefault("count", "20"));
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i = records.size() - 1 - start; i >= 0 && page.size() < count; i--) {
                page.add(records.get(i));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("total", records.size());
            answer.put("records", page);
            return answer;
        }
    }

    private static boolean thisMonth(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.MONTH) == then.get(Calendar.MONTH);
    }

    private static Map<String, Object> ret(int ret, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ret", ret);
        answer.put("msg", msg);
        return answer;
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void answer(HttpExchange exchange, Object body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
