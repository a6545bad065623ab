/*
 * Turns the map SDK's encoded route request into an order route protobuf, posts it over HTTP and
 * hands back the route data from the reply. Order, driver, start and destination details come from
 * the driver; the start point comes from the request itself when it is a car route request
 * carrying one. Each outcome also sets the controller's retry backoff, and a failure is logged,
 * reported and answered with null instead of throwing. A successful post clears the driver's
 * startFlag, which changes the search type of later posts.
 */
package unnamed;

import com.didi.map.DidiSCTXRouteDriver;
import com.didi.map.common.NavReporter;
import com.didi.map.common.model.GeoPoint;
import com.didi.map.common.route.OrderRouteRequest;
import com.didi.map.common.route.OrderRouteResponse;
import com.google.protobuf.ByteString;
import com.tencent.map.service.ServiceRequest;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.NetUtil;
import com.tencent.tencentmap.navisdk.adapt.CarRouteRequest3;
import com.tencent.tencentmap.navisdk.adapt.NavUtils;
import com.tencent.tencentmap.navisdk.navigation.Global;
import com.tencent.tencentmap.navisdk.navigation.RouteDataDownloader;

public class RouteDataPoster implements RouteDataDownloader {
    final DidiSCTXRouteDriver driver;

    public RouteDataPoster(DidiSCTXRouteDriver didiSCTXRouteDriver) {
        driver = didiSCTXRouteDriver;
    }

