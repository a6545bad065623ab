/*
 * Builds RouteProtos.LinkInfo messages from a coded stream; the parsePartialFrom override only
 * delegates to parseLinks.
 */
package unnamed;

import com.didi.map.core.RouteProtos;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.InvalidProtocolBufferException;

public final class LinkInfoParser extends AbstractMessageParser {
    /**
     * Reads through LinkInfo's stream constructor with a null third argument; any
     * InvalidProtocolBufferException reaches the caller uncaught.
     */
    public RouteProtos.LinkInfo parseLinks(CodedInputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return new RouteProtos.LinkInfo(input, extensionRegistry, null);
    }

    @Override
    public Object parsePartialFrom(CodedInputStream input, ExtensionRegistry extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseLinks(input, extensionRegistry);
    }
}
