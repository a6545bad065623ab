/*
 * Mutable box whose public routeEvent field lets a callee hand back an OnRouteEvent.
 */
package unnamed;

import nornefen.OnRouteEvent;

public final class OnRouteEventHolder {
    public OnRouteEvent routeEvent;

    public OnRouteEventHolder() {
    }

    public OnRouteEventHolder(final OnRouteEvent routeEvent) {
        this.routeEvent = routeEvent;
    }
}
