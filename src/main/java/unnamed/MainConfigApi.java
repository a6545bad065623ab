package unnamed;

import com.didi.sdk.net.rpc.annotation.ThreadType;
import com.didichuxing.sofa.net.rpc.RpcResult;
import com.didichuxing.sofa.store.conf.rpc.pojo.ConfigInfoResponse;

@Path("/mainconf")
public interface MainConfigApi extends RpcService {

  /**
   * Results arrive on the main thread. ConfigFetchCallback retries through triggerRetry.
   */
  @Parser(JsonResponseParser.class)
  @Path("/list")
  @Body(FormBodyRequest.class)
  @NoRetryAnnotation
  void fetchConfig(
      @ThreadMode(ThreadType.MAIN) SimpleCallback<RpcResult<ConfigInfoResponse>> callback);
}
