/*
 * Values read by key with a fallback, plus a test key.
 */
package unnamed;

public interface Parameters extends JsonSerializable {

    <T> T getValue(String key, T fallback);

    String getTestKey();
}
