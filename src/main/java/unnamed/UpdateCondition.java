/*
 * Two boolean checks, availability and visibility, handed to the bottom-bar presenter.
 */
package unnamed;

public interface UpdateCondition {
    boolean isAvailable();

    boolean isVisible();
}
