/*
 * Process-wide singleton that reads the passenger segments from the current route in NaviStore and
 * keeps a ticket id in memory. On reset it clears that id along with the checked passengers
 * persisted in CheckTicketStore.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class CheckTicketManager {
    private String ticketId = "";
    private CheckTicketManager() {
    }

    /**
     * Holder idiom: the instance is built when the JVM first initialises this nested class, which
     * happens on the first getInstance call.
     */
    private static final class InstanceHolder {
        private static final CheckTicketManager INSTANCE = new CheckTicketManager();

        private InstanceHolder() {
        }
    }

    public static CheckTicketManager getInstance() {
        return CheckTicketManager.InstanceHolder.INSTANCE;
    }

    public List<OrderSegment> getOrderPassengers() {
        // With no route info an empty list comes back; otherwise the route's paths are returned as
        // they are.
        return NaviStore.getInstance().getRouteInfo() == null ? Collections.<OrderSegment>emptyList() : NaviStore.getInstance().getRouteInfo().getPaths();
    }

    public boolean hasPassengers() {
        List<OrderSegment> passengers;
        if (NaviStore.getInstance().getRouteInfo() == null) {
            return false;
        } else {
            passengers = NaviStore.getInstance().getRouteInfo().getPaths();
            return passengers != null && passengers.size() > 0;
        }
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void reset() {
        setTicketId("");
        CheckTicketStore.getInstance().clearCheckedPassengers();
    }
}
