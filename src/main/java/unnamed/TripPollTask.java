/*
 * A Timer task that fetches trip info on each tick. The status comes from currentStatus: 1 while
 * stop-receive is set and 0 otherwise.
 */
package unnamed;

import android.content.Context;

import java.util.TimerTask;

class TripPollTask extends TimerTask {
  final TripManager manager;
  final Context context;

  TripPollTask(TripManager manager, Context context) {
    this.manager = manager;
    this.context = context;
  }

  @Override
  public void run() {
    try {
      manager.api.fetchTrip(manager.currentStatus(), new TripPollCallback(this, context));
    } catch (Throwable t) {
      TripManager.LOGGER.error("Fetch trip info error", t);
    }
  }
}
