/*
 * Handles the reply to the profile query. On a zero error code with data, it notifies the store's
 * listener if one is set, then saves the profile and records when it was saved.
 */
package unnamed;

import android.content.Context;

import com.didichuxing.sofa.business.sliderbar.pojo.ProfileInfoEntity;
import com.didichuxing.sofa.net.rpc.RpcResult;

/**
 * 查询用户资料信息的回调
 */
class ProfileInfoCallback extends BaseRpcCallback<RpcResult<ProfileInfoEntity>> {
	final SliderStore store;

	ProfileInfoCallback(SliderStore store, Context context) {
		super(context);
		this.store = store;
	}

	@Override
	public void onSuccess(Object taskId, RpcResult<ProfileInfoEntity> rpcResult) {
		super.onSuccess(taskId, rpcResult);
		SliderStore.LOG.debug("requestUserProfileInfo onSuccess: " + String.valueOf(rpcResult.getData()));
		if (rpcResult.getErrorCode() == 0) {
			if (rpcResult.getData() != null) {
				if (store.listener != null) {
					store.listener.onProfileInfoLoaded(rpcResult.getData());
				}
				store.userManager.saveProfile(rpcResult.getData());
				// The time is stored as epoch milliseconds, taken when this reply is processed.
				store.userManager.setProfileUpdateTime(System.currentTimeMillis());
			}
		}
	}

	@Override
	public void onError(Object taskId, Throwable error) {
		super.onError(taskId, error);
	}
}
