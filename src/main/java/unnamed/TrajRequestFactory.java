/*
 * Parser for NaviProtocol.TrajRequest: parsePartialFrom hands the stream and extension registry to
 * newTrajRequest, which builds the message through its stream-reading constructor. Malformed input
 * raises InvalidProtocolBufferException.
 */
package unnamed;

import com.didi.map.protocol.NaviProtocol;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.InvalidProtocolBufferException;

public final class TrajRequestFactory extends AbstractMessageParser {

    @Override
    public Object parsePartialFrom(CodedInputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return newTrajRequest(input, extensionRegistry);
    }
    
    public NaviProtocol.TrajRequest newTrajRequest(CodedInputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return new NaviProtocol.TrajRequest(input, extensionRegistry, null);
    }
}
