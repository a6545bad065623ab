/*
 * Builds RouteProtos.Status messages from a coded stream; the parsePartialFrom override only
 * delegates to parseStatus.
 */
package unnamed;

import com.didi.map.core.RouteProtos;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.InvalidProtocolBufferException;

public final class StatusParser extends AbstractMessageParser {
    /**
     * Reads through Status's stream constructor with a null third argument; any
     * InvalidProtocolBufferException reaches the caller uncaught.
     */
    public RouteProtos.Status parseStatus(CodedInputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return new RouteProtos.Status(input, extensionRegistry, null);
    }

    @Override
    public Object parsePartialFrom(CodedInputStream input, ExtensionRegistry extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseStatus(input, extensionRegistry);
    }
}
