package unnamed;

/**
 * A mechanism for persisting key-value pairs.
 */
public interface KeyValueStore {

    /**
     * Gets the value associated with the specified key.
     *
     * @param key the key
     * @return the value.
     */
    String get(String key);

    /**
     * Sets a new value for the specified key.
     *
     * @param key   the key
     * @param value the value
     */
    void put(String key, String value);

    /**
     * Checks whether a value has been assigned to the key.
     *
     * @param key the key
     * @return whether a value has been assigned to the key yet.
     */
    boolean containsKey(String key);
}
