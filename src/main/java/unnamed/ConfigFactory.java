package unnamed;

import com.didi.map.protocol.InvalidMessageException;
import com.didi.map.protocol.NaviProtocol;

/**
 * Parser for NaviProtocol.Config. parsePartial delegates to the typed method, so direct callers
 * get the concrete type.
 */
public final class ConfigFactory extends AbstractMessageParser {

    @Override
    public Object parsePartial(ByteReader input, ExtensionRegistry extensionRegistry) throws InvalidMessageException {
        return newConfig(input, extensionRegistry);
    }

    public NaviProtocol.Config newConfig(ByteReader input, ExtensionRegistry extensionRegistry) throws InvalidMessageException {
        return new NaviProtocol.Config(input, extensionRegistry, null);
    }
}
