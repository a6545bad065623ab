/*
 * Parses the answer bytes against the OrderRouteResponse type of OrderRouteRequest's file and
 * reads fields by name; the repeated RouteId and Route are read by index up to their counts, and
 * each Route element is wrapped as a RouteLine.
 */
package com.didi.map.common.route;

import com.didi.map.common.model.RouteLine;
import com.didi.map.core.DescribedMessage;
import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * The answer to an OrderRouteRequest: a return code, the route ids and lines, the route bytes for
 * the navigation engine and the index of the pass point on the line.
 */
public final class OrderRouteResponse extends DescribedMessage {

    OrderRouteResponse(DynamicMessage values) {
        super(values);
    }

    /**
     * Looks the type up on each call rather than caching it.
     */
    private static Descriptor type() {
        return OrderRouteRequest.getFileDescriptor().findMessageTypeByName("OrderRouteResponse");
    }

    /**
     * Throws on malformed bytes; a missing field never fails, as all are optional.
     */
    public static OrderRouteResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return new OrderRouteResponse(parse(type(), data));
    }

    @Override public Builder newBuilderForType() { return new Builder(); }
    public int getRet() { return (Integer) get("Ret"); }
    public int getRouteIdCount() { return count("RouteId"); }
    /**
     * Index must be below getRouteIdCount(), else the list lookup throws.
     */
    public long getRouteId(int index) { return (Long) get("RouteId", index); }
    /**
     * An unset RouteData gives an empty ByteString, not null.
     */
    public ByteString getRouteData() { return (ByteString) get("RouteData"); }
    public int getRouteCount() { return count("Route"); }
    public RouteLine getRoute(int index) { return new RouteLine((DynamicMessage) get("Route", index)); }
    /**
     * Unset, this reads 0.
     */
    public int getPassPointIndex() { return (Integer) get("PassPointIndex"); }

    public static final class Builder extends DescribedMessage.Builder<OrderRouteResponse, Builder> {
        Builder() { super(type()); }
        @Override protected OrderRouteResponse wrap(DynamicMessage values) { return new OrderRouteResponse(values); }
    }
}
