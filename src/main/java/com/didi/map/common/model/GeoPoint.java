/*
 * Wraps one GeoPoint value of the driver order-route schema: getters cast the float fields Lat and
 * Lng out of the held DynamicMessage, and the builder sets them by name before OrderRouteRequest's
 * builder takes it as start or end point.
 */
package com.didi.map.common.model;

import com.didi.map.common.route.OrderRouteRequest;
import com.didi.map.core.DescribedMessage;
import com.google.protobuf.DynamicMessage;

/** A point of the driver order-route messages (driver_route.proto). */
public final class GeoPoint extends DescribedMessage {

    public GeoPoint(DynamicMessage values) {
        super(values);
    }

    public static Builder newBuilder() { return new Builder(); }
    @Override public Builder newBuilderForType() { return new Builder(); }
    public float getLat() { return (Float) get("Lat"); }
    public float getLng() { return (Float) get("Lng"); }

    public static final class Builder extends DescribedMessage.Builder<GeoPoint, Builder> {
        /**
         * Looks the type up by name in the file OrderRouteRequest builds.
         */
        Builder() { super(OrderRouteRequest.getFileDescriptor().findMessageTypeByName("GeoPoint")); }
        @Override protected GeoPoint wrap(DynamicMessage values) { return new GeoPoint(values); }
        public Builder setLat(float lat) { return set("Lat", lat); }
        public Builder setLng(float lng) { return set("Lng", lng); }
    }
}
