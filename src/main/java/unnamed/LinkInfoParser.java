package unnamed;

import com.didi.map.core.MessageParseException;
import com.didi.map.core.RouteProtos;

/**
 * Parses a LinkInfo from the reader. parsePartialFrom delegates here, so both give the same
 * object.
 */
public final class LinkInfoParser extends AbstractMessageParser {
    public RouteProtos.LinkInfo parseLinks(ByteReader input, ExtensionRegistry extensionRegistry) throws MessageParseException {
        return new RouteProtos.LinkInfo(input, extensionRegistry, null);
    }

    @Override
    public Object parsePartialFrom(ByteReader input, ExtensionRegistry extensionRegistry)
            throws MessageParseException {
        return parseLinks(input, extensionRegistry);
    }
}
