package unnamed;

/**
 * Told once a cache load has ended, whatever its outcome.
 */
public interface Callback2 {
    void onComplete();
}
