package unnamed;

import com.google.protobuf.GeneratedMessage;

/**
 * Marker interface that adds no members to GeneratedMessage.ExtendableMessageOrBuilder.
 */
public abstract interface ExtensionHolder extends GeneratedMessage.ExtendableMessageOrBuilder {
}
