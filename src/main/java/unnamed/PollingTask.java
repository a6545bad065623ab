package unnamed;

import java.util.TimerTask;

class PollingTask extends TimerTask {
    final PeriodicRefresher owner;

    PollingTask(PeriodicRefresher owner) {
        this.owner = owner;
    }

    /**
     * Refreshes the provider only while the owner is running and a provider is set.
     */
    @Override
    public void run() {
        // When stopped or without a provider, a tick does nothing and the task remains scheduled.
        if (owner.running && owner.provider != null) {
            owner.provider.refresh();
        }
    }
}
