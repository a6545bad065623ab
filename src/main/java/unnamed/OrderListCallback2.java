/*
 * Passes the order-list RPC result to the OrderListCallback held by its OrderListPresenter, after
 * the base SimpleCallback handling, for both success and failure. It does not inspect the error
 * code; the listener must do that.
 */
package unnamed;

import com.didichuxing.sofa.business.sliderbar.order.pojo.OrderListResponse;
import com.didichuxing.sofa.net.rpc.RpcResult;

/**
 * 获取历史行程单列表的数据回调
 *
 */
class OrderListCallback2 extends SimpleCallback<RpcResult<OrderListResponse>> {
    final OrderListPresenter presenter;

    OrderListCallback2(OrderListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object tag, RpcResult<OrderListResponse> response) {
        super.onSuccess(tag, response);
        presenter.orderListener.onSuccess(tag, response);
    }

    @Override
    public void onFailure(Object tag, Throwable error) {
        super.onFailure(tag, error);
        presenter.orderListener.onFailure(tag, error);
    }
}
