/*
 * Parser for NaviProtocol.DriverPoint: parsePartialFrom forwards the stream and extension registry
 * to newDriverPoint, which builds the message through its stream-reading constructor. Malformed
 * input surfaces as InvalidProtocolBufferException.
 */
package unnamed;

import com.didi.map.protocol.NaviProtocol;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.InvalidProtocolBufferException;

public final class DriverPointFactory extends AbstractMessageParser {

    @Override
    public Object parsePartialFrom(CodedInputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return newDriverPoint(input, extensionRegistry);
    }

    public NaviProtocol.DriverPoint newDriverPoint(CodedInputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return new NaviProtocol.DriverPoint(input, extensionRegistry, null);
    }
}
