/*
 * Generic contract for reading a MessageType from a CodedInputStream, a ByteString or a byte
 * array; each method can throw InvalidProtocolBufferException.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.InvalidProtocolBufferException;

public abstract interface MessageParser<MessageType> {

  public abstract MessageType parsePartialFrom(CodedInputStream input,
                                               ExtensionRegistry extensionRegistry)
      throws InvalidProtocolBufferException;

  public abstract MessageType parseFrom(ByteString input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException;

  /**
   * This is the only variant without an ExtensionRegistry argument; parseFromBytesWithRegistry
   * reads the same byte input with one.
   */
  public abstract MessageType parseFromBytes(byte[] data) throws InvalidProtocolBufferException;

  public abstract MessageType parseFromBytesWithRegistry(byte[] data,
      ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException;
}
