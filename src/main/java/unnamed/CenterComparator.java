package unnamed;

import com.didichuxing.sofa.map.rpc.FencesPointQueryResponse;

import java.util.Comparator;

/**
 * Orders fence points by their angle around a centre point, so that in that order they trace the
 * fence's outline (counter-clockwise, starting west of the centre).
 */
public class CenterComparator implements Comparator<FencesPointQueryResponse> {
    private final FencesPointQueryResponse center;

    public CenterComparator(FencesPointQueryResponse center) {
        this.center = center;
    }

    private double angle(FencesPointQueryResponse p) {
        return Math.atan2(p.getLat() - center.getLat(), p.getLng() - center.getLng());
    }

    @Override
    public int compare(FencesPointQueryResponse a, FencesPointQueryResponse b) {
        return Double.compare(angle(a), angle(b));
    }
}
