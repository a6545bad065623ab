/*
 * Mutable box whose public inBoundRes field lets a callee return an InBoundRes through an
 * argument.
 */
package unnamed;

import nornefen.InBoundRes;

public final class InBoundResHolder {
    public InBoundRes inBoundRes;

    public InBoundResHolder() {
    }

    public InBoundResHolder(final InBoundRes inBoundRes) {
        this.inBoundRes = inBoundRes;
    }
}
