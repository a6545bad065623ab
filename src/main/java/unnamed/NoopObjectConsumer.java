/*
 * An object consumer whose accept ignores its argument and does nothing.
 */
package unnamed;

public class NoopObjectConsumer implements ObjectConsumer {

    @Override public void accept(Object o) {

    }

}
