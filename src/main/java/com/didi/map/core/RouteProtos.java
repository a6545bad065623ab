/*
 * Defines the route.proto message schema as a string table, builds its file descriptor once in a
 * static initializer, and exposes the message descriptors that the nested wrapper classes need.
 * The static setters are how the registrar writes the file and message descriptors back into this
 * class during that initializer, so every getter and every wrapper constructor depends on the
 * initializer having finished. Each wrapper reads and writes fields by their schema name through
 * the DescribedMessage base, and its parse constructor takes its type from one of the static
 * descriptor fields. NaviProtocol builds navi.proto against the descriptor returned here, so this
 * class must initialize first.
 */
package com.didi.map.core;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteFieldRegistrar;

/**
 * Messages of route.proto: route geometry (points, delta-coded trajectories, links, road status).
 * The file's descriptor is built here from {@link #SCHEMA} and handed to RouteFieldRegistrar, which
 * stores each message's descriptor and accessor table through the setters below (the messages
 * read their fields through DynamicMessage, so the accessor tables are only kept). Coordinates are
 * in 1e-5 degree and deltas in 1e-7 degree. The parser classes build Point, Trajectory, History,
 * LinkInfo, Road (the LinkInfoList message) and Status (the RoadStatus message).
 */
public final class RouteProtos {

    /**
     * Each row names one message and then its fields as "Name:type". A type starting with "*" is a
     * repeated list, read with count and an indexed get (as with Dlats and Dlngs). A type naming
     * another row, such as Base:Point, nests that message. The field names here are the exact keys
     * that the getters and builders below pass to get, count and set, so renaming a field here
     * means renaming it there too. Changing a type means changing the cast in its getter: a float
     * is read as Float, and an int32 or sint32 as Integer.
     */
    static final String[][] SCHEMA = {
            {"Point", "Lat:float", "Lng:float"},
            {"PointDelta", "Lat:int32", "Lng:int32", "Dlng:sint32", "Dlat:sint32"},
            {"Trajectory", "Base:Point", "Dlats:*sint32", "Dlngs:*sint32"},
            {"Geos", "Geos:*Point"},
            {"History", "HistoryTraj:Trajectory", "HisTimestamp:*int64", "HisDirection:*int32", "HisSpeed:*int32"},
            {"LinkInfo", "Points:Trajectory", "Directions:*int32", "RoadName:string", "LinkId:int64", "FunClass:int32",
                    "SpdClass:int32", "Kind:int32"},
            {"LinkInfoList", "LinkInfoes:*LinkInfo"},
            {"RoadStatus", "StartIndex:int32", "StartPoint:Point", "EndIndex:int32", "EndPoint:Point", "Status:int32"},
    };

    /**
     * Written only through setDescriptor while the registrar runs in the static block.
     * NaviProtocol passes the value of getDescriptor() as the dependency that its ".route." field
     * types name.
     */
    private static FileDescriptor descriptor;
    /**
     * Holds one descriptor per schema row, each filled by its own setter. The parse constructors
     * and Builder constructors read these fields, so a setter that was never called leaves null as
     * the type handed to DescribedMessage.
     */
    private static Descriptor pointDescriptor, pointDeltaDescriptor, trajectoryDescriptor, geosDescriptor,
            historyDescriptor, linkInfoDescriptor, linkInfoListDescriptor, roadStatusDescriptor;
    /**
     * Every accessor-table setter appends to this one list, so the tables are not kept per message
     * and their order is the order of the setter calls.
     */
    private static final List<FieldAccessorTable> accessorTables = new ArrayList<FieldAccessorTable>();

    static {
        // Runs once, on the first use of RouteProtos or of any nested class that reads its static
        // fields. Because this runs during class initialization, another thread calling a getter
        // waits until it completes. buildFile turns the rows of SCHEMA into a file named
        // route.proto in package route.
        new RouteFieldRegistrar().assignDescriptors(DescribedMessage.buildFile("route.proto", "route", SCHEMA));
    }

    /**
     * Holds only static state, so it is never instantiated.
     */
    private RouteProtos() {
    }

    public static FileDescriptor getDescriptor() { return descriptor; }
    /**
     * Called by the registrar inside the static block. Calling it later replaces the file
     * descriptor but not the message descriptors already taken from the earlier file.
     */
    public static void setDescriptor(FileDescriptor file) { descriptor = file; }

