/*
 * Mutable box whose public segment field lets a callee hand back a Segment.
 */
package unnamed;

import nornefen.Segment;

public final class SegmentHolder {
    public Segment segment;

    public SegmentHolder() {
    }

    public SegmentHolder(final Segment segment) {
        this.segment = segment;
    }
}
