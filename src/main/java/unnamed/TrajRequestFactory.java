package unnamed;

import com.didi.map.protocol.InvalidMessageException;
import com.didi.map.protocol.NaviProtocol;

/**
 * Parser for NaviProtocol.TrajRequest. parsePartial delegates to the typed method, so direct
 * callers get the concrete type.
 */
public final class TrajRequestFactory extends AbstractMessageParser {

    @Override
    public Object parsePartial(ByteReader input, ExtensionRegistry extensionRegistry) throws InvalidMessageException {
        return newTrajRequest(input, extensionRegistry);
    }
    
    public NaviProtocol.TrajRequest newTrajRequest(ByteReader input, ExtensionRegistry extensionRegistry) throws InvalidMessageException {
        return new NaviProtocol.TrajRequest(input, extensionRegistry, null);
    }
}
