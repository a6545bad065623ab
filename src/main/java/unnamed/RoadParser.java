/*
 * Builds RouteProtos.Road messages from a coded stream; the parsePartialFrom override only
 * delegates to parseRoad.
 */
package unnamed;

import com.didi.map.core.RouteProtos;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.InvalidProtocolBufferException;

public final class RoadParser extends AbstractMessageParser {
    /**
     * Reads through Road's stream constructor with a null third argument; any
     * InvalidProtocolBufferException reaches the caller uncaught.
     */
    public RouteProtos.Road parseRoad(CodedInputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return new RouteProtos.Road(input, extensionRegistry, null);
    }

    @Override
    public Object parsePartialFrom(CodedInputStream input, ExtensionRegistry extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseRoad(input, extensionRegistry);
    }
}
