/*
 * Mutable box whose public status field lets a callee hand back a DynamicRetStatus to its caller.
 */
package unnamed;

import nornefen.DynamicRetStatus;

public final class DynamicRetStatusHolder {
    public DynamicRetStatus status;

    public DynamicRetStatusHolder() {
    }

    public DynamicRetStatusHolder(final DynamicRetStatus status) {
        this.status = status;
    }
}
