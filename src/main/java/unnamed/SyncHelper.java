/*
 * Holds the ServiceCall that created it and returns it unchanged.
 */
package unnamed;

public class SyncHelper {
  private final ServiceCall call;

  SyncHelper(final ServiceCall call) {
    this.call = call;
  }

  public ServiceCall getCall() {
    return call;
  }
}
