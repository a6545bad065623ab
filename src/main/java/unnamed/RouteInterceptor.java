package unnamed;

import com.didichuxing.provider.event.TripStateChangeEvent;

/**
 * Keeps trip changes without a trip state away from the navigator: there is no route to follow.
 */
public class RouteInterceptor implements NavigationController.Interceptor {

    @Override
    public boolean intercept(TripStateChangeEvent event) {
        return event == null || event.getTripState() == null;
    }
}
