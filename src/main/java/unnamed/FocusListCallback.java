/*
 * Passes a non-empty banner list from the focus-list reply to BannerStore's listener.
 */
package unnamed;

import com.didichuxing.sofa.net.rpc.RpcResult;

import java.util.List;

class FocusListCallback extends SimpleCallback<RpcResult<FocusList>> {
    final BannerStore owner;
    FocusListCallback(BannerStore owner) { this.owner = owner; }
    @Override
    public void onSuccess(Object call, RpcResult<FocusList> result) {
        super.onSuccess(call, result);
        FocusList data = result.getData();
        if (null != data) {
            List<FocusItem> list = data.getList();
            // A null or empty list stops here, so the listener never receives an empty list. A
            // null data object is skipped the same way, and a missing listener drops the result.
            if (null == list || list.size() == 0) {
                return;
            }
            if (owner.listener != null) {
                owner.listener.onBannersLoaded(list);
            }
        }
    }

    @Override
    public void onFailure(Object call, Throwable t) {
        super.onFailure(call, t);
    }
}
