package unnamed;

/**
 * Marks the data the trip navigation is driven by (RouteInfo: the next station and its
 * passengers).
 */
public interface NaviDataSource {
}
