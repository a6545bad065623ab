package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.UninitializedMessageException;

/**
 * Subclasses supply parsePartialFrom(CodedInputStream, ExtensionRegistry). The parseFrom variants also
 * reject messages that are not initialized.
 */
public abstract class AbstractMessageParser<MessageType extends MessageLite> implements MessageParser {
    @Override
    public Object parseFrom(ByteString input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom2(input, extensionRegistry);
    }

    @Override
    public Object parseFromBytes(byte[] input) throws InvalidProtocolBufferException {
        return parseFromBytes2(input);
    }

    @Override
    public Object parseFromBytesWithRegistry(byte[] data, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return parseFromBytes(data, extensionRegistry);
    }

    /**
     * Empty registry, used by the overloads that take no registry.
     */
    private static final ExtensionRegistry extensionRegistry = ExtensionRegistry.getEmptyRegistry();

    /**
     * A message that can build its own uninitialized-message exception supplies it. Otherwise an
     * UninitializedMessageException is built around the message.
     */
    private UninitializedMessageException wrapException(MessageType message) {
        if (message instanceof ExceptionProvidingMessage) {
            return ((ExceptionProvidingMessage) message).newUninitializedException();
        } else {
            return new UninitializedMessageException(message);
        }
    }

    /**
     * A null message passes through unchecked. An uninitialized one makes this throw.
     */
    private MessageType checkInitialized(MessageType message) throws InvalidProtocolBufferException {
        if (message != null && !message.isInitialized()) {
            throw wrapException(message).asInvalidProtocolBufferException().setUnfinishedMessage(message);
        }
        return message;
    }

    public MessageType parsePartialFrom(ByteString input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        try {
            CodedInputStream codedInput = input.newCodedInput();
            MessageType message = (MessageType) parsePartialFrom(codedInput, extensionRegistry);
            try {
                // The last tag must be 0 after parsing. On failure, the exception is rethrown
                // through setUnfinishedMessage with the parsed message.
                codedInput.checkLastTagWas(0);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(message);
            }
            return message;
        } catch (InvalidProtocolBufferException e) {
            throw e;
        }
    }

    /**
     * Parses a message of {@code MessageType} from the input and checks that it is initialized.
     */
    public MessageType parseFrom2(ByteString input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return checkInitialized(parsePartialFrom(input, extensionRegistry));
    }

    public MessageType parsePartialFromBytes(byte[] data, int off, int len, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        try {
            CodedInputStream input = CodedInputStream.newInstance(data, off, len);
            MessageType message = (MessageType) parsePartialFrom(input, extensionRegistry);
            try {
                input.checkLastTagWas(0);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(message);
            }
            return message;
        } catch (InvalidProtocolBufferException e) {
            throw e;
        }
    }

    /**
     * Parses {@code data} as a message of {@code MessageType} and checks that it is initialized.
     */
    public MessageType parseFromBytes(byte[] data, int off, int len, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return checkInitialized(parsePartialFromBytes(data, off, len, extensionRegistry));
    }

    /**
     * Parses all of {@code data} as a message of {@code MessageType} and checks that it is initialized.
     */
    public MessageType parseFromBytes(byte[] data, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        // Parses the whole array. A null data throws NullPointerException at data.length.
        return parseFromBytes(data, 0, data.length, extensionRegistry);
    }

    public MessageType parseFromBytes2(byte[] data) throws InvalidProtocolBufferException {
        return parseFromBytes(data, extensionRegistry);
    }

}
