/*
 * One restore attempt, run on the UI thread. When the trip manager is idle, it fetches the trip.
 * Otherwise it restarts tracking for an active driver session and ends the restore.
 */
package unnamed;

class RestoreStepTask
        implements Runnable {
    final TripRestorePresenter presenter;

    RestoreStepTask(TripRestorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (this.presenter.tripManager.isIdle()) {
            this.presenter.tripManager
                    .fetch(new RestoreFetchCallback(this, this.presenter.appContext.getApplicationContext()));
        } else {
            if (DriverSession.getInstance().isActive()) {
                this.presenter.tripManager.start(this.presenter.appContext.getApplicationContext());
            }
            this.presenter.resetRestoring();
        }
    }
}
