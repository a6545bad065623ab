/*
 * Turns the KPI reply into the three summary values passed to BannerStore's listener: the order
 * count as text, the online time as an int and the trip amount as text.
 */
package unnamed;

import com.didichuxing.sofa.net.rpc.RpcResult;

class KpiCallback extends SimpleCallback<RpcResult<DriverKpi>> {
    final BannerStore owner;
    KpiCallback(BannerStore owner) { this.owner = owner; }
    @Override
    public void onSuccess(Object call, RpcResult<DriverKpi> result) {
        super.onSuccess(call, result);
        if (null != result.getData()) {
            DriverKpi data = result.getData();
            int orderNum = data.getOrderNum();
            int tripMoney = data.getTripMoney();
            String onlineTime = data.getOnlineTime();
            int onlineValue;
            try {
                onlineValue = Integer.parseInt(onlineTime);
            } catch (NumberFormatException e) {
                onlineValue = 0;
            }

                if (owner.listener != null) {
                    // With tripMoney 1250 the amount is "12.5", and with 0 it is "0". An
                    // onlineTime of "abc" or null gives 0. A null data object skips the listener
                    // entirely.
                    owner.listener.onSummaryLoaded(String.valueOf(orderNum), onlineValue, tripMoney > 0 ? (tripMoney / 100.0) + "" : "0");
                }

        }
    }

    @Override
    public void onFailure(Object call, Throwable t) {
        super.onFailure(call, t);
    }
}
