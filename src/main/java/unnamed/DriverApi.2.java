package unnamed;

import com.didi.sdk.net.rpc.annotation.ThreadType;
import com.didichuxing.sofa.net.rpc.RpcResult;
import com.didichuxing.sofa.store.driver.pojo.DriverInfoResponse;

@Path("/driver")
public interface DriverApi extends RpcService {

  /**
   * The callback runs on the main thread, and the request carries NoRetryAnnotation.
   */
  @Parser(JsonResponseParser.class)
  @Path("/driverinfo")
  @Body(FormBodyRequest.class)
  @NoRetryAnnotation
  void fetchDriverInfo(
      @ThreadMode(ThreadType.MAIN) SimpleCallback<RpcResult<DriverInfoResponse>> callback);
}
