/*
 * Tests the order history against a BackendServer built on a default BackendState, whose trips the
 * assertions name by id. The adapter test feeds OrderRecordAdapter two pages fetched through
 * OrderListPresenter, four orders each, and checks that day headers don't repeat across a page
 * boundary. The screen tests open fragments the way the app does, through ProviderApplication's
 * redirect into WrapperActivity, and check the list, a trip's detail, a failed later page and the
 * special-order broadcast. idleMainUntil, which NavigatorTest also imports, is how every test
 * waits for network replies.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.didichuxing.sofa.R;
import com.didichuxing.sofa.app.ProviderApplication;
import com.didichuxing.sofa.app.WrapperActivity;
import com.didichuxing.sofa.business.home.MainActivity;
import com.didichuxing.sofa.business.sliderbar.order.pojo.DayOrderInfo;
import com.didichuxing.sofa.business.sliderbar.order.pojo.OrderInfoResponse;
import com.didichuxing.sofa.business.sliderbar.order.pojo.OrderListResponse;
import com.didichuxing.sofa.business.sliderbar.order.view.OrderSofaListView;
import com.didichuxing.sofa.net.rpc.RpcResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.BackendState;

/** The order history grouped by day, a trip's detail from it, and from the special-order broadcast. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {
    private Application app;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ContextProvider.set(app);
        server = new BackendServer(new BackendState());
        System.setProperty(ServerSetting.PROPERTY, server.url());
    }

    @After
    public void tearDown() throws Exception {
        // Activities are closed before the server stops, so none of them is left talking to a dead
        // server.
        Screens.closeAll();
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    @Test
    public void aDaySplitOverTwoPagesStaysOneGroupUnderItsHeader() {
        // Page 1 spans two days, so 2 headers plus 4 trips make 6 rows.
        OrderRecordAdapter adapter = new OrderRecordAdapter(page(1));
        // page 1: T1011, T1010 (May 4), T1009, T1008 (May 3)
        assertEquals(2 + 4, adapter.getCount());
        // setData adds page 2 to the rows already there: 11 rows in all, but only 3 headers,
        // because T1007 joins the open May 3 group instead of starting a new one.
        adapter.setData(page(2));
        // page 2: T1007 (May 3), T1006, T1005, T1004 (May 2)
        assertEquals(3 + 8, adapter.getCount());

        String[] expected = {"2024-05-04", "T1011", "T1010", "2024-05-03", "T1009", "T1008", "T1007",
                "2024-05-02", "T1006", "T1005", "T1004"};
        // Rows are checked in order: a header has no order behind it and shows its date, a trip
        // row returns its trip id.
        for (int i = 0; i < expected.length; i++) {
            boolean header = expected[i].startsWith("2024");
            assertEquals("row " + i, header ? OrderRecordAdapter.TYPE_TITLE : OrderRecordAdapter.TYPE_CONTENT,
                    adapter.getItemViewType(i));
            View row = adapter.getView(i, null, null);
            if (header) {
                assertNull(adapter.getOrder(i));
                assertEquals(expected[i], text(row, R.id.provider_orderrecord_ll_title_tv_time));
            } else {
                assertEquals(expected[i], adapter.getOrder(i).getTripId());
            }
        }
        // T1005 (i = 4) was cancelled by the driver: no fare, the status says so
        View cancelled = adapter.getView(9, null, null);
        assertEquals("Cancelled by the driver", text(cancelled, R.id.provider_orderrecord_ll_right_tv_status));
        assertEquals("0.00", text(cancelled, R.id.provider_orderrecord_ll_right_tv_money));
        // T1004: 11 km at 2.0 and 26 min at 0.5 make 35.00
        View finished = adapter.getView(10, null, null);
        assertEquals("35.00", text(finished, R.id.provider_orderrecord_ll_right_tv_money));
        assertEquals(View.GONE, finished.findViewById(R.id.provider_orderrecord_ll_right_tv_status).getVisibility());
        // The store keys title dates by row position, and row 3 is the May 3 header.
        assertEquals("2024-05-03", OrderTripStore.getInstance().getTitleDates().get(3));
    }

    @Test
    public void theOrderListGroupsTheTripsByDayAndAnItemOpensItsDetail() {
        Activity list = open(new Intent(app, OrderRecordFragment.class));
        final OrderSofaListView view = (OrderSofaListView) list.findViewById(R.id.provider_orderrecord_listview);
        idleMainUntil(() -> view.getAdapter() != null && view.getAdapter().getCount() > 0);
        // page 1 (8 trips): May 4 (2), May 3 (3), May 2 (3), each under its header
        assertEquals(3 + 8 + 1, view.getAdapter().getCount()); // and the load-more footer
        assertEquals("Orders", ((TextView) list.findViewById(R.id.provider_activity_wrapper_title)).getText().toString());

        // T1004: Airport T2 to North Gate, 6 passengers, 35.00
        view.performItemClick(null, 10, 0);
        // The click's detail intent is recorded rather than run, so it goes through open() as
        // well.
        Intent detail = shadowOf(list).getNextStartedActivity();
        Activity page = open(detail);
        assertEquals("Airport T2", text(page, R.id.provider_orderinfro_ll_content_tv_start));
        assertEquals("35.00", text(page, R.id.provider_orderinfro_rl_order_money_ll_top_ll_first_way_tv_money));
        // The passenger count is shown with a space on each side.
        assertEquals(" 6 ", text(page, R.id.provider_orderinfro_rl_order_money_ll_bellow_ll_thrid_way_tv_num));
        assertEquals("载客时长26分钟", text(page, R.id.provider_orderinfro_ll_order_bill_third_tv_left));
        assertEquals("载客里程11.0公里", text(page, R.id.provider_orderinfro_ll_order_bill_four_tv_left));
        // The mileage line's charge alone: 11 km at 2.0 is 22.00.
        assertEquals("22.00", text(page, R.id.provider_orderinfro_ll_order_bill_four_tv_right));
    }

    @Test
    public void aLaterPageThatCannotBeLoadedLeavesTheLoadedListShown() {
        Activity list = open(new Intent(app, OrderRecordFragment.class));
        final OrderSofaListView view = (OrderSofaListView) list.findViewById(R.id.provider_orderrecord_listview);
        idleMainUntil(() -> view.getAdapter() != null && view.getAdapter().getCount() > 0);
        // Page 1 is already loaded, so only the page 2 request meets the stopped server.
        server.stop();

        // the driver scrolls to the end of page 1, which asks for page 2
        view.onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // First visible row 6 plus 6 visible rows reaches the count of 12, which is the end of the
        // list.
        view.onScroll(view, 6, 6, view.getAdapter().getCount());
        TextView footer = (TextView) list.findViewById(R.id.provider_load_more);
        // The wait also ends if the list gets hidden, so that case fails fast at the assertions
        // below instead of timing out.
        idleMainUntil(() -> view.getVisibility() != View.VISIBLE || "No more orders".equals(footer.getText().toString()));
        assertFalse("no network shown", list.findViewById(R.id.provider_orderrecord_text_no_record).isShown());
        assertEquals(View.VISIBLE, view.getVisibility());
        // Still three headers, eight trips and the footer: the failed page added nothing and
        // removed nothing.
        assertEquals(3 + 8 + 1, view.getAdapter().getCount());
    }

    @Test
    public void theSpecialOrderBroadcastOpensItsTripsDetail() {
        // The app must be signed in before the main screen opens.
        MainScreenTest.signIn();
        Screens.open(Robolectric.buildActivity(MainActivity.class)); // registers the broadcast's receiver
        // Earlier starts are cleared so that the next started activity can only come from the
        // broadcast.
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(SpecialOrderManager.SHOW_SPECIAL_ORDER_ACTION).putExtra("trip_id", "T1005"));
        idleMainUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent started = shadowOf(app).getNextStartedActivity();
        // The detail page opens through the same WrapperActivity as the list's detail.
        assertEquals(WrapperActivity.class.getName(), started.getComponent().getClassName());
        Activity page = Screens.open(Robolectric.buildActivity(WrapperActivity.class, started));
        // T1005 was cancelled by the driver: no bill, the cancel message
        assertEquals("Cancelled trip",
                ((TextView) page.findViewById(R.id.provider_activity_wrapper_title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.provider_orderinfro_ll_order_bill).getVisibility());
        assertEquals(View.VISIBLE,
                page.findViewById(R.id.provider_orderinfro_rl_order_money_ll_bellow_ll_four_way).getVisibility());
    }

    /** A fragment's intent as the app starts it: ProviderApplication hands it to WrapperActivity. */
    private Activity open(Intent intent) {
        // The redirect is asserted here so that a wrong target fails at this point rather than
        // inside activity setup.
        Intent wrapped = ProviderApplication.getAlternativeIntent(app, intent);
        assertEquals(WrapperActivity.class.getName(), wrapped.getComponent().getClassName());
        return Robolectric.buildActivity(WrapperActivity.class, wrapped).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Loads one page of four orders and returns the day groups of the first reply; a failure reply
     * throws inside the callback and so fails the test.
     */
    private List<DayOrderInfo> page(int page) {
        final List<RpcResult<OrderListResponse>> got = new ArrayList<>();
        new OrderListPresenter(new OrderListCallback() {
            @Override
            public void onSuccess(Object tag, RpcResult<OrderListResponse> data) {
                got.add(data);
            }

            @Override
            public void onFailure(Object tag, Throwable error) {
                throw new AssertionError(error);
            }
        }).loadOrderList(page, 4);
        idleMainUntil(() -> !got.isEmpty());
        return got.get(0).getData().getOrder();
    }

    /**
     * Runs the main looper's due tasks until the condition holds or 10 s of real time pass, then
     * checks the condition once more so a timeout fails with "timed out". idle() does not move the
     * looper clock, so a caller waiting on delayed work moves it inside the condition, as
     * NavigatorTest does.
     */
    static void idleMainUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
