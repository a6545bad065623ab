package unnamed;

import com.didichuxing.sofa.net.rpc.RpcResult;
import com.didichuxing.sofa.store.examination.rpc.pojo.ExaminationInfoResponse;

@UrlPath(path = "/examination")
public interface ExaminationApi extends RpcService {

  /**
   * Unlike the other APIs here, no @RunOn is set for this callback.
   */
  @ResponseParser2(parser = JsonResponseParser.class)
  @UrlPath(path = "/last")
  @BodyConverter(converter = FormUrlEncodedJsonBody.class)
  @NoRetryAnnotation
  void fetchLastExamination(SimpleCallback<RpcResult<ExaminationInfoResponse>> callback);
}
