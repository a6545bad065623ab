/*
 * Builds navi.proto from a string schema on top of route.proto and exposes the message descriptors
 * its wrapper classes use for building and parsing. Class initialization runs in a fixed order.
 * First route.proto is obtained as the dependency. Then the registrar writes the file descriptor
 * and eight message descriptors back through the static setters. Only after that are the two
 * field-less types taken from the built file by position. Each wrapper binds its parse constructor
 * and Builder to one static descriptor, so all of them need the initializer to have finished.
 */
package com.didi.map.protocol;

import com.didi.map.core.DescribedMessage;
import com.didi.map.core.RouteProtos;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigRegistrar;

/**
 * Messages of navi.proto, the driver navigation service: the navigation config, the driver's order
 * request and answer, route planning request and answer, traffic request and answer. The file's
 * descriptor is built here from {@link #SCHEMA}; ConfigRegistrar stores the descriptors and
 * accessor tables of its first eight messages through the setters below (the accessor tables are
 * only kept: the messages read their fields through DynamicMessage), and the last two, DriverPoint
 * and TrajRequest, are set here. No user reads their fields yet, so these two carry none. The
 * parser factories build Config, OrderRequest, NaviMsg, OrderResponse, RouteRequest,
 * RouteResponse, TrajRequest and DriverPoint.
 */
public final class NaviProtocol {

    /**
     * Rows use the same "Name:type" form as RouteProtos.SCHEMA, with "*" marking repeated fields.
     * A type starting with ".route." names a route.proto message such as Point or Trajectory,
     * which is why that file is passed as a dependency. Rows may refer to rows further down, as
     * DriverOrderResponse does with DriverPoint. The static block reads the last two rows back by
     * their positions, so inserting a row before them shifts those lookups.
     */
    static final String[][] SCHEMA = {
            {"NaviConfig", "AutoStartNavi:bool", "DefaultNaviEngine:int32"},
            {"DriverOrderRequest", "OrderId:string", "PhoneNum:string", "DriverId:int64", "IsNeedTraj:bool",
                    "CurRouteId:int64", "BizType:int32", "OrderStage:int32", "Imei:string", "Version:string",
                    "Timestamp:int64", "PickupEndPoint:.route.Point", "OrderEndPoint:.route.Point", "Token:string",
                    "PassengerId:int64", "Sdkmaptype:string", "DidiVersion:string"},
            {"NaviMessage", "Type:int32", "MsgStr:string"},
            {"DriverOrderResponse", "Ret:int32", "Msg:string", "RouteId:int64", "DriverPoint:DriverPoint", "Eta:int32",
                    "EtaStr:string", "Distance:int32", "Direction:int32", "RouteEngineResPack:bytes",
                    "TrajPoints:.route.Trajectory", "LogId:string", "RoutePoints:.route.Trajectory", "Traffic:bytes",
                    "ReachTerminal:bool", "NaviMsgs:*NaviMessage"},
            {"RoutePlanRequest", "OrderId:string", "PhoneNum:string", "OrderStage:int32", "BizType:int32",
                    "StartPoint:.route.Point", "StartPointSpeed:float", "StartPointDirection:float",
                    "StartPointAccuracy:float", "EndPoint:.route.Point", "EventType:int32", "Timestamp:int64",
                    "Imei:string", "RouteEngineReqPack:bytes", "Version:string", "Ticket:string", "PassengerId:int64",
                    "DriverId:int64", "TraverId:string", "LastDiDiRouteId:int64", "Trajs:*TrajRequest",
                    "Sdkmaptype:string", "Logid:string", "AmapTbtVersion:string", "OraRetryTime:int32",
                    "LightNavi:bool", "DidiVersion:string", "Config:NaviConfig"},
            {"RoutePlanResponse", "Ret:int32", "Msg:string", "RouteIds:*int64", "RouteGeos:*.route.Geos",
                    "RouteEngineResPack:bytes", "CurDstRouteGeoIndex:int32", "LogId:string",
                    "LinkInfos:*.route.LinkInfo", "NaviFlag:int32"},
            {"TrafficRequest", "RouteId:int64", "Sdkmaptype:string", "Version:string", "Ticket:string", "Role:int32",
                    "PhoneNum:string", "Imei:string", "DidiVersion:string"},
            {"TrafficResponse", "Ret:int32", "Msg:string", "Traffic:bytes"},
            {"DriverPoint"},
            {"TrajRequest"},
    };

