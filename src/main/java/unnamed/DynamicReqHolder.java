/*
 * Mutable box whose public req field carries a DynamicReq between caller and callee.
 */
package unnamed;

import nornefen.DynamicReq;

public final class DynamicReqHolder {
    public DynamicReq req;

    public DynamicReqHolder() {
    }

    public DynamicReqHolder(final DynamicReq req) {
        this.req = req;
    }
}
