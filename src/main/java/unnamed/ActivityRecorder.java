package unnamed;

import android.app.Activity;

/**
 * Remembers the page last started and the page last resumed, by name.
 */
public final class ActivityRecorder {
    static volatile String startedPage;
    static volatile String resumedPage;

    private ActivityRecorder() {
    }

    public static void onStarted(Activity activity) {
        startedPage = PageNameFormatter.format(activity.getClass().getName());
    }

    public static void onResumed(Activity activity) {
        resumedPage = PageNameFormatter.format(activity.getClass().getName());
    }
}
