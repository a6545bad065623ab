package unnamed;

import com.didi.map.core.MessageParseException;
import com.didi.map.core.RouteProtos;

/**
 * Parses a Status from the reader. parsePartialFrom delegates here, so both give the same object.
 */
public final class StatusParser extends AbstractMessageParser {
    public RouteProtos.Status parseStatus(ByteReader input, ExtensionRegistry extensionRegistry) throws MessageParseException {
        return new RouteProtos.Status(input, extensionRegistry, null);
    }

    @Override
    public Object parsePartialFrom(ByteReader input, ExtensionRegistry extensionRegistry)
            throws MessageParseException {
        return parseStatus(input, extensionRegistry);
    }
}
