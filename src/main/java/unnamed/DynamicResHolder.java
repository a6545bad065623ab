/*
 * Mutable box whose public res field lets a callee return a DynamicRes.
 */
package unnamed;

import nornefen.DynamicRes;

public final class DynamicResHolder {
    public DynamicRes res;

    public DynamicResHolder() {
    }

    public DynamicResHolder(final DynamicRes res) {
        this.res = res;
    }
}
