package backend;

import backend.BackendServer.Answers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The drawer's profile (/driver/profile), read from the state's driver account: its name and phone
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

    @Answers("/driver/profile")
    Object profile(Map<String, String> params) {
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("name", state.driver.get("driver_name"));
        profile.put("phone", state.driver.get("cell"));
        profile.put("menuList", menus);
        return profile;
    }
}
