package unnamed;

import android.app.Activity;

import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The screens a test opens, closed at its end as the app closes them, so that the next test starts as a new
 * process would: no screen of it left on EventBus, and no trip listener left on the navigation reporter, a
 * process singleton that TripUiController adds its listeners to and whose release() leaves them there.
 */
final class Screens {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private Screens() {
    }

    /** Opens the screen as the system does: created, started, resumed. */
    static <T extends Activity> T open(ActivityController<T> screen) {
        opened.add(screen);
        return screen.setup().get();
    }

    /** Closes the screens opened since the last call, newest first, and drops the trip listeners. */
    static void closeAll() throws Exception {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).close();
        }
        opened.clear();
        for (String listeners : new String[] {"stateListeners", "eventListeners"}) {
            Field field = NaviEventReporter.class.getDeclaredField(listeners);
            field.setAccessible(true);
            ((List<?>) field.get(NaviEventReporter.getInstance())).clear();
        }
    }
}
