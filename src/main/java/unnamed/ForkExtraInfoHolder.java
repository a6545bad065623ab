/*
 * Mutable box whose public extraInfo field lets a callee hand back a ForkExtraInfo to its caller.
 */
package unnamed;

import nornefen.ForkExtraInfo;

public final class ForkExtraInfoHolder {
    public ForkExtraInfo extraInfo;

    public ForkExtraInfoHolder() {
    }

    public ForkExtraInfoHolder(final ForkExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }
}
