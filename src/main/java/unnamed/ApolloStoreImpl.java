/*
 * Store that hands every call to the static ApolloFacade, so all instances see the same toggles
 * and listeners.
 */
package unnamed;

public class ApolloStoreImpl implements ApolloStore {
    @Override
    public Toggle getToggle(String name) {
        return ApolloFacade.getToggle(name);
    }

    @Override
    public Boolean isAllow(String name) {
        // Reads the toggle from the facade and returns its allow flag.
        return ApolloFacade.getToggle(name).isAllow();
    }

    @Override
    public void addRecord(StatusListener listener) {
        ApolloFacade.addRecord(listener);
    }

    @Override
    public void removeRecord(StatusListener listener) {
        ApolloFacade.removeRecord(listener);
    }
}
