package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;

import com.didichuxing.provider.event.AuditStateChangeEvent;
import com.didichuxing.provider.trip.event.TripState;
import com.didichuxing.sofa.net.rpc.RpcResult;
import com.didichuxing.sofa.store.trip.model.Trip;
import com.didichuxing.sofa.store.trip.rpc.pojo.TripInfoResponse;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;

/**
 * Trip manager, polls trip info on a fixed interval.
 */
public class TripManager {
  private static volatile TripManager instance;
  static final TaggedLogger LOGGER = LoggerFactory2.getLogger("TripStore");

  AtomicInteger pendingRequests = new AtomicInteger();

  private Timer timer;
  static volatile boolean firstFetch = true;
  static volatile boolean hasActiveTrip = false;
  private static volatile boolean idle = true;
  static String restoredTripId = null;

  final TripApi api = (TripApi) SofaDriverApiFactory.create(TripApi.class).createService(this);

  private TripManager() {
  }

  // 双重检测模式获取单例TripManager
  public static TripManager getInstance() {
    // The volatile field makes sure other threads see a fully built instance.
    if (instance == null) {
      synchronized (TripManager.class) {
        if (instance == null) {
          instance = new TripManager();
        }
      }
    }
    return instance;
  }

  private void dispatchStopReceive(Context context) {
    SofaDriverApiFactory.create(TripService.class).offline(new StopReceiveCallback(this, context));
  }

  private void fetchTrip(int status, BaseRpcCallback<RpcResult<TripInfoResponse>> callback) {
    api.fetchTrip(status,
        new TripInfoCallback(this, callback.getContext(), callback));
  }

  final int currentStatus() {
    // 1 while the stop-receive-order flag is set, otherwise 0.
    return OrderStore.getInstance().isStopReceiveOrder() ? 1 : 0;
  }

  /**
   * Whether the service is not working
   * @return true if the service is not working, otherwise false
   */
  public synchronized boolean isIdle() {
    return idle;
  }

  /**
   * Start the service
   *
   * @param context any context; its application context is used
   */
  public synchronized void start(Context context) {
    Context applicationContext = context.getApplicationContext();
    // Cancels any earlier timer so that only one poll task runs.
    stop();
    idle = false;
    // A daemon timer does not keep the process alive.
    timer = new Timer("TripStore", true);
    // The first poll runs immediately. The interval is read only here, so a new value takes effect
    // on the next start.
    timer.scheduleAtFixedRate(
        new TripPollTask(this, applicationContext),
        0,
        ConfigStore.getInstance().getPollingInterval());
  }

  /**
   * Stop the service
   */
  public synchronized void stop() {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
    // Also cancels requests that are still in flight.
    api.cancel();
    idle = true;
  }

  /**
   * Fetch trip info
   *
   * @param callback fetch result callback to receive the data
   */
  public void fetch(BaseRpcCallback<RpcResult<TripInfoResponse>> callback) {
    // Always asks with status 1, whatever the stop-receive state.
    fetchTrip(1, callback);
  }

  /**
   * Fetch trip info for the current order-receiving state
   */
  public void fetchCurrent(BaseRpcCallback<RpcResult<TripInfoResponse>> callback) {
    fetchTrip(currentStatus(), callback);
  }

  /**
   * Reset the store
   */
  public synchronized void reset() {
    // Clears flags only. A running timer keeps polling.
    firstFetch = true;
    hasActiveTrip = false;
    idle = true;
    restoredTripId = null;
  }

  /**
   * Drop the singleton instance
   */
  public synchronized void release() {
    // Any timer of the dropped instance is cancelled. The next getInstance builds a new
    // manager.
    stop();
    instance = null;
  }

  /**
   * Stop polling when the state has ended
   *
   * @param ev state changed event
   */
  @Subscribe
  public void onAuditStateChange(AuditStateChangeEvent ev) {
    // Events arrive only after register has been called.
    TripState state = Trip.getInstance().getState();
    if (state.isEnded()) {
      stop();
    }
  }

  /**
   * Register with the event bus
   */
  public void register() {
    EventBus.getDefault().register(this);
  }

  /**
   * Unregister from the event bus
   */
  public void unregister() {
    EventBus.getDefault().unregister(this);
  }
}
