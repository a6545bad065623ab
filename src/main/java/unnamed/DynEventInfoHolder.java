/*
 * Mutable box whose public info field carries a DynEventInfo between caller and callee.
 */
package unnamed;

import nornefen.DynEventInfo;

public final class DynEventInfoHolder {
    public DynEventInfo info;

    public DynEventInfoHolder() {
    }

    public DynEventInfoHolder(final DynEventInfo info) {
        this.info = info;
    }
}
