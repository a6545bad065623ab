/*
 * Declares the config fetch call at path /mainconf then /list. It sends a form-encoded JSON body,
 * uses the JSON response parser and NoRetryAnnotation, and delivers the callback on the main
 * thread.
 */
package unnamed;

import com.didi.sdk.net.rpc.annotation.ThreadType;
import com.didichuxing.sofa.net.rpc.RpcResult;
import com.didichuxing.sofa.store.conf.rpc.pojo.ConfigInfoResponse;

@UrlPath(path = "/mainconf")
public interface MainConfigApi extends RpcService {

  @ResponseParser2(parser = JsonResponseParser.class)
  @UrlPath(path = "/list")
  @BodyConverter(converter = FormUrlEncodedJsonBody.class)
  @NoRetryAnnotation
  void fetchConfig(
      @RunOn(thread = ThreadType.MAIN) SimpleCallback<RpcResult<ConfigInfoResponse>> callback);
}
