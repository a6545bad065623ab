/*
 * Parser for NaviProtocol.Config messages: parsePartialFrom, the generic protobuf entry point,
 * hands the stream and extension registry to newConfig, which builds the message through its
 * stream-reading constructor and returns it typed.
 */
package unnamed;

import com.didi.map.protocol.NaviProtocol;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.InvalidProtocolBufferException;

public final class ConfigFactory extends AbstractMessageParser {

    @Override
    public Object parsePartialFrom(CodedInputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return newConfig(input, extensionRegistry);
    }

    public NaviProtocol.Config newConfig(CodedInputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return new NaviProtocol.Config(input, extensionRegistry, null);
    }
}
