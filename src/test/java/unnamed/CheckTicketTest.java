/*
 * Checks the ticket-checking screen: a CheckTicketPresenter joined to a CheckTicketView, with
 * three passengers of one station. Each list of unticked orders that the presenter reports is
 * appended to late. Ticks are kept in the CheckTicketStore singleton, which setUp clears so ticks
 * from an earlier test don't carry over. A second show() for the same station reads those ticks
 * back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.didichuxing.sofa.R;
import com.didichuxing.sofa.store.trip.model.Station;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The passengers of the waiting station, ticked ones kept, unticked ones reported late. */
@RunWith(RobolectricTestRunner.class)
public class CheckTicketTest {
    /**
     * Each report is appended, so last() gives the latest.
     */
    private final List<List<OrderSegment>> late = new ArrayList<>();
    private final Station gate = new Station(11, "North Gate", 39.999, 116.326, 0, false);
    private final Station park = new Station(12, "Tech Park", 40.041, 116.300, 0, false);
    /**
     * All three ride from gate to park and differ in id and order id, O301 to O303.
     */
    private final List<OrderSegment> passengers = Arrays.asList(
            new OrderSegment("P1", "Li Na", gate, park, null, "13900000001", 1, "O301", 1),
            new OrderSegment("P2", "Zhang Wei", gate, park, null, "13900000002", 2, "O302", 1),
            new OrderSegment("P3", "Chen Jie", gate, park, null, "13900000003", 1, "O303", 1));
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContextProvider.set(activity.getApplication());
        CheckTicketStore.getInstance().clearCheckedPassengers();
    }

    @Test
    public void twoTickedOfThreeLeaveTheThirdLateAndTheTicksOutliveTheList() {
        CheckTicketView view = show();
        // The adapter holds one more item than there are passengers.
        assertEquals(4, list(view).getAdapter().getItemCount());
        // Setting the passengers reports all three as unticked before any tick.
        assertEquals(3, last().size());

        row(view, 0).performClick();
        row(view, 1).performClick();
        // Ticking rows 0 and 1 leaves only the third passenger, O303, unticked.
        assertEquals(1, last().size());
        assertEquals("O303", last().get(0).getOrderId());
        // The row shows only the last four digits of the phone number.
        assertEquals("0001", ((TextView) row(view, 0)
                .findViewById(R.id.sofa_trip_check_ticket_passenger_item_phone_number)).getText().toString());

        // a new list of the same station (the app relaunched) keeps the two ticks
        late.clear();
        CheckTicketView again = show();
        assertEquals("[O303]", ids(last()));
        assertTrue(((Checkable) row(again, 1)
                .findViewById(R.id.sofa_trip_check_ticket_passenger_item_check_box)).isChecked());

        // Select all ticks every row, so the report is empty; clicking row 2 unticks the third
        // passenger again.
        again.findViewById(R.id.sofa_trip_check_ticket_select_all_check_box).performClick();
        assertEquals("[]", ids(last()));
        row(again, 2).performClick();
        assertEquals("[O303]", ids(last()));
    }

    /** The view and presenter joined as CheckTicketComponent joins them. */
    private CheckTicketView show() {
        // The view gets the presenter's passenger list and listeners before setPassengers, so the
        // first report and the rows come from the same list.
        CheckTicketView view = new CheckTicketView(activity, null);
        CheckTicketPresenter presenter = new CheckTicketPresenter(activity);
        presenter.setIView(view);
        view.setSelectAllButtonListener(presenter);
        view.setOnPassengerItemCheckStateChangedListener(presenter);
        view.setPassengers(presenter.getPassengers());
        presenter.addListener(orders -> late.add(orders));
        activity.setContentView(view);
        presenter.setPassengers(passengers);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private static RecyclerView list(CheckTicketView view) {
        return (RecyclerView) view.findViewById(R.id.sofa_trip_check_ticket_passenger_recycler_view);
    }

    private static View row(CheckTicketView view, int position) {
        // Measuring and laying the list out makes the RecyclerView bind its rows; without it
        // findViewHolderForAdapterPosition finds no holder.
        list(view).measure(0, 0);
        list(view).layout(0, 0, 480, 800);
        return list(view).findViewHolderForAdapterPosition(position).itemView;
    }

    private List<OrderSegment> last() {
        // Throws if nothing has been reported yet.
        return late.get(late.size() - 1);
    }

    private static String ids(List<OrderSegment> orders) {
        List<String> ids = new ArrayList<>();
        for (OrderSegment order : orders) {
            ids.add(order.getOrderId());
        }
        return ids.toString();
    }
}
