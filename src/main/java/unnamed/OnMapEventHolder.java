/*
 * Mutable box whose public mapEvent field lets a callee hand back an OnMapEvent.
 */
package unnamed;

import nornefen.OnMapEvent;

public final class OnMapEventHolder {
    public OnMapEvent mapEvent;

    public OnMapEventHolder() {
    }

    public OnMapEventHolder(final OnMapEvent mapEvent) {
        this.mapEvent = mapEvent;
    }
}
