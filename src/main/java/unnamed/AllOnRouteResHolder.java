/*
 * Mutable box whose public response field lets a callee return an AllOnRouteRes through an
 * argument.
 */
package unnamed;

import nornefen.AllOnRouteRes;

public final class AllOnRouteResHolder {
    public AllOnRouteRes response;

    public AllOnRouteResHolder() {
    }

    public AllOnRouteResHolder(final AllOnRouteRes response) {
        this.response = response;
    }
}
