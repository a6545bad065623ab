package unnamed;

import com.didichuxing.sofa.net.rpc.RpcResult;
import com.didichuxing.sofa.store.examination.rpc.pojo.ExaminationInfoResponse;

@Path("/examination")
public interface ExaminationApi extends RpcService {

  /**
   * Unlike the other APIs here, no ThreadMode is set for this callback.
   */
  @Parser(JsonResponseParser.class)
  @Path("/last")
  @Body(FormBodyRequest.class)
  @NoRetryAnnotation
  void fetchLastExamination(SimpleCallback<RpcResult<ExaminationInfoResponse>> callback);
}
