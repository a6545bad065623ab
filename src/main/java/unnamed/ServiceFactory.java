/*
 * Creates another proxy of the same service and endpoint, bound to the given source object.
 */
package unnamed;

public interface ServiceFactory {
  <T extends RpcService> T createService(Object source);
}
