/*
 * Parser for NaviProtocol.RouteResponse: parsePartialFrom, the generic protobuf entry point,
 * forwards the stream and extension registry to newRouteResponse, which constructs the message and
 * returns it typed.
 */
package unnamed;

import com.didi.map.protocol.NaviProtocol;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.InvalidProtocolBufferException;

public final class RouteResponseFactory extends AbstractMessageParser {
    @Override
    public Object parsePartialFrom(CodedInputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return newRouteResponse(input, extensionRegistry);
    }
    public NaviProtocol.RouteResponse newRouteResponse(CodedInputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return new NaviProtocol.RouteResponse(input, extensionRegistry, null);
    }
}
