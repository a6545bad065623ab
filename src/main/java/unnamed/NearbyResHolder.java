/*
 * Mutable box whose public nearbyRes field lets a callee return a NearbyRes.
 */
package unnamed;

import nornefen.NearbyRes;

public final class NearbyResHolder {
    public NearbyRes nearbyRes;

    public NearbyResHolder() {
    }

    public NearbyResHolder(final NearbyRes nearbyRes) {
        this.nearbyRes = nearbyRes;
    }
}
