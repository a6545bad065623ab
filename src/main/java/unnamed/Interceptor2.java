/*
 * Hook given each RpcRequest before execution; returning false ends the interceptor loop.
 */
package unnamed;

public interface Interceptor2 {
  boolean intercept(RpcRequest request);
}
