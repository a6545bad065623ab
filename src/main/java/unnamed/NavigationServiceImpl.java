/*
 * Returns whatever navigator NavigationController holds at call time, null until one is set.
 */
package unnamed;

/**
 * The navigator NavigationController holds.
 */
public class NavigationServiceImpl implements NavigationService {
    @Override
    public NavigationController.Navigator getNavigator() {
        return NavigationController.getInstance().getNavigator();
    }
}
