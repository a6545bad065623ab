/*
 * Builds the order_route file's descriptor once, on top of RouteProtos' file, and wraps its three
 * message types: a request the passenger side fills through named setters, and a response and its
 * route events read by name after parseFrom. Each builder picks its type by position in SCHEMA
 * through type(index), so the order of SCHEMA's entries and of those indexes must agree.
 */
package com.didi.map.core;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Messages of order_route.proto: a passenger's request for the route of an order and the answer
 * (route id, the driver's trajectory and position, remaining distance and time, route events).
 * Points and trajectories are RouteProtos messages.
 */
public final class OrderRouteProtos {

    /**
     * Field numbers follow position, so in OrderRouteRequest WayPoint is 11 and Destination 12,
     * and in OrderRouteResponse Events is 4 and DriverPoint 7. Names with a leading dot, such as
     * .route.Point and .route.Trajectory, are taken from the dependency, which must declare them
     * in package route.
     */
    static final String[][] SCHEMA = {
            {"OrderRouteRequest", "OrderId:string", "AppKey:string", "OrderTime:int64", "RouteId:int64", "BizType:int32",
                    "Scene:int32", "Imei:string", "Version:string", "NeedTrajectory:bool", "Timestamp:int64",
                    "WayPoint:.route.Point", "Destination:.route.Point", "Token:string", "LocationFrom:string",
                    "ExtraInfo:string"},
            {"OrderRouteResponse", "Ret:int32", "RouteId:int64", "Trajectory:.route.Trajectory", "Events:*RouteEvent",
                    "RemainDistance:int32", "RemainTime:int32", "DriverPoint:.route.Point", "Direction:int32"},
            {"RouteEvent", "Type:int32", "Data:string"},
    };

    /**
     * RouteProtos' file is built first, as it is passed in as the dependency; a bad schema here
     * keeps the class from loading.
     */
    private static final FileDescriptor descriptor =
            DescribedMessage.buildFile("order_route.proto", "orderroute", SCHEMA, RouteProtos.getDescriptor());

    private OrderRouteProtos() {
    }

    public static FileDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Message types come back in SCHEMA order: 0 is OrderRouteRequest, 1 OrderRouteResponse and 2
     * RouteEvent.
     */
    private static Descriptor type(int index) {
        return descriptor.getMessageTypes().get(index);
    }

    /**
     * Has no getters; it is only built and sent.
     */
    public static final class OrderRouteRequest extends DescribedMessage {
        OrderRouteRequest(DynamicMessage values) { super(values); }

        public static Builder newBuilder() { return new Builder(); }
        @Override public Builder newBuilderForType() { return new Builder(); }

        public static final class Builder extends DescribedMessage.Builder<OrderRouteRequest, Builder> {
            Builder() { super(type(0)); }
            @Override protected OrderRouteRequest wrap(DynamicMessage values) { return new OrderRouteRequest(values); }
            public Builder setOrderId(String orderId) { return set("OrderId", orderId); }
            public Builder setAppKey(String appKey) { return set("AppKey", appKey); }
            public Builder setOrderTime(long orderTime) { return set("OrderTime", orderTime); }
            public Builder setRouteId(long routeId) { return set("RouteId", routeId); }
            public Builder setBizType(int bizType) { return set("BizType", bizType); }
            public Builder setScene(int scene) { return set("Scene", scene); }
            public Builder setImei(String imei) { return set("Imei", imei); }
            public Builder setVersion(String version) { return set("Version", version); }
            public Builder setNeedTrajectory(boolean needTrajectory) { return set("NeedTrajectory", needTrajectory); }
            public Builder setTimestamp(long timestamp) { return set("Timestamp", timestamp); }
            /**
             * The point builder is built into a value at this call, through unwrap.
             */
            public Builder setWayPoint(RouteProtos.Point.Builder wayPoint) { return set("WayPoint", wayPoint); }
            public Builder setDestination(RouteProtos.Point.Builder destination) { return set("Destination", destination); }
            public Builder setToken(String token) { return set("Token", token); }
            public Builder setLocationFrom(String locationFrom) { return set("LocationFrom", locationFrom); }
            public Builder setExtraInfo(String extraInfo) { return set("ExtraInfo", extraInfo); }
        }
    }

    public static final class OrderRouteResponse extends DescribedMessage {
        OrderRouteResponse(DynamicMessage values) { super(values); }

        /**
         * Throws on malformed bytes; a missing field never fails, as all fields are optional.
         */
        public static OrderRouteResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return new OrderRouteResponse(parse(type(1), data));
        }

        @Override public Builder newBuilderForType() { return new Builder(); }
        public int getRet() { return (Integer) get("Ret"); }
        /**
         * Here RouteId is a single int64, unlike the repeated RouteId of the driver-side
         * OrderRouteResponse.
         */
        public long getRouteId() { return (Long) get("RouteId"); }
        /**
         * An unset Trajectory gives a default one rather than null.
         */
        public RouteProtos.Trajectory getTrajectory() { return new RouteProtos.Trajectory((DynamicMessage) get("Trajectory")); }
        public int getEventsCount() { return count("Events"); }
        /**
         * Index must be below getEventsCount(), else the list lookup throws.
         */
        public RouteEvent getEvents(int index) { return new RouteEvent((DynamicMessage) get("Events", index)); }
        public int getRemainDistance() { return (Integer) get("RemainDistance"); }
        public int getRemainTime() { return (Integer) get("RemainTime"); }
        /**
         * Needed because getDriverPoint on an unset field returns a default point, which cannot be
         * told from a real one at 0, 0.
         */
        public boolean hasDriverPoint() { return has("DriverPoint"); }
        public RouteProtos.Point getDriverPoint() { return new RouteProtos.Point((DynamicMessage) get("DriverPoint")); }
        /**
         * This reads 0 when unset.
         */
        public int getDirection() { return (Integer) get("Direction"); }

        public static final class Builder extends DescribedMessage.Builder<OrderRouteResponse, Builder> {
            Builder() { super(type(1)); }
            @Override protected OrderRouteResponse wrap(DynamicMessage values) { return new OrderRouteResponse(values); }
        }
    }

    /**
     * One event of the response: an int32 Type and a string Data, read by name.
     */
    public static final class RouteEvent extends DescribedMessage {
        RouteEvent(DynamicMessage values) { super(values); }

        @Override public Builder newBuilderForType() { return new Builder(); }
        public int getType() { return (Integer) get("Type"); }
        public String getData() { return (String) get("Data"); }

        public static final class Builder extends DescribedMessage.Builder<RouteEvent, Builder> {
            /**
             * Index 2 of SCHEMA, the RouteEvent entry.
             */
            Builder() { super(type(2)); }
            @Override protected RouteEvent wrap(DynamicMessage values) { return new RouteEvent(values); }
        }
    }
}
