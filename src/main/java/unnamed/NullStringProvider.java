/*
 * A string provider whose provide method always returns null.
 */
package unnamed;

class NullStringProvider implements StringProvider {

    @Override
    public String provide() {
        return null;
    }
}
