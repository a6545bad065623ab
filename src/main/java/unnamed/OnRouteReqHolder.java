/*
 * Mutable box whose public routeReq field carries an OnRouteReq between caller and callee.
 */
package unnamed;

import nornefen.OnRouteReq;

public final class OnRouteReqHolder {
    public OnRouteReq routeReq;

    public OnRouteReqHolder() {
    }

    public OnRouteReqHolder(final OnRouteReq routeReq) {
        this.routeReq = routeReq;
    }
}
