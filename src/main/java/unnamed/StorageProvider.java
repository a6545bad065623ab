/*
 * Supplies a key-value store for reading and persisting string pairs.
 */
package unnamed;

public interface StorageProvider {
    KeyValueStore getStorage();
}
