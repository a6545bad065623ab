/*
 * Background step for one RttTrafficPoller poll. It requests traffic only for a non-local route
 * whose ID is non-empty and contains no "O", then releases task.
 */
package unnamed;

import android.os.AsyncTask;

class RttPollTask extends AsyncTask<Void, Void, Void> {

    final RttPollHandler owner;

    RttPollTask(RttPollHandler owner) {
        this.owner = owner;
    }


    @Override
    protected Void doInBackground(Void... params) {
        if (owner.owner.route != null && !owner.owner.route.isLocal && !StringUtils.isEmpty(owner.owner.route.getRouteId()) && !owner.owner.route.getRouteId().contains("O")) {
            owner.owner.requestTraffic();
        }
        // Cleared whether or not a request ran, so the next tick can start another task.
        owner.owner.task = null;
        return null;
    }
}
