/*
 * Holds a long value fixed at construction and returns it unchanged.
 */
package unnamed;

public class TimestampHolder {

    private long value;

    public TimestampHolder(long init) {
        value = init;
    }

    public long getValue() {
        return value;
    }
}
