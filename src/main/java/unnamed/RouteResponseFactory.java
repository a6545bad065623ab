package unnamed;

import com.didi.map.protocol.InvalidMessageException;
import com.didi.map.protocol.NaviProtocol;

/**
 * Parser for NaviProtocol.RouteResponse. parsePartial delegates to the typed method, so direct
 * callers get the concrete type.
 */
public final class RouteResponseFactory extends AbstractMessageParser {
    @Override
    public Object parsePartial(ByteReader input, ExtensionRegistry extensionRegistry) throws InvalidMessageException {
        return newRouteResponse(input, extensionRegistry);
    }
    public NaviProtocol.RouteResponse newRouteResponse(ByteReader input, ExtensionRegistry extensionRegistry) throws InvalidMessageException {
        return new NaviProtocol.RouteResponse(input, extensionRegistry, null);
    }
}
