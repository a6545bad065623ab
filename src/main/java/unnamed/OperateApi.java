package unnamed;

import com.didi.sdk.net.rpc.annotation.ThreadType;
import com.didichuxing.sofa.net.rpc.RpcResult;

@Path(value = "/operate")
public interface OperateApi extends RpcService {
    @Deserialization(value = JsonResponseParser.class)
    @Path(value = "/focuslist")
    @Serialization(value = FormBodyRequest.class)
    @NoRetryAnnotation
    void getFocusList(@TargetThread(value = ThreadType.MAIN) SimpleCallback<RpcResult<FocusList>> callback);
}
