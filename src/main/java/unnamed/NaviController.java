package unnamed;

/**
 * The options NaviManager starts the navigation with and keeps as the navigation config: the
 * route (the trip id), the driver and the driver's token. The shuttle trip names no order of its
 * own, so the order fields stay empty.
 */
public class NaviController extends NaviConfig implements NaviInitParams {

    private String routeName;
    private String userId;
    private String token;

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String getTripId() {
        return routeName;
    }

    @Override
    public String getPhoneNumber() {
        return userId;
    }

    @Override
    public String getTicket() {
        return token;
    }

    @Override
    public String getOrderId() {
        return "";
    }

    /** "0", no business type: the order-route request reads it with Integer.valueOf. */
    @Override
    public String getBizType() {
        return "0";
    }

    @Override
    public int getScene() {
        return 0;
    }
}
