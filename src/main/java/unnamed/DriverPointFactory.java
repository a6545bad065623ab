package unnamed;

import com.didi.map.protocol.InvalidMessageException;
import com.didi.map.protocol.NaviProtocol;

/**
 * Parser for NaviProtocol.DriverPoint. parsePartial delegates to the typed method, so direct
 * callers get the concrete type.
 */
public final class DriverPointFactory extends AbstractMessageParser {

    @Override
    public Object parsePartial(ByteReader input, ExtensionRegistry extensionRegistry) throws InvalidMessageException {
        return newDriverPoint(input, extensionRegistry);
    }

    public NaviProtocol.DriverPoint newDriverPoint(ByteReader input, ExtensionRegistry extensionRegistry) throws InvalidMessageException {
        return new NaviProtocol.DriverPoint(input, extensionRegistry, null);
    }
}
