/*
 * RPC interface for the account income call. Paths are declared at both interface and method
 * level, the body is form-encoded, the reply is parsed as JSON, a failed call is not retried, and
 * the callback runs on the main thread.
 */
package unnamed;

import com.didi.sdk.net.rpc.annotation.ThreadType;
import com.didichuxing.sofa.account.pojo.OrderMoneyInfoEntity;
import com.didichuxing.sofa.net.rpc.RpcResult;

@UrlPath(path = "/account")
public interface OrderMoneyApi extends RpcService {

    /**
     * 获取订单收入接口
     *
     * @param callback RPC 回调
     */
    @UrlPath(path = "/ordermoney")
    @ResponseParser2(parser = JsonResponseParser.class)
    @BodyConverter(converter = FormUrlEncodedJsonBody.class)
    @NoRetryAnnotation
    void fetchOrderMoney(@RunOn(thread = ThreadType.MAIN) SimpleCallback<RpcResult<OrderMoneyInfoEntity>> callback);
}
