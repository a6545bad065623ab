/*
 * Wraps one traffic event read out of a TrafficResult, with typed getters over the DynamicMessage
 * it holds; its nested Point wraps the event's StartPoint and EndPoint. Both builders take their
 * descriptors from the traffic file TrafficResult builds, so using them first initializes that
 * class.
 */
package com.didi.map.common.model;

import com.didi.map.common.protocol.TrafficResult;
import com.didi.map.core.DescribedMessage;
import com.google.protobuf.DynamicMessage;

/** A traffic event on a route (traffic.proto): its type, the route points it spans and its ends. */
public final class TrafficEventItem extends DescribedMessage {

    public TrafficEventItem(DynamicMessage values) {
        super(values);
    }

    @Override public Builder newBuilderForType() { return new Builder(); }
    public int getType() { return (Integer) get("Type"); }
    public int getStartIndex() { return (Integer) get("StartIndex"); }
    public int getEndIndex() { return (Integer) get("EndIndex"); }
    /**
     * An unset point gives a Point whose Latitude and Longitude are 0, not null.
     */
    public Point getStartPoint() { return new Point((DynamicMessage) get("StartPoint")); }
    public Point getEndPoint() { return new Point((DynamicMessage) get("EndPoint")); }

    public static final class Builder extends DescribedMessage.Builder<TrafficEventItem, Builder> {
        Builder() { super(TrafficResult.type("TrafficEventItem")); }
        @Override protected TrafficEventItem wrap(DynamicMessage values) { return new TrafficEventItem(values); }
    }

    /** An end of the event, in degrees. */
    public static final class Point extends DescribedMessage {
        public Point(DynamicMessage values) {
            super(values);
        }

        /**
         * Point's builder is a sibling class, PointBuilder, rather than one nested in Point.
         */
        @Override public PointBuilder newBuilderForType() { return new PointBuilder(); }
        public double getLatitude() { return (Double) get("Latitude"); }
        public double getLongitude() { return (Double) get("Longitude"); }
    }

    /**
     * Makes Points of the traffic file's Point type, as the base class needs for empty or copied
     * ones.
     */
    public static final class PointBuilder extends DescribedMessage.Builder<Point, PointBuilder> {
        PointBuilder() { super(TrafficResult.type("Point")); }
        @Override protected Point wrap(DynamicMessage values) { return new Point(values); }
    }
}
