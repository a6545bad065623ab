/*
 * Common lifecycle for map shapes: add, remove, visibility, and pausing of visibility.
 */
package unnamed;

public interface Overlay {

    boolean addToMap();

    void removeFromMap();

    boolean isVisible2();

    void setVisible(boolean visible);

    /**
     * 无条件Pause
     */
    void pause();

    /**
     * 无条件Resume
     */
    void resume();

}
