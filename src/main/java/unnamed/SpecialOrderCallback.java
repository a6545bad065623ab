/*
 * Reply handler for a single order-detail request made by SpecialOrderManager. After the base
 * SimpleCallback handling, it logs the result and passes the order data to onOrderInfoResult only
 * when the error code is 0. Any other code, or a transport failure, passes null, which the manager
 * reports with a failure toast. The second argument records which path produced the result.
 */
package unnamed;

import com.didichuxing.sofa.business.sliderbar.order.pojo.OrderInfoResponse;
import com.didichuxing.sofa.net.rpc.RpcResult;

/**
 * 根据ticketID,获取行程单信息回调
 *
 */
class SpecialOrderCallback extends SimpleCallback<RpcResult<OrderInfoResponse>> {
    final SpecialOrderManager manager;

    SpecialOrderCallback(SpecialOrderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object tag, RpcResult<OrderInfoResponse> response) {
        super.onSuccess(tag, response);
        SpecialOrderManager.LOGGER.debug("SpecialOrderManager in onSuccess errorCode: "
                + response.getErrorCode() + " errorMessage: " + response.getErrorMessage());
        AppLog.error("YTDIDI", "--司机端log：指定行程单请求  返回码:"+response.getErrorCode());

        // info stays null for a non-zero code even if the response carries data.
        OrderInfoResponse info = null;

        if (response.getErrorCode() == 0) {
            info = response.getData();
        }
        manager.onOrderInfoResult(info, "fromSuccess");
    }

    @Override
    public void onFailure(Object tag, Throwable error) {
        super.onFailure(tag, error);
        SpecialOrderManager.LOGGER.debug("HistoryOrdersFragment in onFailure " + error);
        manager.onOrderInfoResult(null, "fromFailure");
    }
}
