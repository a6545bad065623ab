package unnamed;

import com.didi.map.DidiSCTXRouteDriver;
import com.tencent.tencentmap.navisdk.navigation.NaviRoute;

import java.util.ArrayList;

public class RouteSearchCallback implements NaviController2.RouteCallback {
    final DidiSCTXRouteDriver driver;

    public RouteSearchCallback(DidiSCTXRouteDriver driver){
        this.driver = driver;
    }

    @Override
    public void onSearchStart() {
        if (DidiSCTXRouteDriver.getNavListener(driver) != null) {
            DidiSCTXRouteDriver.getNavListener(driver).onSearchStart();
        }
    }

    /**
     * A null route list is only logged: the listener is not told and no navigation starts.
     * Otherwise the listener receives the result first, then stateFlag chooses simulated navigation
     * over isRouting(). An empty list counts as a result.
     */
    @Override
    public void onSearchResult(ArrayList<NaviRoute> routes, String message) {
        DidiSCTXRouteDriver.getController(driver).logMessage("driver search onFinishToSearch start");
        if (routes == null) {
            DidiSCTXRouteDriver.getController(driver).logMessage("driver onFinishToSearch error");
        } else {
            if (DidiSCTXRouteDriver.getNavListener(driver) != null) {
                DidiSCTXRouteDriver.getNavListener(driver).onSearchResult(routes, message);
            }
            if (driver.stateFlag) {
                DidiSCTXRouteDriver.getController(driver).startSimulateNavi();
            } else {
                DidiSCTXRouteDriver.getController(driver).isRouting();
            }
        }
    }
}
