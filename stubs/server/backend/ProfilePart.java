package backend;

import backend.BackendServer.Answers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in backend (see BackendServer): the drawer's profile (/driver/profile), read from the state's driver account: its name and phone
 * (cell), no avatar, and the server menu rows the state holds (the log page by default).
 */
public class ProfilePart {
    private final BackendState state;
    public final List<Map<String, Object>> menus = new ArrayList<>();

    public ProfilePart(BackendState state) {
        this.state = state;
        Map<String, Object> logs = new LinkedHashMap<>();
        logs.put("name", "Logs");
        logs.put("url", "provider://sofa/log");
        menus.add(logs);
    }

    /**
     * Has the server answer /driver/driverinfo for a driver whose audit has not passed (audit_status other than
     * 2) with errno 3002 and the audit page as the envelope's redirect_url, as the main screen's session check
     * reads it; a passed driver gets the usual answer.
     */
    public static void answerUnauditedWithRedirect(BackendServer server) {
        server.raw("/driver/driverinfo", exchange -> {
            Map<String, Object> envelope = new LinkedHashMap<>();
            envelope.put("time", System.currentTimeMillis() / 1000);
            boolean passed = Integer.valueOf(2).equals(server.state.driver.get("audit_status"));
            envelope.put("errno", passed ? 0 : 3002);
            envelope.put("errmsg", passed ? "ok" : "audit not passed");
            if (!passed) {
                envelope.put("redirect_url", server.url() + "/h5/audit");
            }
            envelope.put("data", server.state.driver);
            byte[] body = new com.google.gson.Gson().toJson(envelope).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (java.io.OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    @Answers("/driver/profile")
    Object profile(Map<String, String> params) {
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("name", state.driver.get("driver_name"));
        profile.put("phone", state.driver.get("cell"));
        profile.put("menuList", menus);
        return profile;
    }
}
