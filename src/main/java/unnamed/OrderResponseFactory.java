package unnamed;

import com.didi.map.protocol.InvalidMessageException;
import com.didi.map.protocol.NaviProtocol;

/**
 * Parser for NaviProtocol.OrderResponse. parsePartial delegates to the typed method, so direct
 * callers get the concrete type.
 */
public final class OrderResponseFactory extends AbstractMessageParser {

    @Override
    public Object parsePartial(ByteReader input, ExtensionRegistry extensionRegistry) throws InvalidMessageException {
        return newOrderResponse(input, extensionRegistry);
    }
    public NaviProtocol.OrderResponse newOrderResponse(ByteReader input, ExtensionRegistry extensionRegistry) throws InvalidMessageException {
        return new NaviProtocol.OrderResponse(input, extensionRegistry, null);
    }
}
