package com.didi.map.core;

import com.didi.map.common.route.OrderRouteRequest;
import com.google.protobuf.DynamicMessage;

/**
 * The driver's navigation choice that goes with the order route (OrderRouteRequest's NavType):
 * whether it is the driver's own preference, and which navigation it is ("soso-native",
 * "amap-third", ...).
 */
public final class NavOptions extends DescribedMessage {

    NavOptions(DynamicMessage values) {
        super(values);
    }

    @Override public Builder newBuilderForType() { return new Builder(); }
    @Override public Builder toBuilder() { return (Builder) super.toBuilder(); }

    public static final class Builder extends DescribedMessage.Builder<NavOptions, Builder> {
        Builder() { super(OrderRouteRequest.getFileDescriptor().findMessageTypeByName("NavType")); }
        public static Builder obtain() { return new Builder(); }
        @Override protected NavOptions wrap(DynamicMessage values) { return new NavOptions(values); }
        public Builder setEnabled(boolean enabled) { return set("Enabled", enabled); }
        public Builder setType(String type) { return set("Type", type); }
    }
}
