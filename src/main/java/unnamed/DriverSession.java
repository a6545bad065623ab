package unnamed;

import android.content.Context;

import com.didichuxing.provider.event.DriverStateChangeEvent;
import com.didichuxing.provider.trip.event.TripState;
import com.didichuxing.sofa.store.trip.model.DriverState;
import com.didichuxing.sofa.store.trip.model.Trip;
import com.didichuxing.sofa.store.trip.rpc.pojo.TripDriverInfoResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * The signed-in driver's working state: online (taking trips) or offline. It follows the server's
 * word on the driver (each trip poll and the restore carry it) and the driver's own rest; each
 * change is posted as a DriverStateChangeEvent, with whether the trip outside has ended.
 */
public class DriverSession {
    private static final DriverSession INSTANCE = new DriverSession();

    /** Null until the first word on the driver, so that the first one is posted whatever it says. */
    private volatile DriverState state;

    private DriverSession() {
    }

    public static DriverSession getInstance() {
        return INSTANCE;
    }

    /** The session of the signed-in driver; null while nobody is signed in. */
    public static DriverSession getCurrent() {
        return UserSession.getInstance().isLoggedIn() ? INSTANCE : null;
    }

    public boolean isOnline() {
        return state == DriverState.ONLINE;
    }

    /** Online, or driving a trip that hasn't ended. */
    public boolean isActive() {
        return isOnline() || !Trip.getInstance().getState().isEnded();
    }

    public void setDriverState(Context context, DriverState driverState) {
        change(context, driverState, Trip.getInstance().getState().isEnded());
    }

    /** The server's driver record (status 1: online) and the trip status it came with. */
    public void update(Context context, TripDriverInfoResponse driver, int tripStatus) {
        if (driver != null) {
            change(context, driver.getStatus() == 1 ? DriverState.ONLINE : DriverState.OFFLINE,
                    TripState.isEndedState(Trip.stateFromCode(tripStatus)));
        }
    }

    private void change(Context context, DriverState driverState, boolean tripEnded) {
        if (state != driverState) {
            state = driverState;
            EventBus.getDefault().post(new DriverStateChangeEvent(this, context, isOnline(), tripEnded));
        }
    }
}
