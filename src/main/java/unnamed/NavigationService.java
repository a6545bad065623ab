package unnamed;

/**
 * Host service for plug-ins: the navigator that follows the current trip.
 */
public interface NavigationService {
    NavigationController.Navigator getNavigator();
}
