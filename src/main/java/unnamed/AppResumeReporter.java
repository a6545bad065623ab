package unnamed;

import android.app.Application;

/**
 * Records in the analytics that the main screen came back to the foreground, tagged with the
 * driver's id.
 */
public class AppResumeReporter {

    private static final AppResumeReporter instance = new AppResumeReporter();

    public static AppResumeReporter getInstance() {
        return instance;
    }

    public void onForeground(Application application) {
        DriverRequestHelper.attachDriverId("sofa_d_x_app_resume");
    }
}
