package unnamed;

/**
 * Told when a client has taken new toggles from a data source.
 */
public interface StatusListener {
    void onStatusChanged();
}
