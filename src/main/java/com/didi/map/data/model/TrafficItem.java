/*
 * Wraps one TrafficItem value of passenger_route.proto and reads its int32 fields by name through
 * DescribedMessage. The builder looks up the message type in PassengerRouteData.
 */
package com.didi.map.data.model;

import com.didi.map.core.DescribedMessage;
import com.didi.map.data.route.PassengerRouteData;
import com.google.protobuf.DynamicMessage;

/** A traffic span of a passenger route: its status and the route points it covers. */
public final class TrafficItem extends DescribedMessage {

    public TrafficItem(DynamicMessage values) {
        super(values);
    }

    @Override public Builder newBuilderForType() { return new Builder(); }
    /**
     * Each Integer cast matches an int32 field of the TrafficItem row, so retyping a field there
     * means changing the cast here.
     */
    public int getStatus() { return (Integer) get("Status"); }
    public int getStartIndex() { return (Integer) get("StartIndex"); }
    public int getEndIndex() { return (Integer) get("EndIndex"); }

    public static final class Builder extends DescribedMessage.Builder<TrafficItem, Builder> {
        Builder() { super(PassengerRouteData.type("TrafficItem")); }
        @Override protected TrafficItem wrap(DynamicMessage values) { return new TrafficItem(values); }
    }
}
