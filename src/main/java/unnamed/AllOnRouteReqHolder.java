/*
 * Mutable box whose public request field lets a callee hand back an AllOnRouteReq.
 */
package unnamed;

import nornefen.AllOnRouteReq;

public final class AllOnRouteReqHolder {
    public AllOnRouteReq request;

    public AllOnRouteReqHolder() {
    }

    public AllOnRouteReqHolder(final AllOnRouteReq request) {
        this.request = request;
    }
}
