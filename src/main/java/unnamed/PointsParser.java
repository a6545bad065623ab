/*
 * Builds RouteProtos.Point messages from a coded stream; the parsePartialFrom override only
 * delegates to parsePoints.
 */
package unnamed;

import com.didi.map.core.RouteProtos;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.InvalidProtocolBufferException;

public final class PointsParser extends AbstractMessageParser {
    /**
     * Reads through Point's stream constructor with a null third argument; any
     * InvalidProtocolBufferException reaches the caller uncaught.
     */
    public RouteProtos.Point parsePoints(CodedInputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return new RouteProtos.Point(input, extensionRegistry, null);
    }

    @Override
    public Object parsePartialFrom(CodedInputStream input, ExtensionRegistry extensionRegistry)
            throws InvalidProtocolBufferException {
        return parsePoints(input, extensionRegistry);
    }
}
