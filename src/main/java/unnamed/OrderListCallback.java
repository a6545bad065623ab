package unnamed;

import com.didichuxing.sofa.business.sliderbar.order.pojo.OrderListResponse;
import com.didichuxing.sofa.net.rpc.RpcResult;

/**
 * 历史订单的回调接口函数集合
 */
public interface OrderListCallback {
    /**
     * 请求成功的回调
     * @param tag
     * @param data
     */
    void onSuccess(Object tag, RpcResult<OrderListResponse> data);

    /**
     * 请求失败的回调
     * @param tag
     * @param error
     */
    void onFailure(Object tag, Throwable error);
}
