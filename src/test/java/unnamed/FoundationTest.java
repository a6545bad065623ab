/*
 * Checks two shared pieces without any server: a TaggedLogger from LoggerFactory2 writes to
 * Android's log, read back through ShadowLog, and the default EventBus hands a
 * GpsSwitchChangeEvent to a registered subscriber before post returns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import com.didichuxing.provider.event.GpsSwitchChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    @Test
    public void taggedLoggerWritesThroughTheServiceLoadedLoggerAtTheConfiguredLevel() {
        TaggedLogger logger = LoggerFactory2.getLogger("FoundationTest");
        // %d is formatted into n=5; the verbose call below is expected to be filtered out, so the
        // tag holds exactly one entry.
        logger.debug("n=%d", 5);
        logger.verbose("below the configured level");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FoundationTest");
        assertEquals(1, logs.size());
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("n=5", logs.get(0).msg);
    }

    @Test
    public void eventPostedOnTheBusReachesRegisteredSubscriber() {
        Application app = RuntimeEnvironment.getApplication();
        Subscriber subscriber = new Subscriber();
        EventBus.getDefault().register(subscriber);
        try {
            EventBus.getDefault().post(new GpsSwitchChangeEvent(this, app, true));
        } finally {
            // Unregistering in finally keeps the process-wide default bus free of this subscriber;
            // the event is read afterwards because post delivered it synchronously.
            EventBus.getDefault().unregister(subscriber);
        }
        assertTrue(subscriber.received.getGPSEnabled());
        assertSame(app, subscriber.received.getContext());
        assertSame(this, subscriber.received.getSource());
    }

    public static class Subscriber {
        GpsSwitchChangeEvent received;

        @Subscribe
        public void onGpsSwitchChanged(GpsSwitchChangeEvent event) {
            received = event;
        }
    }
}
