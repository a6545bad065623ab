/*
 * Delayed action posted by OperationBannerFragment after a trip ends. It reloads data through the
 * presenter only for the FINISHED state, and it always shows the fragment again.
 */
package unnamed;

import com.didichuxing.provider.event.TripStateChangeEvent;
import com.didichuxing.provider.trip.event.TripState;

class DelayedShowTask implements Runnable {
    final OperationBannerFragment host;
    final TripStateChangeEvent event;

    DelayedShowTask(OperationBannerFragment fragment, TripStateChangeEvent event) {
        host = fragment;
        this.event = event;
    }

    @Override
    public void run() {
        if (event.getTripState() == TripState.FINISHED) {
            host.presenter.startLoad();
        }
        // commitAllowingStateLoss lets the show go through even after the host's state has been
        // saved.
        host.getFragmentManager().beginTransaction().show(host).commitAllowingStateLoss();
    }
}
