/*
 * Builds RouteProtos.History messages from a coded stream; the parsePartialFrom override only
 * delegates to parseHistory.
 */
package unnamed;

import com.didi.map.core.RouteProtos;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.InvalidProtocolBufferException;

public final class HistoryParser extends AbstractMessageParser {
    /**
     * Reads through History's stream constructor with a null third argument; any
     * InvalidProtocolBufferException reaches the caller uncaught.
     */
    public RouteProtos.History parseHistory(CodedInputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return new RouteProtos.History(input, extensionRegistry, null);
    }

    @Override
    public Object parsePartialFrom(CodedInputStream input, ExtensionRegistry extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseHistory(input, extensionRegistry);
    }
}
