/*
 * Handles the reply to the order and balance query. On a zero error code with data, it passes the
 * data to the store's listener, when one is set, and then saves it through OrderMoneyStore.
 */
package unnamed;

import android.content.Context;

import com.didichuxing.sofa.account.pojo.OrderMoneyInfoEntity;
import com.didichuxing.sofa.net.rpc.RpcResult;

/**
 * 查询订单与余额信息的回调
 */
class OrderBalanceCallback extends BaseRpcCallback<RpcResult<OrderMoneyInfoEntity>> {
	final SliderStore store;

	OrderBalanceCallback(SliderStore store, Context context) {
		super(context);
		this.store = store;
	}

	@Override
	public void onSuccess(Object taskId, RpcResult<OrderMoneyInfoEntity> rpcResult) {
		super.onSuccess(taskId, rpcResult);
		SliderStore.LOG.debug("requestUserOrderBalance onSuccess errorCode: " + rpcResult.getErrorCode());
		// A nonzero error code or missing data is dropped after the base class has handled the
		// result.
		if (rpcResult.getErrorCode() == 0) {
			if (rpcResult.getData() != null) {
				if (store.listener != null) {
					store.listener.onOrderMoneyInfoLoaded(rpcResult.getData());
				}
				OrderMoneyStore.create().save(rpcResult.getData());
			}
		}
	}

	@Override
	public void onError(Object taskId, Throwable error) {
		super.onError(taskId, error);
	}
}
