/*
 * Background step for one TrafficPoller poll. It requests traffic only for a non-local route whose
 * ID is non-empty and contains no "O", then clears task.
 */
package unnamed;

import android.os.AsyncTask;

class PollTask extends AsyncTask<Void, Void, Void> {

    final PollHandler owner;

    PollTask(PollHandler owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (owner.owner.route != null && !owner.owner.route.isLocal && !StringUtils.isEmpty(owner.owner.route.getRouteId()) && !owner.owner.route.getRouteId().contains("O")) {
            // 请求路况
            owner.owner.requestTraffic();
        }
        // Cleared whether or not a request ran, so the next handler tick can start another task.
        owner.owner.task = null;
        return null;
    }
}
