/*
 * Wraps a RoutePoints value of passenger_route.proto and reads its base point and its two sint32
 * delta lists by field name. Its builder takes the message type from PassengerRouteData, so using
 * the builder initializes that class first.
 */
package com.didi.map.data.model;

import com.didi.map.common.model.TrafficEventItem;
import com.didi.map.core.DescribedMessage;
import com.didi.map.data.route.PassengerRouteData;
import com.google.protobuf.DynamicMessage;

/** A passenger route line: its first point (in 1e-5 degrees) and the cumulative deltas of the rest. */
public final class RoutePoints extends DescribedMessage {

    public RoutePoints(DynamicMessage values) {
        super(values);
    }

    @Override public Builder newBuilderForType() { return new Builder(); }
    /**
     * Wraps the nested BasePoint message, which holds double Latitude and Longitude, in a new
     * object on each call.
     */
    public TrafficEventItem.Point getBasePoint() { return new TrafficEventItem.Point((DynamicMessage) get("BasePoint")); }
    public int getLatDeltaCount() { return count("LatDelta"); }
    /**
     * Valid indexes run from 0 to getLatDeltaCount() - 1. The lat and lng counts are read
     * separately.
     */
    public int getLatDelta(int index) { return (Integer) get("LatDelta", index); }
    public int getLngDeltaCount() { return count("LngDelta"); }
    public int getLngDelta(int index) { return (Integer) get("LngDelta", index); }

    public static final class Builder extends DescribedMessage.Builder<RoutePoints, Builder> {
        Builder() { super(PassengerRouteData.type("RoutePoints")); }
        @Override protected RoutePoints wrap(DynamicMessage values) { return new RoutePoints(values); }
    }
}
