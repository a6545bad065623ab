/*
 * Single-method callback taking a numeric type and a mode string.
 */
package unnamed;

public interface StatusListener2 {

    void onStatus(int type, String mode);
}