    @Override
    public byte[] doRoutePost(int type, byte[] data, ServiceRequest request) throws Exception {
        // With no order, the order id is empty and scene and bizType are 0; the order is fetched
        // again for each field.
        OrderRouteRequest.Builder orderBuilder = OrderRouteRequest.newBuilder().setOrderId(DidiSCTXRouteDriver.getOrder(driver) == null ? "" : DidiSCTXRouteDriver.getOrder(driver).orderId).setDriverPhone(DidiSCTXRouteDriver.getDriverPhoneNumber(driver)).setScene(DidiSCTXRouteDriver.getOrder(driver) == null ? 0 : DidiSCTXRouteDriver.getOrder(driver).scene).setBizType(DidiSCTXRouteDriver.getOrder(driver) == null ? 0 : Integer.valueOf(DidiSCTXRouteDriver.getOrder(driver).bizType).intValue());
        OrderRouteRequest.Builder locationBuilder;
        // The request supplies the start point only when it is a CarRouteRequest3 whose startPoi
        // and its point are both present.
        if (request != null && ((request instanceof CarRouteRequest3)) && (((CarRouteRequest3) request).startPoi != null) && (((CarRouteRequest3) request).startPoi.point != null)) {
            LatLng latLng = NavUtils.toLatLng(((CarRouteRequest3) request).startPoi.point);
            float direction = ((CarRouteRequest3) request).angle;
            float speed = ((CarRouteRequest3) request).getSpeed();
            int accuracy = ((CarRouteRequest3) request).getAccuracy();
            // Speed and direction are cast to int, dropping fractions (12.7 becomes 12); accuracy
            // is scaled by 100 before the cast, so 3 becomes 300.
            locationBuilder = orderBuilder.setStartPoint(GeoPoint.newBuilder().setLat((float) latLng.latitude).setLng((float) latLng.longitude)).setSpeed((int) speed).setDirection((int) direction).setAccuracy((int) (100.0D * (accuracy * 1.0D)));
        } else {
            // Used when the request is absent, of another class, or has no start point: the
            // driver's stored start position supplies all five values.
            locationBuilder = orderBuilder.setStartPoint(GeoPoint.newBuilder().setLat((float) DidiSCTXRouteDriver.getStartPosition(driver).latitude).setLng((float) DidiSCTXRouteDriver.getStartPosition(driver).longitude)).setSpeed((int) DidiSCTXRouteDriver.getStartPosition(driver).velocity).setDirection((int) DidiSCTXRouteDriver.getStartPosition(driver).direction).setAccuracy((int) (100.0D * (DidiSCTXRouteDriver.getStartPosition(driver).accuracy * 1.0D)));
        }
        // Caller type 3 maps to 4 and 2 maps to 1. Any other type gives 0 while startFlag is set, else
        // 2.
        int requestType;
        if (type == 3) {
            requestType = 4;
        } else if (type == 2) {
            requestType = 1;
        } else if (driver.startFlag) {
            requestType = 0;
        } else {
            requestType = 2;
        }
        // ByteString.copyFrom copies the caller's bytes, so later changes to data do not alter the
        // sent request; a null map tag is sent as an empty string.
        OrderRouteRequest.Builder requestBuilder = locationBuilder.setEndPoint(GeoPoint.newBuilder().setLat((float) DidiSCTXRouteDriver.getDestinationPosition(driver).latitude).setLng((float) DidiSCTXRouteDriver.getDestinationPosition(driver).longitude)).setSearchType(requestType).setTimestamp(System.currentTimeMillis()).setImei(Global.getImei()).setRequestData(ByteString.copyFrom(data)).setVersion("4").setTicket(DidiSCTXRouteDriver.getDriverTicket(driver)).setSource("soso").setMapTag(DidiSCTXRouteDriver.getMapTag(driver) == null ? "" : DidiSCTXRouteDriver.getMapTag(driver));
        // navType is set only when nav options exist; otherwise the field keeps the protobuf
        // default.
        if (DidiSCTXRouteDriver.getNavOptions(driver) != null) {
            requestBuilder = requestBuilder.setNavType(DidiSCTXRouteDriver.getNavOptions(driver));
        }
        OrderRouteRequest routeRequest = requestBuilder.build();
        OrderRouteResponse response;
        try {
            response = OrderRouteResponse.parseFrom(NetUtil.doPost2("https://routing-service.example/navi/v1/driver/orderroute/", "Android_SctxSDK", routeRequest.toByteArray()).bytResponse);
            // A nonzero ret passes that code to the retry backoff and is reported as a data
            // failure; the last reportSearch argument is true only for caller type 2.
            if (response.getRet() != 0) {
                DidiSCTXRouteDriver.getController(driver).setRetryBackoffReset(response.getRet());
                DidiSCTXRouteDriver.getController(driver).logMessage("driver doRoutePost error ret:" + response.getRet());
                NavReporter.getInstance().reportSearch(NavReporter.SearchEvent.CAR_ONLINE_SEARCH_DATAFAILED, "driver doRoutePost error ret:" + response.getRet(), type == 2);
                return null;
            }
        } catch (Exception exception) {
            // Any exception from the post or the parsing lands here, resets the backoff with 0,
            // and is reported as network-unavailable when its message starts with the checked
            // prefix, else as a network failure; null is returned instead of rethrowing.
            DidiSCTXRouteDriver.getController(driver).setRetryBackoffReset(0);
            DidiSCTXRouteDriver.getController(driver).logMessage("driver doRoutePost error exception e=" + exception.toString());
            if ((!StringUtils.isEmpty(exception.getMessage())) && (exception.getMessage().startsWith("HttpGetRequest net unavailable"))) {
                NavReporter.getInstance().reportSearch(NavReporter.SearchEvent.CAR_ONLINE_SEARCH_NETUNABLE, exception.getMessage(), type == 2);
            } else {
                NavReporter.getInstance().reportSearch(NavReporter.SearchEvent.CAR_ONLINE_SEARCH_NETFAILED, exception.getMessage(), type == 2);
            }
            return null;
        }

        // Only a successful post clears startFlag. Later posts of a type other than 2 or 3 then send
        // request type 2.
        DidiSCTXRouteDriver.getController(driver).setRetryBackoffReset(0);
        driver.startFlag = false;
        DidiSCTXRouteDriver.getController(driver).logMessage("driver doRoutePost ok");
        // Only the routeData field of the reply is returned, serialized back to bytes.
        return response.getRouteData().toByteArray();
    }
}
