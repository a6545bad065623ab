/*
 * Puts a trip info container in a bare activity and runs it through one drawer cycle and then a
 * swap of its trip info view. The drawer's enclosing box starts hidden. Opening the drawer and
 * clicking its first child shows the box and the content holder, which holds the view given to
 * setDrawerContentView. Closing with hiding requested fires the listener's close call after its
 * open call and hides the box again. Setting the same trip info view twice must leave it in the
 * flipper once, as the shown child.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.didichuxing.provider.view.DrawerView;
import com.didichuxing.sofa.R;
import com.didichuxing.sofa.business.trade.view.SofaTripInfoContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The trip info container's drawer (the passenger check list) and its trip info view. */
@RunWith(RobolectricTestRunner.class)
public class TripInfoContainerTest {

    @Test
    public void theDrawerOpensOnItsHandleAndAClosePendingHideHidesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SofaTripInfoContainer container = new SofaTripInfoContainer(activity);
        // Attaching the container to the activity lets findViewById and the click below reach its
        // views.
        activity.setContentView(container);
        final List<String> calls = new ArrayList<>();
        container.setDrawerStateListener(new SofaTripInfoContainer.DrawerStateListener() {
            @Override
            public void onDrawerOpened() {
                calls.add("opened");
            }

            @Override
            public void onDrawerClosed() {
                calls.add("closed");
            }
        });
        TextView passengers = new TextView(activity);
        container.setDrawerContentView(passengers);
        DrawerView drawer = (DrawerView) container.findViewById(R.id.drawer);
        // The visibility checks are made on the drawer's parent box, not on the drawer itself.
        View drawerBox = (View) drawer.getParent();
        assertEquals(View.GONE, drawerBox.getVisibility());

        container.openDrawer();
        // The drawer's first child is the handle that the click goes to.
        drawer.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, drawerBox.getVisibility());
        assertEquals(View.VISIBLE, container.findViewById(R.id.content).getVisibility());
        assertSame(passengers, ((ViewGroup) container.findViewById(R.id.content)).getChildAt(0));

        container.closeDrawerAndMaybeHide(true);
        // Exactly one open and then one close reached the listener, in that order.
        assertEquals("[opened, closed]", calls.toString());
        assertEquals(View.GONE, drawerBox.getVisibility());

        TextView onTheWay = new TextView(activity);
        container.setTripInfoView(onTheWay);
        // A second call with the same view must not add a duplicate child to the flipper.
        container.setTripInfoView(onTheWay);
        ViewFlipper flipper = SofaTripInfoContainer.getTripInfoFlipper(container);
        assertEquals(1, flipper.getChildCount());
        assertSame(onTheWay, flipper.getCurrentView());
    }
}
