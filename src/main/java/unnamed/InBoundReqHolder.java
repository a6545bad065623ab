/*
 * Mutable box whose public inBoundReq field carries an InBoundReq between caller and callee.
 */
package unnamed;

import nornefen.InBoundReq;

public final class InBoundReqHolder {
    public InBoundReq inBoundReq;

    public InBoundReqHolder() {
    }

    public InBoundReqHolder(final InBoundReq inBoundReq) {
        this.inBoundReq = inBoundReq;
    }
}
