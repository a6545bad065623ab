/*
 * Calls the app's API layer against a local BackendServer built on a fresh BackendState and checks
 * what comes back as RpcResult. setUp points ServerSetting.PROPERTY at the server; tearDown clears
 * it and stops the server. Robolectric runs main-looper work only when the looper is idled, and
 * the test asserts that callbacks run there. So each test collects what its callback receives into
 * a list, and awaitMain idles the looper until something arrives.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.net.UnsupportedSchemeException;
import com.didichuxing.sofa.business.sliderbar.order.pojo.DayOrderInfo;
import com.didichuxing.sofa.business.sliderbar.order.pojo.OrderInfoResponse;
import com.didichuxing.sofa.business.sliderbar.order.pojo.OrderListResponse;
import com.didichuxing.sofa.net.rpc.RpcResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import backend.BackendState;

/** The app's API calls reach the stand-in backend through the RPC layer and come back. */
@RunWith(RobolectricTestRunner.class)
public class BackendCallTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        ContextProvider.set(RuntimeEnvironment.getApplication());
        server = new BackendServer(new BackendState());
        System.setProperty(ServerSetting.PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    @Test
    public void orderListPageTwoReachesTheListenerOnTheMainThread() {
        final List<Object> got = new ArrayList<>();
        // On success got holds the main-thread flag and then the data; on failure it holds only
        // the error, which fails the first assertion.
        new OrderListPresenter(new OrderListCallback() {
            @Override
            public void onSuccess(Object tag, RpcResult<OrderListResponse> data) {
                got.add(Looper.myLooper() == Looper.getMainLooper());
                got.add(data);
            }

            @Override
            public void onFailure(Object tag, Throwable error) {
                got.add(error);
            }
        }).loadOrderList(2, 8);
        awaitMain(got);

        assertEquals(true, got.get(0));
        RpcResult<OrderListResponse> result = (RpcResult<OrderListResponse>) got.get(1);
        assertEquals(0, result.getErrorCode());
        List<String> ids = new ArrayList<>();
        // Flattens the trip ids of every day's orders in the order the server returns them.
        for (DayOrderInfo day : result.getData().getOrder()) {
            for (OrderInfoResponse order : day.getOrderInfoResponses()) {
                ids.add(order.getTripId());
            }
        }
        assertEquals(Arrays.asList("T1003", "T1002", "T1001"), ids);
    }

    @Test
    public void unknownTripIdComesBackWithTheServersErrnoAndMessage() {
        final List<Object> got = new ArrayList<>();
        // An unknown trip id still reaches onSuccess: the server's errno and message come back
        // inside the RpcResult.
        SofaApiFactoryAlt.create(TripApi.class).getOrderDetail("T9999",
                new SimpleCallback<RpcResult<OrderInfoResponse>>() {
                    @Override
                    public void onSuccess(Object id, RpcResult<OrderInfoResponse> result) {
                        got.add(result);
                    }
                });
        awaitMain(got);

        RpcResult<?> result = (RpcResult<?>) got.get(0);
        assertEquals(BackendState.ERR_NO_TRIP, result.getErrorCode());
        assertEquals("no trip T9999", result.getErrorMessage());
    }

    @Test(expected = UnsupportedSchemeException.class)
    public void unknownSchemeIsRefused() {
        // An ftp URL makes create throw UnsupportedSchemeException at once; tearDown still clears
        // the property.
        System.setProperty(ServerSetting.PROPERTY, "ftp://127.0.0.1:21");
        SofaApiFactoryAlt.create(TripApi.class);
    }

    /** Runs the main looper until a callback has put something into got. */
    private static void awaitMain(List<Object> got) {
        // Idles the main looper and yields, for up to ten seconds, until a callback has added to
        // got.
        long end = System.currentTimeMillis() + 10000;
        while (got.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("no callback", !got.isEmpty());
    }
}
