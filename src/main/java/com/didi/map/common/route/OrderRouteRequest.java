/*
 * Builds the driver order-route file's descriptor once, when the class loads, and exposes it to
 * GeoPoint, RouteLine, NavOptions and OrderRouteResponse, whose builders look their types up in it
 * by name. Callers fill an OrderRouteRequest through the builder's named setters; point and
 * navigation fields take builders, which are built into values when set.
 */
package com.didi.map.common.route;

import com.didi.map.common.model.GeoPoint;
import com.didi.map.core.DescribedMessage;
import com.didi.map.core.NavOptions;
import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.DynamicMessage;

/**
 * A driver's request for the route of an order (driver_route.proto, which also holds
 * OrderRouteResponse, GeoPoint, RouteLine and NavType): the driver's position with speed, direction
 * and accuracy, the end point, the navigation engine's own request bytes, and the driver's
 * navigation choice (NavOptions).
 */
public final class OrderRouteRequest extends DescribedMessage {

    /**
     * Field numbers follow position, so OrderId is 1, StartPoint 6, RequestData 14 and NavType 22;
     * in OrderRouteResponse, RouteId is 2 and Route 4, both repeated. Inserting or reordering
     * entries changes wire numbers. NavType is used before its entry, which works since types
     * resolve across the whole file.
     */
    private static final FileDescriptor FILE = buildFile("driver_route.proto", "driverroute", new String[][]{
            {"GeoPoint", "Lat:float", "Lng:float"},
            {"RouteLine", "StartPoint:GeoPoint", "LatDelta:*sint32", "LngDelta:*sint32"},
            {"OrderRouteRequest", "OrderId:string", "DriverId:string", "DriverPhone:string", "Scene:int32",
                    "BizType:int32", "StartPoint:GeoPoint", "Speed:int32", "Direction:int32", "Accuracy:int32",
                    "EndPoint:GeoPoint", "SearchType:int32", "Timestamp:int64", "Imei:string", "RequestData:bytes",
                    "ClientType:string", "Version:string", "Ticket:string", "TraverId:string", "RouteId:int64",
                    "Source:string", "MapTag:string", "NavType:NavType"},
            {"NavType", "Enabled:bool", "Type:string"},
            {"OrderRouteResponse", "Ret:int32", "RouteId:*int64", "RouteData:bytes", "Route:*RouteLine",
                    "PassPointIndex:int32"},
    });

    OrderRouteRequest(DynamicMessage values) {
        super(values);
    }

    /**
     * Any class that calls this first loads OrderRouteRequest, so FILE is built before its lookups
     * run.
     */
    public static FileDescriptor getFileDescriptor() {
        return FILE;
    }

    public static Builder newBuilder() { return new Builder(); }
    @Override public Builder newBuilderForType() { return new Builder(); }

    /**
     * Every field is optional, so build() never fails for missing fields; an unset field is simply
     * left off the wire.
     */
    public static final class Builder extends DescribedMessage.Builder<OrderRouteRequest, Builder> {
        /**
         * The type is looked up in FILE directly, as this class owns it.
         */
        Builder() { super(FILE.findMessageTypeByName("OrderRouteRequest")); }
        @Override protected OrderRouteRequest wrap(DynamicMessage values) { return new OrderRouteRequest(values); }
        public Builder setOrderId(String orderId) { return set("OrderId", orderId); }
        public Builder setDriverId(String driverId) { return set("DriverId", driverId); }
        public Builder setDriverPhone(String driverPhone) { return set("DriverPhone", driverPhone); }
        public Builder setScene(int scene) { return set("Scene", scene); }
        public Builder setBizType(int bizType) { return set("BizType", bizType); }
        /**
         * unwrap builds the GeoPoint builder here, storing the built value rather than the
         * builder.
         */
        public Builder setStartPoint(GeoPoint.Builder startPoint) { return set("StartPoint", startPoint); }
        public Builder setSpeed(int speed) { return set("Speed", speed); }
        public Builder setDirection(int direction) { return set("Direction", direction); }
        public Builder setAccuracy(int accuracy) { return set("Accuracy", accuracy); }
        public Builder setEndPoint(GeoPoint.Builder endPoint) { return set("EndPoint", endPoint); }
        public Builder setSearchType(int searchType) { return set("SearchType", searchType); }
        public Builder setTimestamp(long timestamp) { return set("Timestamp", timestamp); }
        public Builder setImei(String imei) { return set("Imei", imei); }
        public Builder setRequestData(ByteString requestData) { return set("RequestData", requestData); }
        public Builder setClientType(String clientType) { return set("ClientType", clientType); }
        public Builder setVersion(String version) { return set("Version", version); }
        public Builder setTicket(String ticket) { return set("Ticket", ticket); }
        public Builder setTraverId(String traverId) { return set("TraverId", traverId); }
        /**
         * RouteId is a single int64 here, while OrderRouteResponse carries a repeated RouteId.
         */
        public Builder setRouteId(long routeId) { return set("RouteId", routeId); }
        public Builder setSource(String source) { return set("Source", source); }
        public Builder setMapTag(String mapTag) { return set("MapTag", mapTag); }
        /**
         * The NavOptions builder is built into a NavType value here, as with the points.
         */
        public Builder setNavType(NavOptions.Builder navType) { return set("NavType", navType); }
    }
}
