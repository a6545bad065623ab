/*
 * Mutable box whose public routeRes field lets a callee hand back a DynamicRouteRes to its caller.
 */
package unnamed;

import nornefen.DynamicRouteRes;

public final class DynamicRouteResHolder {
    public DynamicRouteRes routeRes;

    public DynamicRouteResHolder() {
    }

    public DynamicRouteResHolder(final DynamicRouteRes routeRes) {
        this.routeRes = routeRes;
    }
}
