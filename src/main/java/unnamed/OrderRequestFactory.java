package unnamed;

import com.didi.map.protocol.InvalidMessageException;
import com.didi.map.protocol.NaviProtocol;

/**
 * Parser for NaviProtocol.OrderRequest. parsePartial delegates to the typed method, so direct
 * callers get the concrete type.
 */
public final class OrderRequestFactory extends AbstractMessageParser {

    @Override
    public Object parsePartial(ByteReader input, ExtensionRegistry extensionRegistry) throws InvalidMessageException {
        return newOrderRequest(input, extensionRegistry);
    }
    
    public NaviProtocol.OrderRequest newOrderRequest(ByteReader input, ExtensionRegistry extensionRegistry) throws InvalidMessageException {
        return new NaviProtocol.OrderRequest(input, extensionRegistry, null);
    }
}
