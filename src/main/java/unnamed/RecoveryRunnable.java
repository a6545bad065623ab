/*
 * Rechecks the owner's readiness; when ready it marks the timer inactive and notifies its
 * listener, otherwise it polls again in 10 s.
 */
package unnamed;

class RecoveryRunnable implements Runnable {
    final RecoveryTimer owner;

    RecoveryRunnable(RecoveryTimer timer) {
        owner = timer;
    }

    @Override
    public void run() {
        if (owner.isReady()) {
            owner.active = false;
            if (owner.listener != null) {
                owner.listener.onReady();
            }
        } else {
            owner.handler.postDelayed(owner.runnable, 10000L);
        }
    }
}
