package unnamed;

/**
 * The listener GetuiPushReceiver keeps for its client id; it declares nothing of its own.
 */
public interface PushHandler {
}
