/*
 * Process-wide scheduler that repeatedly runs a refresh against one experiment client, either
 * through a Timer or a five-thread scheduled executor. Both paths share the running flag, so
 * starting one while the other runs does nothing. Each waits one full interval before its first
 * run.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PeriodicRefresher {
    private static final long MIN_INTERVAL = 5 * 1000;
    private static final long DEFAULT_INTERVAL = 15 * 60 * 1000;
    private static volatile PeriodicRefresher instance = null;
    private Timer timer;
    private TimerTask timerTask;
    private ScheduledThreadPoolExecutor executor;
    ExperimentClient provider;
    private long interval = DEFAULT_INTERVAL;
    volatile boolean running = false;

    private PeriodicRefresher(ExperimentClient client) {
        provider = client;
    }

    /**
     * Double-checked locking on the volatile instance; the client only matters on the first call,
     * and later arguments are ignored.
     */
    public static PeriodicRefresher getInstance(ExperimentClient client) {
        if (instance == null) {
            synchronized (PeriodicRefresher.class) {
                if (instance == null) {
                    instance = new PeriodicRefresher(client);
                }
            }
        }
        return instance;
    }

    synchronized private void startTimer() {
        if (running) return;
        if (timer == null) {
            timer = new Timer();
        }
        // A fresh task is made each start, since a cancelled TimerTask cannot be scheduled again;
        // the Timer itself is kept for reuse.
        timerTask = new PollingTask(this);
        timer.schedule(timerTask, interval, interval);
        running = true;
    }

    synchronized private void stopTimer() {
        running = false;

        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    public synchronized void startExecutor(){
        if (running) return;
        if (executor!=null && !executor.isShutdown()){
            // Any earlier executor is shut down first so two pools do not run refreshes together.
            executor.shutdownNow();
        }
        executor = (ScheduledThreadPoolExecutor) Executors.newScheduledThreadPool(5);
        RefreshRunnable refreshRunnable = new RefreshRunnable(this);
        executor.scheduleAtFixedRate(refreshRunnable,interval,interval, TimeUnit.MILLISECONDS);
        running = true;
    }

    public synchronized void stopExecutor() {
        running = false;
        if (executor!=null){
            executor.shutdownNow();
        }
    }
    public void setInterval(long interval) {
        // Clamped to at least five seconds, so 2000 becomes 5000. A change takes effect only at
        // the next start.
        this.interval = interval < MIN_INTERVAL ? MIN_INTERVAL : interval;
    }
}
