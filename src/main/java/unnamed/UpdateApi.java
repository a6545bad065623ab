package unnamed;

import com.didi.sdk.net.rpc.annotation.ThreadType;
import com.didichuxing.sofa.net.rpc.RpcResult;

@RequestPath(a = "/app")
public interface UpdateApi extends RpcService {

    @RequestPath(a = "/update")
    @NoRetryAnnotation
    @ResponseParserClass(a = JsonResponseParser.class)
    @RequestBodyClass(a = FormBodyRequest.class)
    void requestUpdate(@ThreadMode(a = ThreadType.MAIN)
                       SimpleCallback<RpcResult<UpdateInfo>> callback);
}
