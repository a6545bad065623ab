/*
 * Builds the traffic request of a route as a message of the traffic file's build_req type; each
 * setter stores one field by name and returns the builder for chaining, and build() then wraps the
 * values.
 */
package com.didi.map.common.protocol;

import com.didi.map.core.DescribedMessage;
import com.google.protobuf.DynamicMessage;

/** The traffic request of a route (traffic.proto): the route ids, the source and the device. */
public final class build_req extends DescribedMessage {

    build_req(DynamicMessage values) {
        super(values);
    }

    public static Builder newBuilder() { return new Builder(); }
    @Override public Builder newBuilderForType() { return new Builder(); }

    public static final class Builder extends DescribedMessage.Builder<build_req, Builder> {
        Builder() { super(TrafficResult.type("build_req")); }
        @Override protected build_req wrap(DynamicMessage values) { return new build_req(values); }
        /**
         * RouteId is int64, so the value goes in as a Long; DynamicMessage rejects a value of
         * another Java type.
         */
        public Builder setRouteId(long routeId) { return set("RouteId", routeId); }
        public Builder setSource(String source) { return set("Source", source); }
        public Builder setVersion(String version) { return set("Version", version); }
        public Builder setSourceRouteId(String sourceRouteId) { return set("SourceRouteId", sourceRouteId); }
        public Builder setMode(int mode) { return set("Mode", mode); }
        public Builder setHostName(String hostName) { return set("HostName", hostName); }
        public Builder setImei(String imei) { return set("Imei", imei); }
    }
}
