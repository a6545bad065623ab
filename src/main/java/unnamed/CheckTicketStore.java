/*
 * Persistent key-value store singleton, built on the Application context, that holds the
 * checked-passenger list as one string under a fixed key. Clearing writes an empty string rather
 * than removing the key.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public class CheckTicketStore extends PersistentStore {
    private static final String STORE_NAME = "sofa_check_ticket_store";
    private static final String CHECKED_PASSENGERS_KEY = "checked_passengers";

    private CheckTicketStore(Context context) {
        super(context, STORE_NAME);
    }

    private static final class InstanceHolder {
        private static final CheckTicketStore INSTANCE = new CheckTicketStore(ContextProvider.get(Application.class));

        private InstanceHolder() {
        }
    }

    public static CheckTicketStore getInstance() {
        return CheckTicketStore.InstanceHolder.INSTANCE;
    }

    public void setCheckedPassengers(String str) {
        put(CHECKED_PASSENGERS_KEY, str);
    }

    public String getCheckedPassengers() {
        // The cast assumes the key only holds strings, which is all that setCheckedPassengers ever
        // writes.
        return (String) get(CHECKED_PASSENGERS_KEY);
    }

    public void clearCheckedPassengers() {
        setCheckedPassengers("");
    }
}
