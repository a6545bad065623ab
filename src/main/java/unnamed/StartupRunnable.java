/*
 * Runnable that calls performStartup on the StartupController it was built with.
 */
package unnamed;

class StartupRunnable implements java.lang.Runnable {
    final StartupController owner;

    StartupRunnable(StartupController controller) {
        owner = controller;
    }

    @Override
    public void run() {
        owner.performStartup();
    }
}
