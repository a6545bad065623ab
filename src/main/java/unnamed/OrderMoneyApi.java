package unnamed;

import com.didi.sdk.net.rpc.annotation.ThreadType;
import com.didichuxing.sofa.account.pojo.OrderMoneyInfoEntity;
import com.didichuxing.sofa.net.rpc.RpcResult;

/**
 * Full path is /account/ordermoney: form body in, JSON out, no retries, callback delivered on the
 * main thread.
 */
@RpcPath("/account")
public interface OrderMoneyApi extends RpcService {

    /**
     * 获取订单收入接口
     *
     * @param callback RPC 回调
     */
    @RpcPath("/ordermoney")
    @ResponseParser(JsonResponseParser.class)
    @RequestFormat(FormBodyRequest.class)
    @NoRetryAnnotation
    void fetchOrderMoney(@CallbackThread(ThreadType.MAIN) SimpleCallback<RpcResult<OrderMoneyInfoEntity>> callback);
}
