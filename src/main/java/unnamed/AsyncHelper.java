/*
 * Holds the ServiceCall that created it and returns it unchanged.
 */
package unnamed;

public class AsyncHelper {
  private final ServiceCall call;

  AsyncHelper(final ServiceCall call) {
    this.call = call;
  }

  public ServiceCall getCall() {
    return call;
  }
}
