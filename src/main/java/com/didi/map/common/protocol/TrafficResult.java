/*
 * Holds the traffic file's descriptor, built once when the class loads, and reads the server's
 * answer out of bytes: parseFrom parses with that descriptor, and getters pull Code and the Events
 * list by name. TrafficEventItem and build_req find their own types through type(), so this class
 * must load before any of them is used.
 */
package com.didi.map.common.protocol;

import com.didi.map.common.model.TrafficEventItem;
import com.didi.map.core.DescribedMessage;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;

/**
 * The traffic server's answer (traffic.proto, which also holds the request build_req and the
 * events): a return code and the traffic events on the route.
 */
public final class TrafficResult extends DescribedMessage {

    /**
     * Field numbers follow position: in TrafficResult, Code is 1 and Events is 2, a repeated field
     * resolved as .traffic.TrafficEventItem; reordering entries changes the wire numbers.
     */
    private static final FileDescriptor FILE = buildFile("traffic.proto", "traffic", new String[][]{
            {"Point", "Latitude:double", "Longitude:double"},
            {"TrafficEventItem", "Type:int32", "StartIndex:int32", "EndIndex:int32", "StartPoint:Point", "EndPoint:Point"},
            {"TrafficResult", "Code:int32", "Events:*TrafficEventItem"},
            {"build_req", "RouteId:int64", "Source:string", "Version:string", "SourceRouteId:string", "Mode:int32",
                    "HostName:string", "Imei:string"},
    });

    TrafficResult(DynamicMessage values) {
        super(values);
    }

    /**
     * Gives null for a name not in the schema.
     */
    public static Descriptor type(String name) {
        return FILE.findMessageTypeByName(name);
    }

    public static TrafficResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return new TrafficResult(parse(type("TrafficResult"), data));
    }

    @Override public Builder newBuilderForType() { return new Builder(); }
    public int getCode() { return (Integer) get("Code"); }

    /**
     * Builds a new list on each call, in wire order; it is empty when no event was sent.
     */
    public List<TrafficEventItem> getEvents() {
        List<TrafficEventItem> events = new ArrayList<TrafficEventItem>();
        for (int i = 0; i < count("Events"); i++) {
            events.add(new TrafficEventItem((DynamicMessage) get("Events", i)));
        }
        return events;
    }

    public static final class Builder extends DescribedMessage.Builder<TrafficResult, Builder> {
        Builder() { super(type("TrafficResult")); }
        @Override protected TrafficResult wrap(DynamicMessage values) { return new TrafficResult(values); }
    }
}
