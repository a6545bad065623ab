package unnamed;

import com.didi.map.protocol.InvalidMessageException;
import com.didi.map.protocol.NaviProtocol;

/**
 * Parser for NaviProtocol.NaviMsg. parsePartial delegates to the typed method, so direct callers
 * get the concrete type.
 */
public final class NaviMsgFactory extends AbstractMessageParser {

    @Override
    public Object parsePartial(ByteReader input, ExtensionRegistry extensionRegistry) throws InvalidMessageException {
        return newNaviMsg(input, extensionRegistry);
    }

    public NaviProtocol.NaviMsg newNaviMsg(ByteReader input, ExtensionRegistry extensionRegistry) throws InvalidMessageException {
        return new NaviProtocol.NaviMsg(input, extensionRegistry, null);
    }
}
