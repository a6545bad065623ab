/*
 * Fires the owning TimeoutTrigger's listener, if one is set, when the delay elapses.
 */
package unnamed;

class TimeoutRunnable implements Runnable {
    final TimeoutTrigger owner;

    TimeoutRunnable(TimeoutTrigger trigger) {
        owner = trigger;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.onTimeout();
        }
    }
}
