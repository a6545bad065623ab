/*
 * Single validity check that RequestContext extends for its implementations.
 */
package unnamed;

public interface Checkable {
	boolean isValid();
}
