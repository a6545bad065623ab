/*
 * Starts trip tracking with the application context. The restore fetch callback posts it to the
 * main looper after 0 or 200 ms.
 */
package unnamed;

class StartTripServiceTask
        implements Runnable {
    final RestoreFetchCallback fetchCallback;

    StartTripServiceTask(RestoreFetchCallback fetchCallback) {
        this.fetchCallback = fetchCallback;
    }

    @Override
    public void run() {
        this.fetchCallback.step.presenter.tripManager
                .start(this.fetchCallback.step.presenter.appContext.getApplicationContext());
    }

}
