package unnamed;

import com.didi.map.core.MessageParseException;
import com.didi.map.core.RouteProtos;

/**
 * Parses a Road from the reader. parsePartialFrom delegates here, so both give the same object.
 */
public final class RoadParser extends AbstractMessageParser {
    public RouteProtos.Road parseRoad(ByteReader input, ExtensionRegistry extensionRegistry) throws MessageParseException {
        return new RouteProtos.Road(input, extensionRegistry, null);
    }

    @Override
    public Object parsePartialFrom(ByteReader input, ExtensionRegistry extensionRegistry)
            throws MessageParseException {
        return parseRoad(input, extensionRegistry);
    }
}
