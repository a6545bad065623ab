/*
 * Contract for looking up toggles by name and registering status listeners.
 */
package unnamed;

public interface ApolloStore {
    Toggle getToggle(String name);

    Boolean isAllow(String name);

    void addRecord(StatusListener listener);

    void removeRecord(StatusListener listener);
}
