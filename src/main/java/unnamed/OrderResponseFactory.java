/*
 * Parser for NaviProtocol.OrderResponse: parsePartialFrom hands the stream and extension registry
 * to newOrderResponse, whose constructor call reads the message. Callers of the typed method skip
 * the Object cast.
 */
package unnamed;

import com.didi.map.protocol.NaviProtocol;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.InvalidProtocolBufferException;

public final class OrderResponseFactory extends AbstractMessageParser {

    @Override
    public Object parsePartialFrom(CodedInputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return newOrderResponse(input, extensionRegistry);
    }
    public NaviProtocol.OrderResponse newOrderResponse(CodedInputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return new NaviProtocol.OrderResponse(input, extensionRegistry, null);
    }
}
