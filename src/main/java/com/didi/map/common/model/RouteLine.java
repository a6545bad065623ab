/*
 * Reads one route line out of an OrderRouteResponse: each getter looks a field up by name in the
 * held DynamicMessage, and the builder exists so the base class can make empty or copied messages
 * of this type.
 */
package com.didi.map.common.model;

import com.didi.map.common.route.OrderRouteRequest;
import com.didi.map.core.DescribedMessage;
import com.google.protobuf.DynamicMessage;

/**
 * A route line of an OrderRouteResponse: its start point and the cumulative deltas of the
 * following points (driver_route.proto).
 */
public final class RouteLine extends DescribedMessage {

    public RouteLine(DynamicMessage values) {
        super(values);
    }

    @Override public Builder newBuilderForType() { return new Builder(); }
    /**
     * An unset StartPoint yields a default GeoPoint at 0, 0, not null.
     */
    public GeoPoint getStartPoint() { return new GeoPoint((DynamicMessage) get("StartPoint")); }
    public int getLatDeltaCount() { return count("LatDelta"); }
    /**
     * Index must be below getLatDeltaCount(), else it throws.
     */
    public int getLatDelta(int index) { return (Integer) get("LatDelta", index); }
    public int getLngDeltaCount() { return count("LngDelta"); }
    public int getLngDelta(int index) { return (Integer) get("LngDelta", index); }

    public static final class Builder extends DescribedMessage.Builder<RouteLine, Builder> {
        Builder() { super(OrderRouteRequest.getFileDescriptor().findMessageTypeByName("RouteLine")); }
        @Override protected RouteLine wrap(DynamicMessage values) { return new RouteLine(values); }
    }
}
