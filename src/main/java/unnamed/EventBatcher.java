/*
 * Collects analytics events in one static queue shared by all callers and hands them to
 * EventSender in batches. A batch goes out when the queue reaches TimeConfig.batchSize, or when a
 * one-shot FlushTask fires TimeConfig.flushDelay after the first queued event. drain cancels any
 * pending timer and moves the queued events into a pooled EventBatch. flush passes the batch to
 * EventSender.send, while flushNow uses EventSender.sendNow.
 */
package unnamed;

import java.util.Queue;
import java.util.Timer;
import java.util.concurrent.ConcurrentLinkedQueue;

public class EventBatcher {
    private static Queue<AnalyticsEvent> queue = new ConcurrentLinkedQueue<>();

    private static Timer timer;

    public static void enqueue(final AnalyticsEvent event) {
        queue.add(event);
        if (queue.size() >= TimeConfig.batchSize) {
            flush();
        } else {
            synchronized (EventBatcher.class) {
                // Only the first event after a drain starts a timer; later events wait for that
                // same timer instead of pushing it back.
                if (timer == null) {
                    timer = new Timer();
                    timer.schedule(new FlushTask(), TimeConfig.flushDelay);
                }
            }
        }
    }

    public static void addAndFlush(AnalyticsEvent event) {
        queue.add(event);
        flush();
    }

    public static synchronized void flushNow() {
        EventBatch batch = drain();

        if (batch != null) {
            EventSender.sendNow(batch);
        }
    }

    public static void flush() {
        EventBatch batch = drain();
        if (batch != null) {
            EventSender.send(batch);
        }
    }

    public static synchronized EventBatch drain() {
        // Cancelling here keeps a pending FlushTask from firing later on a queue that has already
        // been emptied; the next enqueue schedules a fresh timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (queue.isEmpty()) {
            return null;
        }

        EventBatch batch = EventBatchPool.obtain();
        Queue<AnalyticsEvent> drained = new ConcurrentLinkedQueue<>();
        AnalyticsEvent next;
        // Polling until null, rather than copying and then clearing, means an event added
        // concurrently is either taken into this batch or left in the queue for the next one,
        // never dropped.
        while ((next = queue.poll()) != null) {
            drained.add(next);
        }
        batch.addEvents(drained);

        return batch;
    }
}
