package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.BufferedSource;
import okio.Okio;

/**
 * Stands in for the app's backend (the API hosts behind AppConfig's base URLs and UpdateChecker's
 * host), which can't be reached here. It runs in-process on 127.0.0.1 on a free port; point the
 * app at it with the system property app.server = url(). Each answer comes from the state's method
 * marked @Answers with the tail of the request path (whatever base URL comes before it), wrapped
 * in the envelope RpcResult reads: {time, errno, errmsg, data}. Params come from the query
 * string and from a form or JSON body. More parts of the backend (objects with @Answers methods)
 * can be handed in beside the state, and raw() answers a path in a format of its own.
 */
public class BackendServer {

    /** Marks a method of the state that answers the path ending in value(). */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Answers {
        String value();
    }

    /** An answer with errno != 0. */
    public static class Failure extends RuntimeException {
        final int errno;

        public Failure(int errno, String errmsg) {
            super(errmsg);
            this.errno = errno;
        }
    }

    public final BackendState state;
    private final Map<String, Method> routes = new HashMap<>();
    private final Map<String, Object> owners = new HashMap<>();
    private final Map<String, com.sun.net.httpserver.HttpHandler> raws = new HashMap<>();
    private final Gson gson = new Gson();
    private final HttpServer http;

    public BackendServer(BackendState state, Object... parts) throws IOException {
        this.state = state;
        Object[] all = new Object[parts.length + 1];
        all[0] = state;
        System.arraycopy(parts, 0, all, 1, parts.length);
        for (Object part : all) {
            for (Method method : part.getClass().getDeclaredMethods()) {
                Answers answers = method.getAnnotation(Answers.class);
                if (answers != null) {
                    routes.put(answers.value(), method);
                    owners.put(answers.value(), part);
                }
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        state.serverUrl = url();
    }

    /** Scheme, host and port of this server, e.g. http://127.0.0.1:40123. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Answers every path ending in suffix with handler, outside the envelope. */
    public void raw(String suffix, com.sun.net.httpserver.HttpHandler handler) {
        raws.put(suffix, handler);
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String raw = longestSuffix(raws.keySet(), path);
        if (raw != null) {
            raws.get(raw).handle(exchange);
            return;
        }
        String best = longestSuffix(routes.keySet(), path);
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("time", System.currentTimeMillis() / 1000);
        int status = 200;
        try {
            if (best == null) {
                status = 404;
                throw new Failure(404, "no such path: " + path);
            }
            envelope.put("data", answer(best, params(exchange)));
            envelope.put("errno", 0);
            envelope.put("errmsg", "ok");
        } catch (Failure e) {
            envelope.put("errno", e.errno);
            envelope.put("errmsg", e.getMessage());
        }
        byte[] body = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String longestSuffix(Iterable<String> keys, String path) {
        String best = null;
        for (String key : keys) {
            if (path.endsWith(key) && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best;
    }

    private Object answer(String key, Map<String, String> params) throws IOException {
        try {
            synchronized (state) {
                return routes.get(key).invoke(owners.get(key), params);
            }
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Failure) {
                throw (Failure) e.getCause();
            }
            throw new IOException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IOException(e);
        }
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String body;
        try (BufferedSource in = Okio.buffer(Okio.source(exchange.getRequestBody()))) {
            body = in.readUtf8();
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("json") && !body.isEmpty()) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                JsonElement value = e.getValue();
                params.put(e.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } else {
            parseForm(body, params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }
}
