/*
 * Receives an event when a service proxy is created for an endpoint.
 */
package unnamed;

import com.didi.sdk.net.rpc.RpcServiceProxyEvent;

public interface ProxyEventListener {
  void onProxyEvent(RpcServiceProxyEvent event);
}
