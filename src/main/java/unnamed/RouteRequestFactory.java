/*
 * Parser for NaviProtocol.RouteRequest: parsePartialFrom delegates to newRouteRequest, which
 * builds the message from the stream and extension registry. Malformed input raises
 * InvalidProtocolBufferException.
 */
package unnamed;

import com.didi.map.protocol.NaviProtocol;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.InvalidProtocolBufferException;

public final class RouteRequestFactory extends AbstractMessageParser {

    @Override
    public Object parsePartialFrom(CodedInputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return newRouteRequest(input, extensionRegistry);
    }

    public NaviProtocol.RouteRequest newRouteRequest(CodedInputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return  new NaviProtocol.RouteRequest(input, extensionRegistry, null);
    }
}
