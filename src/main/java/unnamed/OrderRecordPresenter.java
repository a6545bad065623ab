/*
 * Drives the paged order-history list. loadFirstPage, onLoadMore and onRetry advance pageNum and
 * ask the OrderListPresenter for eight orders. The onSuccess and onFailure callbacks both end in
 * handleResult. It installs the adapter on the first page, hands later pages to the adapter, or
 * shows an empty, no-network or no-more state and rolls pageNum back. Scrolling and taps look up
 * the position-keyed maps of the shared OrderTripStore singleton to update the day header or open
 * a trip. loadFirstPage must run before the other loading paths, because it creates the lists that
 * requestPage clears.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.didichuxing.sofa.R;
import com.didichuxing.sofa.app.WrapperActivity;
import com.didichuxing.sofa.business.home.MainActivity;
import com.didichuxing.sofa.business.sliderbar.order.pojo.DayOrderInfo;
import com.didichuxing.sofa.business.sliderbar.order.pojo.OrderInfoResponse;
import com.didichuxing.sofa.business.sliderbar.order.pojo.OrderListResponse;
import com.didichuxing.sofa.net.rpc.RpcResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderRecordPresenter extends BasePresenter<OrderRecordFragment>
        implements OrderListCallback, OrderRecordActions {

    public static final String EMPTY = "";
    public static final int NO_INDEX = -1;
    public static final int FIRST_INDEX = 0;
    private static final int PAGE_TYPE_SINGLE = 1;
    private static final int PAGE_TYPE_PAIR = 2;
    private List<DayOrderInfo> orders;
    /**
     * Result of the latest page request. requestPage empties it first, so a failed call or a
     * non-zero error code leaves it empty, and handleResult treats that page as having no data.
     */
    private List<DayOrderInfo> loadedOrders;
    private OrderListPresenter dataModel;
    private OrderRecordAdapter adapter;
    /**
     * Date shown in the header. Starting at EMPTY means the first real date always differs and
     * gets drawn.
     */
    private String currentDay = EMPTY;
    /**
     * Page counter: 0 before any load and 1 for the first page. Every request increments it first,
     * and an empty result takes the increment back.
     */
    private int pageNum = 0;
    /**
     * Position last passed to showDay. NO_INDEX lets the first call for position 0 through.
     */
    private int selectedIndex = NO_INDEX;

    public OrderRecordPresenter(Context context) {
        super(context);
        dataModel = new OrderListPresenter(this);
    }

    public void resetLists() {
        orders = null;
        loadedOrders = null;
    }

    public void setTitleBar() {
        ((Activity) context).setTitle(R.string.provider_activity_order_title);
    }

    public void loadFirstPage() {
        pageNum++;
        orders = new ArrayList<>();
        loadedOrders = new ArrayList<>();

        view.showLoading(R.string.provider_historyorder_tip);
        requestPage();
    }

    private void requestPage() {
        loadedOrders.clear();
        // Requests page pageNum with a page size of 8. The answer arrives later in onSuccess or
        // onFailure.
        dataModel.loadOrderList(pageNum, 8);
    }

    // 打开选中位置的订单行程
    private void openOrderTrip(int position) {
        OrderInfoResponse response = findOrderInfo(position);
        if (response != null) {
            int tripStatus = response.getTripStatus();
            // Status 1 returns to the main screen with the restore flag and closes the host if it
            // is a WrapperActivity. Any other status opens the detail screen.
            if (tripStatus == 1) {
                AppLog.error("DRIVER_LOG", "--司机端log：订单行程 选择行程中信息 status=" + tripStatus);
                Intent i = new Intent(context, MainActivity.class);
                i.putExtra("intent_restore_immediately", true);
                context.startActivity(i);
                if (context instanceof WrapperActivity) {
                    ((WrapperActivity) context).finish();
                }
            } else {
                Intent intent = new Intent(context, OrderTripInfoFragment.class);
                // OrderTripPresenter reads the order back from this same key with
                // getSerializableExtra.
                intent.putExtra("order_trip", response);
                context.startActivity(intent);
            }
        }
    }

    // 查找特定位置的订单信息
    private OrderInfoResponse findOrderInfo(int position) {
        OrderInfoResponse orderInfoResponse = null;
        // Orders in the store are keyed by list position. A missing map or key is logged and
        // yields null.
        Map<Integer, OrderInfoResponse> orderTrips = OrderTripStore.getInstance().getOrderTrips();
        if (orderTrips == null) {
            AppLog.error("DRIVER_LOG", "--司机端log：订单行程异常 getOrderInfroResponse --null");
        } else if (!orderTrips.containsKey(position)) {
            AppLog.error("DRIVER_LOG", "--司机端log：订单行程异常 getOrderInfroResponse --不含key");
        } else {
            orderInfoResponse = orderTrips.get(position);
        }

        return orderInfoResponse;
    }

    // 显示相应日期 和 对应订单数
    private void showDay(int index) {
        if (selectedIndex == index) {
            return;
        }
        selectedIndex = index;

        Map<Integer, String> titleDates = OrderTripStore.getInstance().getTitleDates();
        Map<String, Integer> titleNums = OrderTripStore.getInstance().getTitleNums();

        // titleDates maps the positions that start a day group to their date. Other positions fall
        // back to the order's own date.
        String thisDay = titleDates.get(index);
        if (thisDay == null) {
            OrderInfoResponse orderInfoResponse = findOrderInfo(index);
            if (orderInfoResponse == null) {
                return;
            }
            thisDay = orderInfoResponse.getDate();
            if (thisDay == null || thisDay.isEmpty()) {
                AppLog.error("DRIVER_LOG", "--司机端log：订单行程异常 获取首行订单时间错误");
                return;
            }
        }


        // The header text changes only when the day changes, so scrolling within one day's orders
        // keeps the label and its count, such as "(3)".
        if (!currentDay.equals(thisDay)) {
            currentDay = thisDay;
            int orderNum = titleNums.get(thisDay);

            String today = DateUtils.today();
            String yesterday = DateUtils.yesterday();
            if (thisDay.equals(today)) {
                view.setTimeText(R.string.provider_order_today);
            } else if (thisDay.equals(yesterday)) {
                view.setTimeText(R.string.provider_order_yesterday);
            } else {
                view.setTimeText(thisDay);
            }
            view.setOrderNumText("(" + String.valueOf(orderNum) + ")");
        }
    }

    private void handleResult(List<DayOrderInfo> ordersList, int pageType) {
        final int currentSize = ordersList.size();
        boolean hasData = currentSize > 0;

        // On the first page, an empty list means no orders after a successful call
        // (PAGE_TYPE_SINGLE) and no network after a failure (PAGE_TYPE_PAIR). pageNum returns to
        // 0, so the next request is page 1 again.
        if (pageNum == 1) { // 第一页
            if (!hasData) {
                if (pageType == PAGE_TYPE_SINGLE) {
                    view.showNoOrder();
                } else if (pageType == PAGE_TYPE_PAIR) {
                    view.showNoNetwork();
                }
                pageNum = 0;
            } else {
                showOrders(ordersList);
            }
        } else { // 非第一页
            if (!hasData) {
                if(NetworkUtils.isNetworkAvailable(context)){
                    view.showNoMoreData();
                }else{
                    ToastUtils.show(context, R.string.provider_ms_net_error, Toast.LENGTH_SHORT);
                }
                // Takes back the increment so the next load-more asks for the same page. For
                // example, an empty page 3 sets pageNum to 2, and onLoadMore then requests 3
                // again.
                pageNum--;
            } else {
                view.finishLoadMore();
                appendOrders(ordersList);
            }
        }

    }

    private void showOrders(List<DayOrderInfo> dayOrderList) {
        orders = dayOrderList;
        // The adapter is built and attached only once. Later first-page loads only replace the
        // orders field before showing the list and the header for position 0.
        if (adapter == null) {
            adapter = new OrderRecordAdapter(orders);
            view.getListView().setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        final int DEFAULT_DAY_COUNT = 0;
        view.showList();
        showDay(DEFAULT_DAY_COUNT);

    }

    private void appendOrders(List<DayOrderInfo> dayOrderList) {
        if (adapter != null) {
            adapter.setData(dayOrderList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void release() {
        // Cancels any in-flight list request so that no callback reaches the view after release.
        dataModel.cancelRequest();
        super.release();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onItemClick(int position) {
        openOrderTrip(position);
    }

    @Override
    public void onLoadMore() {
        pageNum++;
        requestPage();
    }

    @Override
    public void onRetry() {
        pageNum++;
        requestPage();
    }

    @Override
    public void onSuccess(Object o, RpcResult<OrderListResponse> result) {
        final int ERROR_IS_SUCCESS = 0;
        if (result.getErrorCode() == ERROR_IS_SUCCESS) {
            OrderListResponse data = result.getData();
            loadedOrders = data.getOrder();
        }
        view.dismissLoading();
        handleResult(loadedOrders, PAGE_TYPE_SINGLE);
    }

    @Override
    public void onFailure(Object o, Throwable throwable) {
        view.dismissLoading();
        handleResult(loadedOrders, PAGE_TYPE_PAIR);
    }

    @Override
    public void onFirstPositionChanged(int firstPosition) {
        showDay(firstPosition);
    }
}