    public static Descriptor getPointDescriptor() { return pointDescriptor; }
    /**
     * The constructors read this field on every call, so a later call to this setter changes the
     * type used by Points created afterwards.
     */
    public static void setPointDescriptor(Descriptor type) { pointDescriptor = type; }
    /**
     * Appends rather than replacing a slot, so calling it twice keeps both tables.
     */
    public static void setPointAccessorTable(FieldAccessorTable table) { accessorTables.add(table); }
    public static Descriptor getPointDeltaDescriptor() { return pointDeltaDescriptor; }
    public static void setPointDeltaDescriptor(Descriptor type) { pointDeltaDescriptor = type; }
    public static void setPointDeltaAccessorTable(FieldAccessorTable table) { accessorTables.add(table); }
    public static Descriptor getTrajectoryDescriptor() { return trajectoryDescriptor; }
    public static void setTrajectoryDescriptor(Descriptor type) { trajectoryDescriptor = type; }
    public static void setTrajectoryAccessorTable(FieldAccessorTable table) { accessorTables.add(table); }
    public static Descriptor getGeosDescriptor() { return geosDescriptor; }
    public static void setGeosDescriptor(Descriptor type) { geosDescriptor = type; }
    public static void setGeosAccessorTable(FieldAccessorTable table) { accessorTables.add(table); }
    public static Descriptor getHistoryDescriptor() { return historyDescriptor; }
    public static void setHistoryDescriptor(Descriptor type) { historyDescriptor = type; }
    public static void setHistoryAccessorTable(FieldAccessorTable table) { accessorTables.add(table); }
    public static Descriptor getLinkInfoDescriptor() { return linkInfoDescriptor; }
    public static void setLinkInfoDescriptor(Descriptor type) { linkInfoDescriptor = type; }
    public static void setLinkInfoAccessorTable(FieldAccessorTable table) { accessorTables.add(table); }
    public static Descriptor getLinkInfoListDescriptor() { return linkInfoListDescriptor; }
    public static void setLinkInfoListDescriptor(Descriptor type) { linkInfoListDescriptor = type; }
    public static void setLinkInfoListAccessorTable(FieldAccessorTable table) { accessorTables.add(table); }
    public static Descriptor getRoadStatusDescriptor() { return roadStatusDescriptor; }
    public static void setRoadStatusDescriptor(Descriptor type) { roadStatusDescriptor = type; }
    public static void setRoadStatusAccessorTable(FieldAccessorTable table) { accessorTables.add(table); }

    /**
     * Wraps a route.Point holding two float coordinates. The package-private constructor wraps an
     * already built value, as Trajectory.getBase does, while the public one parses wire bytes.
     */
    public static final class Point extends DescribedMessage {
        Point(DynamicMessage values) { super(values); }

        /**
         * Parses one Point from the stream using pointDescriptor as its type. Reading that static
         * field first triggers RouteProtos initialization, so the descriptor is set before parsing
         * begins. Malformed input surfaces as InvalidProtocolBufferException.
         */
        public Point(CodedInputStream input, ExtensionRegistryLite registry, Object unused) throws InvalidProtocolBufferException {
            super(pointDescriptor, input, registry);
        }

        /**
         * Each call returns a fresh, empty builder bound to pointDescriptor.
         */
        public static Builder newBuilder() { return new Builder(); }
        @Override public Builder newBuilderForType() { return new Builder(); }
        /**
         * The Float cast matches Lat:float in SCHEMA and is then auto-unboxed. If the type in the
         * schema changes, this line fails with ClassCastException.
         */
        public float getLat() { return (Float) get("Lat"); }
        public float getLng() { return (Float) get("Lng"); }

        public static final class Builder extends DescribedMessage.Builder<Point, Builder> {
            Builder() { super(pointDescriptor); }
            @Override protected Point wrap(DynamicMessage values) { return new Point(values); }
            /**
             * Returns this builder (through set), so calls chain, as in
             * newBuilder().setLat(lat).setLng(lng).
             */
            public Builder setLat(float lat) { return set("Lat", lat); }
            public Builder setLng(float lng) { return set("Lng", lng); }
        }
    }

    /**
     * Holds a base Point plus two repeated sint32 delta lists. Nothing here ties the two lists to
     * the same length, so callers that read them in pairs must check both counts.
     */
    public static final class Trajectory extends DescribedMessage {
        Trajectory(DynamicMessage values) { super(values); }

