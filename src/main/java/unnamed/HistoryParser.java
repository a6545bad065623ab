package unnamed;

import com.didi.map.core.MessageParseException;
import com.didi.map.core.RouteProtos;

/**
 * Parses a History from the reader. parsePartialFrom delegates here, so both give the same object.
 */
public final class HistoryParser extends AbstractMessageParser {
    public RouteProtos.History parseHistory(ByteReader input, ExtensionRegistry extensionRegistry) throws MessageParseException {
        return new RouteProtos.History(input, extensionRegistry, null);
    }

    @Override
    public Object parsePartialFrom(ByteReader input, ExtensionRegistry extensionRegistry)
            throws MessageParseException {
        return parseHistory(input, extensionRegistry);
    }
}
