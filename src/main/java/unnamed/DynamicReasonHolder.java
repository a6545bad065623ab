/*
 * Mutable box whose public reason field lets a callee hand back a DynamicReason.
 */
package unnamed;

import nornefen.DynamicReason;

public final class DynamicReasonHolder {
    public DynamicReason reason;

    public DynamicReasonHolder() {
    }

    public DynamicReasonHolder(final DynamicReason reason) {
        this.reason = reason;
    }
}
