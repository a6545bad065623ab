/*
 * Declares the operations RPC under /operate: getFocusList posts a form-encoded body to /focuslist
 * and delivers the parsed banner list on the main thread with no retry.
 */
package unnamed;

import com.didi.sdk.net.rpc.annotation.ThreadType;
import com.didichuxing.sofa.net.rpc.RpcResult;

@UrlPath(path = "/operate")
public interface OperateApi extends RpcService {
    @ResponseParser2(parser = JsonResponseParser.class)
    @UrlPath(path = "/focuslist")
    @BodyConverter(converter = FormUrlEncodedJsonBody.class)
    @NoRetryAnnotation
    void getFocusList(@RunOn(thread = ThreadType.MAIN) SimpleCallback<RpcResult<FocusList>> callback);
}