        public Trajectory(CodedInputStream input, ExtensionRegistryLite registry, Object unused) throws InvalidProtocolBufferException {
            super(trajectoryDescriptor, input, registry);
        }

        public static Builder newBuilder() { return new Builder(); }
        @Override public Builder newBuilderForType() { return new Builder(); }
        /**
         * Wraps the nested Base message in a new Point on every call, so two calls return distinct
         * objects over the same values.
         */
        public Point getBase() { return new Point((DynamicMessage) get("Base")); }
        public int getDlatsCount() { return count("Dlats"); }
        /**
         * Valid indexes run from 0 to getDlatsCount() - 1. The protobuf reader zigzag-decodes
         * sint32 values, so small negative deltas stay short on the wire.
         */
        public int getDlats(int index) { return (Integer) get("Dlats", index); }
        public int getDlngsCount() { return count("Dlngs"); }
        public int getDlngs(int index) { return (Integer) get("Dlngs", index); }

        public static final class Builder extends DescribedMessage.Builder<Trajectory, Builder> {
            /**
             * Has no typed setters of its own, unlike Point.Builder.
             */
            Builder() { super(trajectoryDescriptor); }
            @Override protected Trajectory wrap(DynamicMessage values) { return new Trajectory(values); }
        }
    }

    /**
     * Has no typed getters and no static newBuilder, so a builder comes only from
     * newBuilderForType on an existing instance.
     */
    public static final class History extends DescribedMessage {
        History(DynamicMessage values) { super(values); }

        /**
         * Parses with historyDescriptor. Its timestamp, direction and speed lists are separate
         * repeated fields, and nothing here checks that their lengths match.
         */
        public History(CodedInputStream input, ExtensionRegistryLite registry, Object unused) throws InvalidProtocolBufferException {
            super(historyDescriptor, input, registry);
        }

        @Override public Builder newBuilderForType() { return new Builder(); }

        public static final class Builder extends DescribedMessage.Builder<History, Builder> {
            Builder() { super(historyDescriptor); }
            @Override protected History wrap(DynamicMessage values) { return new History(values); }
        }
    }

    public static final class LinkInfo extends DescribedMessage {
        LinkInfo(DynamicMessage values) { super(values); }

        public LinkInfo(CodedInputStream input, ExtensionRegistryLite registry, Object unused) throws InvalidProtocolBufferException {
            // Parses with linkInfoDescriptor: a Trajectory of points, a repeated direction list,
            // and scalar link attributes such as the int64 LinkId and the road name string.
            super(linkInfoDescriptor, input, registry);
        }

        @Override public Builder newBuilderForType() { return new Builder(); }

        public static final class Builder extends DescribedMessage.Builder<LinkInfo, Builder> {
            Builder() { super(linkInfoDescriptor); }
            @Override protected LinkInfo wrap(DynamicMessage values) { return new LinkInfo(values); }
        }
    }

    /** The LinkInfoList message. */
    public static final class Road extends DescribedMessage {
        Road(DynamicMessage values) { super(values); }

        /**
         * Parses with linkInfoListDescriptor, whose only field is the repeated LinkInfoes list.
         */
        public Road(CodedInputStream input, ExtensionRegistryLite registry, Object unused) throws InvalidProtocolBufferException {
            super(linkInfoListDescriptor, input, registry);
        }

        @Override public Builder newBuilderForType() { return new Builder(); }

        public static final class Builder extends DescribedMessage.Builder<Road, Builder> {
            Builder() { super(linkInfoListDescriptor); }
            @Override protected Road wrap(DynamicMessage values) { return new Road(values); }
        }
    }

    /** The RoadStatus message. */
    public static final class Status extends DescribedMessage {
        Status(DynamicMessage values) { super(values); }

        public Status(CodedInputStream input, ExtensionRegistryLite registry, Object unused) throws InvalidProtocolBufferException {
            // Parses with roadStatusDescriptor: a start index and an end index, each paired with a
            // Point, plus an int32 status code.
            super(roadStatusDescriptor, input, registry);
        }

        @Override public Builder newBuilderForType() { return new Builder(); }

        public static final class Builder extends DescribedMessage.Builder<Status, Builder> {
            Builder() { super(roadStatusDescriptor); }
            @Override protected Status wrap(DynamicMessage values) { return new Status(values); }
        }
    }
}
