/*
 * NavContext that also supplies the route ID sent along in traffic requests.
 */
package unnamed;

public interface RouteSource extends NavContext {

    String getRouteId();
}
