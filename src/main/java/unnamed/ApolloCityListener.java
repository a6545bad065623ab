/*
 * Reacts to a city change by recording the new city id in ApolloActivator and then refreshing
 * toggles.
 */
package unnamed;

import com.didichuxing.apollo.sdk.swarm.ApolloActivator;
import com.didichuxing.swarm.toolkit.CityChangeEvent;

public class ApolloCityListener implements CityChangeListener {
    final ApolloActivator activator;

    public ApolloCityListener(ApolloActivator activator) {
        this.activator = activator;
    }

    @Override
    public void onCityChanged(CityChangeEvent e) {
        String cityId = e.getNewCityId();
        // "-1" means no usable city, so the stored id is kept, but the refresh below still runs.
        if (!cityId.equals("-1")) {
            ApolloActivator.updateCityId(cityId);
        }
        ApolloFacade.refresh();
    }
}
