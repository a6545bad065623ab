package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.OrderHistoryTest.idleMainUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.didichuxing.sofa.R;
import com.didichuxing.sofa.app.ProviderApplication;
import com.didichuxing.sofa.app.WrapperActivity;
import com.didichuxing.sofa.business.sliderbar.order.view.OrderSofaListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.BackendState;

/** J12, J13, J14: the order history opens a trip's detail; the special-order broadcast opens one too. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {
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
    public void tearDown() {
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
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
        Intent detail = shadowOf(list).getNextStartedActivity();
        Activity page = open(detail);
        assertEquals("Airport T2", text(page, R.id.provider_orderinfro_ll_content_tv_start));
        assertEquals("35.00", text(page, R.id.provider_orderinfro_rl_order_money_ll_top_ll_first_way_tv_money));
        assertEquals(" 6 ", text(page, R.id.provider_orderinfro_rl_order_money_ll_bellow_ll_thrid_way_tv_num));
    }

    @Test
    public void theSpecialOrderBroadcastOpensItsTripsDetail() {
        // what MainActivity.onCreate registers
        SpecialOrderBroadcaster broadcaster = new SpecialOrderBroadcaster();
        broadcaster.registerReceiver2();
        broadcaster.sendSpecialOrderBroadcast("T1005");
        idleMainUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started.getSerializableExtra("order_trip"));
        Activity page = open(started);
        // T1005 was cancelled by the driver: no bill, the cancel message
        assertEquals("Cancelled trip",
                ((TextView) page.findViewById(R.id.provider_activity_wrapper_title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.provider_orderinfro_ll_order_bill).getVisibility());
        assertEquals(View.VISIBLE,
                page.findViewById(R.id.provider_orderinfro_rl_order_money_ll_bellow_ll_four_way).getVisibility());
    }

    /** A fragment's intent as the app starts it: ProviderApplication hands it to WrapperActivity. */
    private Activity open(Intent intent) {
        Intent wrapped = ProviderApplication.getAlternativeIntent(app, intent);
        assertEquals(WrapperActivity.class.getName(), wrapped.getComponent().getClassName());
        return Robolectric.buildActivity(WrapperActivity.class, wrapped).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
