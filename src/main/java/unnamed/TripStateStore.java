/*
 * Process-wide store that sends the online, offline, arrive and leave requests through
 * TripService. It persists one value: the time of the last successful online. Arrive and leave
 * stop the TripManager before sending, and their callbacks start it again. Each callback reports
 * back through the single listener field, which the presenter sets. Fields are package-visible so
 * the Request callback classes can read context, listener and tripStore directly.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.didichuxing.provider.trip.event.TripState;
import com.didichuxing.sofa.net.rpc.RpcResult;
import com.didichuxing.sofa.store.trip.model.Trip;
import com.didichuxing.sofa.store.trip.rpc.pojo.ArrivalInfoResponse;
import com.didichuxing.sofa.store.trip.rpc.pojo.TripInfoResponse;

public class TripStateStore extends PersistentStore {

    static TaggedLogger log = LoggerFactory2.getLogger(TripStateStore.class.getSimpleName());

    private static final String STORE_NAME = "sofa_bottom_bar_store";
    private static final String TIMESTAMP_KEY = "timestamp";
    /**
     * volatile so the unlocked first check in getInstance sees a fully built store.
     */
    private static volatile TripStateStore instance = null;

    Context context;

    private TripService tripService;
    StateListener listener;
    TripManager tripStore;

    private TripStateStore(Context context) {
        super(context, STORE_NAME);
        this.context = context;

        tripService = SofaDriverApiFactory.create(TripService.class);
        tripStore = TripManager.getInstance();
    }

    public static TripStateStore getInstance() {
        // Double-checked locking: once the store is built, the fast path skips the lock. After
        // release clears the instance, the next call builds a new store from the application
        // context.
        if (instance != null) return instance;
        synchronized (TripStateStore.class) {
            if (instance == null)
                instance = new TripStateStore(ContextProvider.get(Application.class));

            return instance;
        }
    }

    /**
     * Marks the current trip finished locally. It feeds Trip a response carrying just the trip id
     * and the FINISHED ordinal as its status.
     */
    final void finishTrip() {
        TripInfoResponse data = new TripInfoResponse();
        data.setTripId(Trip.getInstance().getId());
        data.setStatus(TripState.FINISHED.ordinal());

        Trip.getInstance().updateFromResponse(context, data);
    }

    public void requestOnline() {
        tripService.online(new RequestOnlineCallback(this, context));
    }

    public void requestOffline() {
        tripService.offline(new RequestOfflineCallback(this, context));
    }

    /**
     * Precondition: Trip.getInstance() and its active station must be non-null, as onShowNewOrder
     * checks. The trip manager stays stopped until RequestArriveCallback starts it again.
     */
    public void requestArriveAtStation() {
        tripStore.stop();

        String orderId = Trip.getInstance().getId();
        int stationId = Trip.getInstance().getActiveStation().getId();

        tripService.arrive(orderId, stationId, new RequestArriveCallback(this, context));
    }

    public void requestLeaveFromStation() {
        tripStore.stop();

        String orderId = Trip.getInstance().getId();
        int stationId = Trip.getInstance().getCurrentStation().getId();
        // These are the comma-joined order ids that the presenter saved from the latest late
        // passenger list.
        String ticketId = CheckTicketManager.getInstance().getTicketId();

        tripService.leave(orderId, stationId, ticketId, new RequestLeaveCallback(this, context));
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    public void release() {
        tripService.cancel();

        instance = null;
    }

    public long getTimestamp() {
        // The cast expects a Long under this key, which saveTimestamp writes. A missing key reads
        // as 0.
        Long timestamp = (Long) get(TIMESTAMP_KEY);
        if (timestamp == null) {
            timestamp = 0L;
        }
        return timestamp;
    }

    private void saveTimestamp(long timestamp) {
        put(TIMESTAMP_KEY, timestamp);
    }

    public void updateTimestamp() {
        saveTimestamp(System.currentTimeMillis());
    }

    /**
     * Outcomes reported by the Request callback classes. OnlineStateCallback is the implementation
     * set by the presenter.
     */
    public interface StateListener {

        void onOnlineSuccess();

        void onArriveResult(RpcResult<ArrivalInfoResponse> responseResult, boolean orderFinished);

        void onSetOffline();

        void onSetOnTheWay();

        void onNavigationStart();

        void onSetWaiting();
    }
}
