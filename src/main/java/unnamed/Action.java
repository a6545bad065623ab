/*
 * Single-method command; the shared NO_OP throws when executed.
 */
package unnamed;

public interface Action
{
    public static final Action NO_OP = new UnsupportedAction();

    void execute();
}
