package unnamed;

/**
 * Runs a deferred start step; a StartupRunnable posted for it calls performStartup.
 */
public interface StartupController {

    void performStartup();
}
