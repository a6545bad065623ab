package unnamed;

import com.google.protobuf.UninitializedMessageException;

/**
 * A message that builds the exception naming its own missing required fields
 * (AbstractMessageParser uses it when a parsed message is not initialized).
 */
public interface ExceptionProvidingMessage {

    UninitializedMessageException newUninitializedException();
}
