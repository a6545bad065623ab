/*
 * Base type for proxied service interfaces, combining storage access, cancel and service-factory
 * methods.
 */
package unnamed;

public interface RpcService extends StorageProvider, Cancelable, ServiceFactory {
}
