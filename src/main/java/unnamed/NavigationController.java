package unnamed;

import android.app.Activity;

import com.didichuxing.provider.event.TripStateChangeEvent;
import com.didichuxing.sofa.business.trade.IUiController;
import com.tencent.tencentmap.mapsdk.maps.MapView;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the app's driver navigation: the navigator that follows the trip, the navigation that runs
 * on the map, and the reporter of navigation progress. The navigation area hands its
 * implementations in with setNavigator, setNavigation and setReporter; until then the getters
 * return null and their callers only log. Interceptors added at start are kept for the navigator,
 * which asks them before it acts on a trip change.
 */
public class NavigationController {

    private static final NavigationController instance = new NavigationController();

    private final List<Interceptor> interceptors = new CopyOnWriteArrayList<>();
    private volatile Navigator navigator;
    private volatile Navigation navigation;
    private volatile Reporter reporter;

    public static NavigationController getInstance() {
        return instance;
    }

    public void addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
    }

    /** True when an interceptor keeps the navigator from acting on this change. */
    public boolean intercept(TripStateChangeEvent event) {
        for (Interceptor interceptor : interceptors) {
            if (interceptor.intercept(event)) {
                return true;
            }
        }
        return false;
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public void setNavigator(Navigator navigator) {
        this.navigator = navigator;
    }

    public Navigation getNavigation() {
        return navigation;
    }

    public void setNavigation(Navigation navigation) {
        this.navigation = navigation;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void setReporter(Reporter reporter) {
        this.reporter = reporter;
    }

    /** Decides whether a trip change reaches the navigator. */
    public interface Interceptor {
        boolean intercept(TripStateChangeEvent event);
    }

    /** Follows the trip: routes, guidance and the trip views it drives. */
    public interface Navigator {
        /** Attaches the trip UI; firstTime is true on attach, false on the first location. */
        void setUiController(IUiController controller, boolean firstTime);

        /** A TripChangeEvent of the trip store. */
        void onTripChanged(TripStateChangeEvent event);

        /** Drops the navigation info of the trip; from names the caller (2: sign-out). */
        void destroyNaviInfo(int from);

        /** Stops navigating; from names the caller (1: the main screen). */
        void destroy(int from);
    }

    /** Runs navigation on the main map. */
    public interface Navigation {
        /**
         * @param businessContext the map's BusinessContext
         * @param locator         the map's locator
         */
        void start(Activity activity, MapView mapView, Serializable businessContext, Object locator);
    }

    /** Reports navigation progress of the trip. */
    public interface Reporter {
        void reportNavigationState(boolean orderFinished, int arriveType, long estimateKm, long estimateTime,
                long estimateStampTime);

        void reportNavigationStart();
    }
}
