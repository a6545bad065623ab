/*
 * Builds passenger_route.proto once from a four-row schema. The class serves both as the lookup
 * for that file's message types and as the wrapper for the top-level route message. A route comes
 * either from parsing bytes with parseFrom or from converting an order-route response with of,
 * which copies the trajectory's base point and deltas into a RoutePoints value. The getters wrap
 * nested messages in RoutePoints and TrafficItem objects on each call.
 */
package com.didi.map.data.route;

import com.didi.map.core.DescribedMessage;
import com.didi.map.core.OrderRouteProtos;
import com.didi.map.core.RouteProtos;
import com.didi.map.data.model.RoutePoints;
import com.didi.map.data.model.TrafficItem;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;

/**
 * The route a passenger sees (passenger_route.proto, which also holds RoutePoints and
 * TrafficItem): its id, time, points and traffic spans.
 */
public final class PassengerRouteData extends DescribedMessage {

    /**
     * Built during class initialization, before any type lookup. The Point here holds doubles,
     * unlike the float route.Point, which is why of() converts each coordinate.
     */
    private static final FileDescriptor FILE = buildFile("passenger_route.proto", "passengerroute", new String[][]{
            {"Point", "Latitude:double", "Longitude:double"},
            {"RoutePoints", "BasePoint:Point", "LatDelta:*sint32", "LngDelta:*sint32"},
            {"TrafficItem", "Status:int32", "StartIndex:int32", "EndIndex:int32"},
            {"PassengerRouteData", "RouteId:int64", "Time:int32", "RoutePoints:RoutePoints", "TrafficItems:*TrafficItem"},
    });

    PassengerRouteData(DynamicMessage values) {
        super(values);
    }

    /**
     * findMessageTypeByName returns null for a name that is not in the schema, and that null is
     * then passed to whatever builds from it. Names must therefore match the rows above exactly.
     */
    public static Descriptor type(String name) {
        return FILE.findMessageTypeByName(name);
    }

    public static PassengerRouteData parseFrom(byte[] data) throws InvalidProtocolBufferException {
        // Malformed bytes surface as InvalidProtocolBufferException.
        return new PassengerRouteData(parse(type("PassengerRouteData"), data));
    }

    /**
     * The route of a passenger's order-route response (NavigationManager2.setRouteData): its id, its
     * remaining time and its trajectory, whose base point and deltas are read the same way.
     */
    public static PassengerRouteData of(OrderRouteProtos.OrderRouteResponse response) {
        RouteProtos.Trajectory line = response.getTrajectory();
        Descriptor point = type("Point");
        // Widening each float coordinate to double keeps its value exactly, so 3990000.0f becomes
        // 3990000.0 and the base point keeps its units.
        DynamicMessage base = DynamicMessage.newBuilder(point)
                .setField(point.findFieldByName("Latitude"), (double) line.getBase().getLat())
                .setField(point.findFieldByName("Longitude"), (double) line.getBase().getLng()).build();
        Descriptor pointsType = type("RoutePoints");
        DynamicMessage.Builder points = DynamicMessage.newBuilder(pointsType)
                .setField(pointsType.findFieldByName("BasePoint"), base);
        // Copies the deltas in order, one list at a time, so lengths carry over unchanged. For
        // example, three Dlats and two Dlngs give three LatDelta and two LngDelta values.
        for (int i = 0; i < line.getDlatsCount(); i++) {
            points.addRepeatedField(pointsType.findFieldByName("LatDelta"), line.getDlats(i));
        }
        for (int i = 0; i < line.getDlngsCount(); i++) {
            points.addRepeatedField(pointsType.findFieldByName("LngDelta"), line.getDlngs(i));
        }
        Descriptor route = type("PassengerRouteData");
        // TrafficItems is never set here, so getTrafficItems on a route built by of() returns an
        // empty list.
        return new PassengerRouteData(DynamicMessage.newBuilder(route)
                .setField(route.findFieldByName("RouteId"), response.getRouteId())
                .setField(route.findFieldByName("Time"), response.getRemainTime())
                .setField(route.findFieldByName("RoutePoints"), points.build()).build());
    }

    @Override public Builder newBuilderForType() { return new Builder(); }
    public long getRouteId() { return (Long) get("RouteId"); }
    public int getTime() { return (Integer) get("Time"); }
    public RoutePoints getRoutePoints() { return new RoutePoints((DynamicMessage) get("RoutePoints")); }

    public List<TrafficItem> getTrafficItems() {
        List<TrafficItem> items = new ArrayList<TrafficItem>();
        // Builds a new list on each call. With no items the loop does not run, and the result is
        // an empty list, not null.
        for (int i = 0; i < count("TrafficItems"); i++) {
            items.add(new TrafficItem((DynamicMessage) get("TrafficItems", i)));
        }
        return items;
    }

    public static final class Builder extends DescribedMessage.Builder<PassengerRouteData, Builder> {
        Builder() { super(type("PassengerRouteData")); }
        @Override protected PassengerRouteData wrap(DynamicMessage values) { return new PassengerRouteData(values); }
    }
}
