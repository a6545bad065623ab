/*
 * Holds the build identity of the app (application id, build type, flavor, version code and name,
 * debug flag) and the fixed endpoints and web page addresses it calls or opens. Every member is a
 * static final primitive or String constant, so the compiler copies the value into each class that
 * reads it. After changing a value, every reader must be recompiled or it keeps the old one.
 */
package unnamed;

public final class AppConfig {
    public static final String APPLICATION_ID = "com.didichuxing.provider";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "production";
    public static final int VERSION_CODE = 10113;
    public static final String VERSION_NAME = "1.1.3";
    /**
     * While this stays false, a block written as if (DEBUG) is left out of the compiled code of
     * the class that reads it.
     */
    public static final boolean DEBUG = false;
    public static final String API_URL = "http://api.example/api/v2";
    public static final String CONN_HOST = "conn.example";
    public static final String DATA_URL = "https://app.example/d";
    public static final String P_BASE_URL = "https://app.example/p";
    public static final String DEFAULT_CODE = "123456";
    public static final String MESSAGE_URL = "http://message.example";
    /**
     * Kept as text, so readers compare or send it as a String rather than an int.
     */
    public static final String CHANNEL_ID = "25264";
    public static final String DTRAIN_URL = "https://app.example/dtrain";
    public static final String BIND_PHONE_URL = "https://app.example/h5/driver/bindphone/detail.html";
    public static final String DECLARATION_URL = "http://static.example/static/tms/sofa/declaration.html";
    public static final String CANCEL_ORDER_URL = "https://app.example/h5/driver/cancel-order/";
    public static final String VALUATION_RULES_URL = "https://app.example/h5/driver/valuation-rules/";
    public static final String FEEDBACK_LEGACY_URL = "http://app.example/h5/driver/feedback/";
    public static final String FEEDBACK_URL = "https://app.example/h5/driver/feedback/";
    /**
     * Unlike the other page addresses, this one already carries a query string, so any extra
     * parameters must be joined with an ampersand, not a question mark.
     */
    public static final String FEEDBACK_H5_URL = "http://feedback.example/crm/feedback/feedbackh5/v2?tiyan_from=provider";
    public static final String REVIVE_PASSWORD_URL = "http://h5.example/revivePassword";
    public static final String REGISTER_URL = "http://h5.example/register";
    public static final String LOGIN_URL = "http://h5.example/login";
    public static final String PROVIDER_H5_URL = "http://h5.example/provider";
    public static final String BALANCE_URL = "https://pay.example/phoenixweb/sofa_balance.html";
    public static final String SERVER_POINTS_URL = "https://act.example/static/act-dist/driver/server-points/index.html";
    public static final String SERVER_POINTS_RULES_URL = "https://act.example/static/act-dist/driver/server-points/rules.html";
}