    /**
     * Must be set through setDescriptor during the registrar call, because the static block reads
     * it right afterwards to fetch the last two message types.
     */
    private static FileDescriptor descriptor;
    /**
     * driverPointDescriptor and trajRequestDescriptor have no setters and are assigned only in the
     * static block. The other eight arrive through their setters.
     */
    private static Descriptor naviConfigDescriptor, driverOrderRequestDescriptor, naviMessageDescriptor,
            driverOrderResponseDescriptor, routePlanRequestDescriptor, routePlanResponseDescriptor,
            trafficRequestDescriptor, trafficResponseDescriptor, driverPointDescriptor, trajRequestDescriptor;
    /**
     * Shared by all the accessor-table setters, which append in call order.
     */
    private static final List<FieldAccessorTable> accessorTables = new ArrayList<FieldAccessorTable>();

    static {
        // Calling RouteProtos.getDescriptor() initializes RouteProtos if it has not run yet, so
        // route.proto exists before navi.proto is built against it.
        new ConfigRegistrar().assignDescriptors(
                DescribedMessage.buildFile("navi.proto", "navi", SCHEMA, RouteProtos.getDescriptor()));
        // getMessageTypes() lists messages in file order, so index 8 is the DriverPoint row and
        // index 9 the TrajRequest row. A NullPointerException here means descriptor was not set by
        // the call above.
        driverPointDescriptor = descriptor.getMessageTypes().get(8);
        trajRequestDescriptor = descriptor.getMessageTypes().get(9);
    }

    /**
     * Holds only static state, so it is never instantiated.
     */
    private NaviProtocol() {
    }

    public static FileDescriptor getDescriptor() { return descriptor; }
    /**
     * Called by the registrar inside the static block. Calling it later swaps the file but leaves
     * all ten message descriptors pointing into the earlier one.
     */
    public static void setDescriptor(FileDescriptor file) { descriptor = file; }

    public static Descriptor getNaviConfigDescriptor() { return naviConfigDescriptor; }
    public static void setNaviConfigDescriptor(Descriptor type) { naviConfigDescriptor = type; }
    /**
     * Appends instead of replacing, so each call adds one more table to the shared list.
     */
    public static void setNaviConfigAccessorTable(FieldAccessorTable table) { accessorTables.add(table); }
    public static Descriptor getDriverOrderRequestDescriptor() { return driverOrderRequestDescriptor; }
    public static void setDriverOrderRequestDescriptor(Descriptor type) { driverOrderRequestDescriptor = type; }
    public static void setDriverOrderRequestAccessorTable(FieldAccessorTable table) { accessorTables.add(table); }
    public static Descriptor getNaviMessageDescriptor() { return naviMessageDescriptor; }
    public static void setNaviMessageDescriptor(Descriptor type) { naviMessageDescriptor = type; }
    public static void setNaviMessageAccessorTable(FieldAccessorTable table) { accessorTables.add(table); }
    public static Descriptor getDriverOrderResponseDescriptor() { return driverOrderResponseDescriptor; }
    public static void setDriverOrderResponseDescriptor(Descriptor type) { driverOrderResponseDescriptor = type; }
    public static void setDriverOrderResponseAccessorTable(FieldAccessorTable table) { accessorTables.add(table); }
    public static Descriptor getRoutePlanRequestDescriptor() { return routePlanRequestDescriptor; }
    public static void setRoutePlanRequestDescriptor(Descriptor type) { routePlanRequestDescriptor = type; }
    public static void setRoutePlanRequestAccessorTable(FieldAccessorTable table) { accessorTables.add(table); }
    public static Descriptor getRoutePlanResponseDescriptor() { return routePlanResponseDescriptor; }
    public static void setRoutePlanResponseDescriptor(Descriptor type) { routePlanResponseDescriptor = type; }
    public static void setRoutePlanResponseAccessorTable(FieldAccessorTable table) { accessorTables.add(table); }
    public static Descriptor getTrafficRequestDescriptor() { return trafficRequestDescriptor; }
    public static void setTrafficRequestDescriptor(Descriptor type) { trafficRequestDescriptor = type; }
    public static void setTrafficRequestAccessorTable(FieldAccessorTable table) { accessorTables.add(table); }
    public static Descriptor getTrafficResponseDescriptor() { return trafficResponseDescriptor; }
    public static void setTrafficResponseDescriptor(Descriptor type) { trafficResponseDescriptor = type; }
    public static void setTrafficResponseAccessorTable(FieldAccessorTable table) { accessorTables.add(table); }

