/*
 * Parser for NaviProtocol.NaviMsg: parsePartialFrom, the generic protobuf entry point, delegates
 * to newNaviMsg, which builds the message from the stream and extension registry and returns it
 * typed.
 */
package unnamed;

import com.didi.map.protocol.NaviProtocol;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.InvalidProtocolBufferException;

public final class NaviMsgFactory extends AbstractMessageParser {

    @Override
    public Object parsePartialFrom(CodedInputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return newNaviMsg(input, extensionRegistry);
    }

    public NaviProtocol.NaviMsg newNaviMsg(CodedInputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return new NaviProtocol.NaviMsg(input, extensionRegistry, null);
    }
}
