package unnamed;

import com.didi.map.core.ByteSequence;
import com.didi.map.core.MessageParseException;

/**
 * Parses messages of one type from a reader, a byte sequence or a raw array, each with or without
 * an extension registry.
 */
public abstract interface MessageParser<MessageType> {

  public abstract MessageType parsePartialFrom(ByteReader input,
                                               ExtensionRegistry extensionRegistry)
      throws MessageParseException;

  public abstract MessageType parseFrom(ByteSequence input, ExtensionRegistry extensionRegistry) throws MessageParseException;

  public abstract MessageType parseFromBytes(byte[] data) throws MessageParseException;

  public abstract MessageType parseFromBytesWithRegistry(byte[] data,
      ExtensionRegistry extensionRegistry) throws MessageParseException;
}
