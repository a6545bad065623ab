package unnamed;

import com.didi.map.a.al;
import com.didi.map.a.g;
import com.didi.map.a.r;

/**
 * Subclasses supply parsePartialFrom(ByteReader, ExtensionRegistry). The parseFrom variants also
 * reject messages that are not initialized.
 */
public abstract class AbstractMessageParser<MessageType extends ProtoMessage> implements Parser {
    @Override
    public Object parseFrom(g input, ExtensionRegistry extensionRegistry) throws r {
        return parseFrom2(input, extensionRegistry);
    }

    @Override
    public Object parseFromBytes(byte[] input) throws r {
        return parseFromBytes2(input);
    }

    @Override
    public Object parseFromBytesWithRegistry(byte[] data, ExtensionRegistry extensionRegistry) throws r {
        return parseFromBytes(data, extensionRegistry);
    }

    /**
     * Empty registry, used by the overloads that take no registry.
     */
    private static final ExtensionRegistry extensionRegistry = ExtensionRegistry.getEmptyRegistry();

    /**
     * A message that can build its own uninitialized-message exception supplies it. Otherwise an
     * al is built around the message.
     */
    private al wrapException(MessageType message) {
        if (message instanceof ExceptionProvidingMessage) {
            return ((ExceptionProvidingMessage) message).newUninitializedException();
        } else {
            return new al(message);
        }
    }

    /**
     * A null message passes through unchecked. An uninitialized one makes this throw.
     */
    private MessageType checkInitialized(MessageType message) throws r {
        if (message != null && !message.isInitialized()) {
            throw wrapException(message).a().a(message);
        }
        return message;
    }

    public MessageType parsePartialFrom(g input, ExtensionRegistry extensionRegistry) throws r {
        try {
            ByteReader codedInput = input.f();
            MessageType message = (MessageType) parsePartialFrom(codedInput, extensionRegistry);
            try {
                // The last tag must be 0 after parsing. On failure, the exception is rethrown
                // through e.a with the parsed message.
                codedInput.checkLastTag(0);
            } catch (r e) {
                throw e.a(message);
            }
            return message;
        } catch (r e) {
            throw e;
        }
    }

    /**
     * Parses a message of {@code MessageType} from the input and checks that it is initialized.
     */
    public MessageType parseFrom2(g input, ExtensionRegistry extensionRegistry) throws r {
        return checkInitialized(parsePartialFrom(input, extensionRegistry));
    }

    public MessageType parsePartialFromBytes(byte[] data, int off, int len, ExtensionRegistry extensionRegistry) throws r {
        try {
            ByteReader input = ByteReader.newInstance(data, off, len);
            MessageType message = (MessageType) parsePartialFrom(input, extensionRegistry);
            try {
                input.checkLastTag(0);
            } catch (r e) {
                throw e.a(message);
            }
            return message;
        } catch (r e) {
            throw e;
        }
    }

    /**
     * Parses {@code data} as a message of {@code MessageType} and checks that it is initialized.
     */
    public MessageType parseFromBytes(byte[] data, int off, int len, ExtensionRegistry extensionRegistry) throws r {
        return checkInitialized(parsePartialFromBytes(data, off, len, extensionRegistry));
    }

    /**
     * Parses all of {@code data} as a message of {@code MessageType} and checks that it is initialized.
     */
    public MessageType parseFromBytes(byte[] data, ExtensionRegistry extensionRegistry) throws r {
        // Parses the whole array. A null data throws NullPointerException at data.length.
        return parseFromBytes(data, 0, data.length, extensionRegistry);
    }

    public MessageType parseFromBytes2(byte[] data) throws r {
        return parseFromBytes(data, extensionRegistry);
    }

}
