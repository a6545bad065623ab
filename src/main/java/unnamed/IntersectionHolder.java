/*
 * Mutable box whose public intersection field lets a callee hand back an Intersection to its
 * caller.
 */
package unnamed;

import nornefen.Intersection;

public final class IntersectionHolder {
    public Intersection intersection;

    public IntersectionHolder() {
    }

    public IntersectionHolder(final Intersection intersection) {
        this.intersection = intersection;
    }
}
