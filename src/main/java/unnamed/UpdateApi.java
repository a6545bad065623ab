/*
 * RPC contract for the app update check: requestUpdate calls path /app/update without retry, and
 * its callback runs on the main thread.
 */
package unnamed;

import com.didi.sdk.net.rpc.annotation.ThreadType;
import com.didichuxing.sofa.net.rpc.RpcResult;

@UrlPath(path = "/app")
public interface UpdateApi extends RpcService {

    @UrlPath(path = "/update")
    @NoRetryAnnotation
    @ResponseParser2(parser = JsonResponseParser.class)
    @BodyConverter(converter = FormUrlEncodedJsonBody.class)
    void requestUpdate(@RunOn(thread = ThreadType.MAIN)
                       SimpleCallback<RpcResult<UpdateInfo>> callback);
}
