package unnamed;

/**
 * Host service for plug-ins: takes objects (log events, errors) that a plug-in hands to the host.
 */
public interface ObjectConsumer {
    void accept(Object o);
}
