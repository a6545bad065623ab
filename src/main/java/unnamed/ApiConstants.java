/*
 * Shared endpoint bases for driver and passenger order routes, route consistency and traffic, each
 * ending in a slash, plus the SDK name and version strings.
 */
package unnamed;

public class ApiConstants {
    public static final String ORDER_ROUTE_URL = "http://api.map.example/navi/v1/driver/orderroute/";
    public static final String ORDER_CONSISTENCY_URL = "http://api.map.example/navi/v1/driver/orderroute/consistency/";
    public static final String PASSENGER_ROUTE_URL = "http://api.map.example/navi/v1/passenger/orderroute/";
    public static final String TRAFFIC_URL = "http://api.map.example/navi/v1/traffic/";
    public static final String SDK_NAME = "Android_SctxSDK";
    public static final String SDK_VERSION = "1.2.25";
}
