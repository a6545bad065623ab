package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the toggle server (the app's ConfigRequester URLs, /apollo/v1/config and
 * /apollo/v1/toggle), which can't be reached here. It keeps toggles by name with their test key,
 * parameters and log rate; each change makes a new version, whose etag is "v" + version. The
 * config request gets every toggle with the version and etag (code 0), or code 304 when the etag
 * sent is the current one; the single-toggle fetch gets the toggle named by "name", or none. The
 * answers are plain JSON, outside the backend's envelope. Requests are kept with their parameters.
 */
public class TogglePart {
    private final Gson gson = new Gson();
    private final Map<String, Map<String, Object>> toggles = new LinkedHashMap<>();
    private int version;
    public final List<Map<String, String>> configRequests = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> toggleRequests = Collections.synchronizedList(new ArrayList<>());

    public TogglePart(BackendServer server) {
        server.raw("/apollo/v1/config", this::config);
        server.raw("/apollo/v1/toggle", this::toggle);
    }

    public synchronized void put(String name, boolean allow, String testKey, Map<String, Object> args, Integer logRate) {
        Map<String, Object> assign = new LinkedHashMap<>();
        assign.put("testKey", testKey);
        assign.put("args", args);
        Map<String, Object> toggle = new LinkedHashMap<>();
        toggle.put("name", name);
        toggle.put("allow", allow);
        toggle.put("assign", assign);
        toggle.put("log_rate", logRate);
        toggles.put(name, toggle);
        version++;
    }

    public synchronized String etag() {
        return "v" + version;
    }

    private synchronized void config(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        configRequests.add(params);
        Map<String, Object> answer = new LinkedHashMap<>();
        if (etag().equals(params.get("etag"))) {
            answer.put("code", 304);
        } else {
            answer.put("code", 0);
            answer.put("version", String.valueOf(version));
            answer.put("etag", etag());
            answer.put("toggles", new ArrayList<>(toggles.values()));
        }
        send(exchange, answer);
    }

    private synchronized void toggle(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        toggleRequests.add(params);
        Map<String, Object> toggle = toggles.get(params.get("name"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("version", String.valueOf(version));
        answer.put("toggles", toggle == null ? Collections.emptyList() : Collections.singletonList(toggle));
        send(exchange, answer);
    }

    private void send(HttpExchange exchange, Object answer) throws IOException {
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }
}
