/*
 * Parser for NaviProtocol.OrderRequest: parsePartialFrom passes the stream and extension registry
 * to newOrderRequest, which constructs the message from them. Callers get it typed, and malformed
 * input raises InvalidProtocolBufferException.
 */
package unnamed;

import com.didi.map.protocol.NaviProtocol;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.InvalidProtocolBufferException;

public final class OrderRequestFactory extends AbstractMessageParser {

    @Override
    public Object parsePartialFrom(CodedInputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return newOrderRequest(input, extensionRegistry);
    }
    
    public NaviProtocol.OrderRequest newOrderRequest(CodedInputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return new NaviProtocol.OrderRequest(input, extensionRegistry, null);
    }
}
