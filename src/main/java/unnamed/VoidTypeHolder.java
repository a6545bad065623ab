/*
 * TypeHolder subclass whose type argument is fixed to Void.
 */
package unnamed;

public class VoidTypeHolder extends TypeHolder<Void> {

}
