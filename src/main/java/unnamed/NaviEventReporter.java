package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reports the navigation's progress to the order side: the navigation state after an arrival and
 * the start of a leg (NavigationController's reporter), the route info of the stop, and the
 * waiting and frozen countdowns as named events with a value.
 */
public class NaviEventReporter implements NavigationController.Reporter {
    private static final String TAG = "NAVI_TRACE";
    private static final NaviEventReporter INSTANCE = new NaviEventReporter();

    private final List<OrderStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<OrderEventListener> eventListeners = new CopyOnWriteArrayList<>();

    public static NaviEventReporter getInstance() {
        return INSTANCE;
    }

    public void addOrderStateListener(OrderStateListener listener) {
        stateListeners.add(listener);
    }

    public void addOrderEventListener(OrderEventListener listener) {
        eventListeners.add(listener);
    }

    public void removeOrderStateListener(OrderStateListener listener) {
        stateListeners.remove(listener);
    }

    public void removeOrderEventListener(OrderEventListener listener) {
        eventListeners.remove(listener);
    }

    @Override
    public void reportNavigationState(boolean orderFinished, int arriveType, long estimateKm, long estimateTime,
            long estimateStampTime) {
        AppLog.error(TAG, "navigation state finished=" + orderFinished + " arriveType=" + arriveType);
        for (OrderStateListener listener : stateListeners) {
            listener.onNavigationState(orderFinished, arriveType, estimateKm, estimateTime, estimateStampTime);
        }
    }

    @Override
    public void reportNavigationStart() {
        AppLog.error(TAG, "navigation start");
        for (OrderStateListener listener : stateListeners) {
            listener.onNavigationStart();
        }
    }

    public void reportRouteInfo(RouteInfo info) {
        for (OrderStateListener listener : stateListeners) {
            listener.onRouteInfo(info);
        }
    }

    public void reportEvent(String event) {
        report(event, 0);
    }

    public void reportFrozenCount(int secondsLeft) {
        report("frozen_count", secondsLeft);
    }

    public void reportFrozenDuration(int seconds) {
        report("frozen_duration", seconds);
    }

    public void reportWaitingDuration(int seconds) {
        report("waiting_duration", seconds);
    }

    private void report(String event, long value) {
        AppLog.error(TAG, "navigation event " + event + "=" + value);
        for (OrderEventListener listener : eventListeners) {
            listener.onEvent(event, value);
        }
    }

    /** The order's navigation state: legs started, arrivals, the stop's route info. */
    public interface OrderStateListener {
        void onNavigationStart();

        void onNavigationState(boolean orderFinished, int arriveType, long estimateKm, long estimateTime,
                long estimateStampTime);

        void onRouteInfo(RouteInfo info);
    }

    /** Named navigation events of the order (countdowns), each with its value in seconds. */
    public interface OrderEventListener {
        void onEvent(String event, long value);
    }
}
