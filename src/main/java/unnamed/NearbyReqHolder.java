/*
 * Mutable box whose public nearbyReq field carries a NearbyReq between caller and callee.
 */
package unnamed;

import nornefen.NearbyReq;

public final class NearbyReqHolder {
    public NearbyReq nearbyReq;

    public NearbyReqHolder() {
    }

    public NearbyReqHolder(final NearbyReq nearbyReq) {
        this.nearbyReq = nearbyReq;
    }
}
