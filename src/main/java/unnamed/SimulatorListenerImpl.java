/*
 * Feeds each simulated fix back into MatchTracker: it stamps the current time, resolves the fix to
 * an AttachResult and, while the tracker is matched, advances it; without a resolver the fix is
 * dropped.
 */
package unnamed;

import com.tencent.map.location.LocationResult;

class SimulatorListenerImpl implements LocationSimulator.SimulatorListener {
    final MatchTracker tracker;
    final MatchTracker.MatchResolver resolver;

    SimulatorListenerImpl(MatchTracker tracker, MatchTracker.MatchResolver resolver) {
        this.tracker = tracker;
        this.resolver = resolver;
    }

    @Override
    public void onLocation(LocationResult result) {
        if (resolver != null) {
            result.timestamp = System.currentTimeMillis();
            AttachResult attach = resolver.resolve(result);
            if (tracker.matched) {
                tracker.advance(attach);
            }
        }
    }
}