    /** The NaviConfig message. */
    public static final class Config extends DescribedMessage {
        Config(DynamicMessage values) { super(values); }

        /**
         * Parses with naviConfigDescriptor, whose type has a bool field and an int32 field.
         * RoutePlanRequest nests this type as its Config field.
         */
        public Config(CodedInputStream input, ExtensionRegistryLite registry, Object unused) throws InvalidProtocolBufferException {
            super(naviConfigDescriptor, input, registry);
        }

        @Override public Builder newBuilderForType() { return new Builder(); }

        public static final class Builder extends DescribedMessage.Builder<Config, Builder> {
            Builder() { super(naviConfigDescriptor); }
            @Override protected Config wrap(DynamicMessage values) { return new Config(values); }
        }
    }

    /** The DriverOrderRequest message. */
    public static final class OrderRequest extends DescribedMessage {
        OrderRequest(DynamicMessage values) { super(values); }

        /**
         * Parses with driverOrderRequestDescriptor. Its pickup and order end points use
         * route.proto's float Point rather than a point type of this file.
         */
        public OrderRequest(CodedInputStream input, ExtensionRegistryLite registry, Object unused) throws InvalidProtocolBufferException {
            super(driverOrderRequestDescriptor, input, registry);
        }

        @Override public Builder newBuilderForType() { return new Builder(); }

        public static final class Builder extends DescribedMessage.Builder<OrderRequest, Builder> {
            Builder() { super(driverOrderRequestDescriptor); }
            @Override protected OrderRequest wrap(DynamicMessage values) { return new OrderRequest(values); }
        }
    }

    /** The NaviMessage message. */
    public static final class NaviMsg extends DescribedMessage {
        NaviMsg(DynamicMessage values) { super(values); }

        /**
         * Parses with naviMessageDescriptor, an int32 type code and a string. DriverOrderResponse
         * carries a repeated list of these as NaviMsgs.
         */
        public NaviMsg(CodedInputStream input, ExtensionRegistryLite registry, Object unused) throws InvalidProtocolBufferException {
            super(naviMessageDescriptor, input, registry);
        }

        @Override public Builder newBuilderForType() { return new Builder(); }

        public static final class Builder extends DescribedMessage.Builder<NaviMsg, Builder> {
            Builder() { super(naviMessageDescriptor); }
            @Override protected NaviMsg wrap(DynamicMessage values) { return new NaviMsg(values); }
        }
    }

    /** The DriverOrderResponse message. */
    public static final class OrderResponse extends DescribedMessage {
        OrderResponse(DynamicMessage values) { super(values); }

        /**
         * Parses with driverOrderResponseDescriptor. Besides its scalar fields, it nests two
         * route.proto Trajectory values and a DriverPoint, and it holds RouteEngineResPack and
         * Traffic as raw bytes that nothing here decodes.
         */
        public OrderResponse(CodedInputStream input, ExtensionRegistryLite registry, Object unused) throws InvalidProtocolBufferException {
            super(driverOrderResponseDescriptor, input, registry);
        }

        @Override public Builder newBuilderForType() { return new Builder(); }

