/*
 * Mutable box whose public routeRes field lets a callee return an OnRouteRes through an argument.
 */
package unnamed;

import nornefen.OnRouteRes;

public final class OnRouteResHolder {
    public OnRouteRes routeRes;

    public OnRouteResHolder() {
    }

    public OnRouteResHolder(final OnRouteRes routeRes) {
        this.routeRes = routeRes;
    }
}
