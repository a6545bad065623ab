/*
 * Drives SofaBottomBarView inside a Robolectric activity with hand-made touch events and clicks,
 * and records each listener call in calls as a short label, so a test can check the calls and
 * their order as one string. Every state setter takes a BottomBarStatePriority. In these tests,
 * state changes made while the driver is touching the slide button, or while a slide's request is
 * out, leave the button as it is; an API_CALLBACK change does update it. idle moves the main
 * looper's clock forward, so delayed posts run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.didichuxing.sofa.R;
import com.didichuxing.sofa.component.bottombar.BottomBarStatePriority;
import com.didichuxing.sofa.component.bottombar.view.SofaBottomBarView;
import com.didichuxing.sofa.component.bottombar.widget.SofaSlideButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The bottom bar's slide button and rest button, and the priorities that gate its states. */
@RunWith(RobolectricTestRunner.class)
public class BottomBarTest {
    private final List<String> calls = new ArrayList<>();
    private SofaBottomBarView bar;
    private SofaSlideButton button;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        bar = new SofaBottomBarView(activity);
        activity.setContentView(bar);
        // The slide button is taken from the bar so touches can be sent straight to it.
        button = SofaBottomBarView.getActionButton(bar);
        bar.setBottomBarListener(new BottomBarListener() {
            @Override
            public void onShowOffline(SofaBottomBarView b) {
                calls.add("offline slid");
            }

            @Override
            public void onShowOnline(SofaBottomBarView b) {
                calls.add("rest");
            }

            @Override
            public void onShowNewOrder(SofaBottomBarView b) {
                calls.add("arrive slid");
            }

            @Override
            public void onShowOnTheWay(SofaBottomBarView b) {
                calls.add("depart slid");
            }

            @Override
            public void onShowWaiting(SofaBottomBarView b) {
                calls.add("locked");
            }
        });
        // Runs whatever the view posted while being set up.
        idle(0);
    }

    @Test
    public void slidingOnlineShowsTheLoadingAndTheRestButtonGoesOffline() {
        bar.setStateOffline(BottomBarStatePriority.NORMAL);
        assertEquals("Slide to go online", button.getText().toString());

        // A slide across the full width calls onShowOffline; after it the loading view shows and
        // the button is gone.
        slide(1f);
        idle(1000);
        assertEquals("[offline slid]", calls.toString());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.sofa_bottom_bar_online_loading).getVisibility());
        assertEquals(View.GONE, button.getVisibility());

        // Only after the API_CALLBACK online state does a click on the rest button call
        // onShowOnline.
        bar.setStateOnline(BottomBarStatePriority.API_CALLBACK);
        bar.findViewById(R.id.sofa_bottom_bar_btn_rest).performClick();
        idle(1000);
        assertEquals("[offline slid, rest]", calls.toString());
    }

    @Test
    public void aStateChangeWaitsWhileTheDriverSlidesAndAShortSlideIsCancelled() {
        bar.setStateOnTheWay(BottomBarStatePriority.NORMAL);
        // Finger down: the waiting state set while it is down doesn't change the text, which stays
        // "Slide on arrival".
        touch(MotionEvent.ACTION_DOWN, 0);
        bar.setStateWaiting(BottomBarStatePriority.API_CALLBACK);
        assertEquals("Slide on arrival", button.getText().toString());

        // Released at a third of the width, the slide is cancelled and no listener is called.
        touch(MotionEvent.ACTION_MOVE, button.getWidth() / 3f);
        touch(MotionEvent.ACTION_UP, button.getWidth() / 3f);
        idle(1000);
        assertTrue(calls.isEmpty());
        bar.setStateWaiting(BottomBarStatePriority.API_CALLBACK);
        assertEquals("Slide to depart", button.getText().toString());

        slide(1f);
        assertEquals("[depart slid]", calls.toString());
        // the request is out (LOADING): a location update can't change the bar, its answer can
        bar.setStateOnTheWay(BottomBarStatePriority.LOCATION_CHANGED);
        assertEquals("Slide to depart", button.getText().toString());
        // the answer resets the button, which takes the next slide at once
        bar.setStateOnTheWay(BottomBarStatePriority.API_CALLBACK);
        slide(1f);
        assertEquals("[depart slid, arrive slid]", calls.toString());
        // Clicking the locked layout after lockWithTip calls onShowWaiting.
        bar.lockWithTip("Wait for the countdown");
        bar.findViewById(R.id.sofa_bottom_bar_layout_locked).performClick();
        assertEquals("[depart slid, arrive slid, locked]", calls.toString());
    }

    private void slide(float fraction) {
        // Down at the left edge, a move to the given fraction of the width, then up there; 1f is a
        // full slide.
        touch(MotionEvent.ACTION_DOWN, 0);
        touch(MotionEvent.ACTION_MOVE, button.getWidth() * fraction);
        touch(MotionEvent.ACTION_UP, button.getWidth() * fraction);
    }

    private void touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, y is the button's vertical middle and there is no
        // meta state; the event goes to the button directly, not through the window.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, button.getHeight() / 2f, 0));
    }

    private static void idle(long millis) {
        // idleFor moves the clock by millis and runs what falls due; the plain idle then runs what
        // those tasks posted for now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