        public static final class Builder extends DescribedMessage.Builder<OrderResponse, Builder> {
            Builder() { super(driverOrderResponseDescriptor); }
            @Override protected OrderResponse wrap(DynamicMessage values) { return new OrderResponse(values); }
        }
    }

    /** The RoutePlanRequest message. */
    public static final class RouteRequest extends DescribedMessage {
        RouteRequest(DynamicMessage values) { super(values); }

        /**
         * Parses with routePlanRequestDescriptor, whose type nests a NaviConfig, two route.proto
         * Points and a repeated list of TrajRequest.
         */
        public RouteRequest(CodedInputStream input, ExtensionRegistryLite registry, Object unused) throws InvalidProtocolBufferException {
            super(routePlanRequestDescriptor, input, registry);
        }

        /**
         * RouteRequest is the only wrapper in this class with a static newBuilder, so a
         * RoutePlanRequest can be built from scratch. The other wrappers get a builder only from
         * an existing instance's newBuilderForType.
         */
        public static Builder newBuilder() { return new Builder(); }
        @Override public Builder newBuilderForType() { return new Builder(); }

        public static final class Builder extends DescribedMessage.Builder<RouteRequest, Builder> {
            Builder() { super(routePlanRequestDescriptor); }
            @Override protected RouteRequest wrap(DynamicMessage values) { return new RouteRequest(values); }
        }
    }

    /** The RoutePlanResponse message. */
    public static final class RouteResponse extends DescribedMessage {
        RouteResponse(DynamicMessage values) { super(values); }

        /**
         * Parses with routePlanResponseDescriptor. RouteIds and RouteGeos are separate repeated
         * lists, and nothing here checks that their lengths match. LinkInfos repeats route.proto's
         * LinkInfo.
         */
        public RouteResponse(CodedInputStream input, ExtensionRegistryLite registry, Object unused) throws InvalidProtocolBufferException {
            super(routePlanResponseDescriptor, input, registry);
        }

        @Override public Builder newBuilderForType() { return new Builder(); }

        public static final class Builder extends DescribedMessage.Builder<RouteResponse, Builder> {
            Builder() { super(routePlanResponseDescriptor); }
            @Override protected RouteResponse wrap(DynamicMessage values) { return new RouteResponse(values); }
        }
    }

    /**
     * Its schema row lists no fields, so a value built here carries none. Its descriptor is
     * assigned by position in the static block, not through a setter.
     */
    public static final class TrajRequest extends DescribedMessage {
        TrajRequest(DynamicMessage values) { super(values); }

        public TrajRequest(CodedInputStream input, ExtensionRegistryLite registry, Object unused) throws InvalidProtocolBufferException {
            // Reading trajRequestDescriptor initializes NaviProtocol first, so the positional
            // lookup has already run by the time parsing starts.
            super(trajRequestDescriptor, input, registry);
        }

        @Override public Builder newBuilderForType() { return new Builder(); }

        public static final class Builder extends DescribedMessage.Builder<TrajRequest, Builder> {
            /**
             * Binds to the same positional descriptor, so RoutePlanRequest's Trajs entries and
             * these builders share one type.
             */
            Builder() { super(trajRequestDescriptor); }
            @Override protected TrajRequest wrap(DynamicMessage values) { return new TrajRequest(values); }
        }
    }

    /**
     * DriverPoint is field-less like TrajRequest. DriverOrderResponse nests it as its DriverPoint
     * field.
     */
    public static final class DriverPoint extends DescribedMessage {
        DriverPoint(DynamicMessage values) { super(values); }

        public DriverPoint(CodedInputStream input, ExtensionRegistryLite registry, Object unused) throws InvalidProtocolBufferException {
            // Uses driverPointDescriptor, which the static block took from index 8 of the built
            // file.
            super(driverPointDescriptor, input, registry);
        }

        @Override public Builder newBuilderForType() { return new Builder(); }

        public static final class Builder extends DescribedMessage.Builder<DriverPoint, Builder> {
            Builder() { super(driverPointDescriptor); }
            @Override protected DriverPoint wrap(DynamicMessage values) { return new DriverPoint(values); }
        }
    }
}
