package unnamed;

/**
 * Callback for a change in one order's check state, with a force flag.
 */
public interface CheckTicketListener {

    void onOrderCheckChanged(boolean force, OrderSegment order);
}
