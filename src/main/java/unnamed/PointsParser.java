package unnamed;

import com.didi.map.core.MessageParseException;
import com.didi.map.core.RouteProtos;

/**
 * Parses a Point from the reader. parsePartialFrom delegates here, so both give the same object.
 */
public final class PointsParser extends AbstractMessageParser {
    public RouteProtos.Point parsePoints(ByteReader input, ExtensionRegistry extensionRegistry) throws MessageParseException {
        return new RouteProtos.Point(input, extensionRegistry, null);
    }

    @Override
    public Object parsePartialFrom(ByteReader input, ExtensionRegistry extensionRegistry)
            throws MessageParseException {
        return parsePoints(input, extensionRegistry);
    }
}
