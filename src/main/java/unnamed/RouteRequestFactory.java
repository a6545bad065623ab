package unnamed;

import com.didi.map.protocol.InvalidMessageException;
import com.didi.map.protocol.NaviProtocol;

/**
 * Parser for NaviProtocol.RouteRequest. parsePartial delegates to the typed method, so direct
 * callers get the concrete type.
 */
public final class RouteRequestFactory extends AbstractMessageParser {

    @Override
    public Object parsePartial(ByteReader input, ExtensionRegistry extensionRegistry) throws InvalidMessageException {
        return newRouteRequest(input, extensionRegistry);
    }

    public NaviProtocol.RouteRequest newRouteRequest(ByteReader input, ExtensionRegistry extensionRegistry) throws InvalidMessageException {
        return  new NaviProtocol.RouteRequest(input, extensionRegistry, null);
    }
}
