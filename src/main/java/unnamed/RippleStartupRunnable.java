package unnamed;

/**
 * One frame of the ripple: RippleOverlay posts it every 50 ms while it runs.
 */
class RippleStartupRunnable implements Runnable {
    private final RippleOverlay owner;

    RippleStartupRunnable(RippleOverlay owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.advance();
    }
}
