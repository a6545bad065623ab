/*
 * Thin wrapper over TripApi. Each page requested by loadOrderList reaches the caller's
 * OrderListCallback through OrderListCallback2. cancelRequest cancels the pending calls of the
 * service, which is created along with this presenter.
 */
package unnamed;

public class OrderListPresenter {

    OrderListCallback orderListener;

    private TripApi orderService = SofaApiFactoryAlt.create(TripApi.class).createService(this);

    public OrderListPresenter(OrderListCallback orderListener) {
        this.orderListener = orderListener;
    }

    public void cancelRequest() {
        orderService.cancel();
    }

    public void loadOrderList(int pageNo, int pageSize) {
        orderService.getOrderList(pageNo, pageSize, new OrderListCallback2(this));
    }
}
