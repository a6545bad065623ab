package unnamed;

import android.app.Activity;

import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens a test opens, closed at its end as the app closes them, so that the next test starts as a new
 * process would: no screen of it left on EventBus or on the navigation reporter.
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

    /** Closes the screens opened since the last call, newest first. */
    static void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).close();
        }
        opened.clear();
    }
}
