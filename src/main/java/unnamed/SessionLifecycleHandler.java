/*
 * Requests driver state for MainActivity. On creation it stores the activity and builds the two
 * RPC services. Each resume at least one second after the last refresh calls fetchDriverInfo,
 * whose DriverInfoCallback leads on to loadDriverInfo and the examination request. Destruction
 * cancels both services. The single instance from the dispatcher's static list is reused for every
 * MainActivity, and the activity field holds the latest one created.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.didichuxing.sofa.business.home.MainActivity;

public class SessionLifecycleHandler implements ActivityLifecycleHandler {

    static TaggedLogger LOG = LoggerFactory2.getLogger(SessionLifecycleHandler.class.getSimpleName());
    private DriverApi locationApi;
    private ExaminationApi driverApi;
    /**
     * Starts at 0, so the first resume always refreshes.
     */
    private long lastResumeTime = 0;
    MainActivity activity;

    void loadDriverInfo(Context context) {
        driverApi.fetchLastExamination(new ExaminationInfoCallback(this,context));
    }

    private void refreshLocation(Context context) {
        locationApi.fetchDriverInfo(new DriverInfoCallback(this,context,context));
    }


    @Override
    public Class getTargetActivity(){
        return MainActivity.class;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.activity = (MainActivity) activity;
        driverApi = (ExaminationApi) SofaTrainApiFactory.create(ExaminationApi.class)
                .createService(this);
        locationApi = (DriverApi) SofaApiFactoryAlt.create(DriverApi.class)
                .createService(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // For example, with resumes at 5000 ms and 5800 ms, the second is skipped and
        // lastResumeTime stays 5000. A resume at 6100 then refreshes, because the gap is measured
        // from the last refresh, not the last resume.
        long curTime = System.currentTimeMillis();
        LOG.debug("onResume curTime: %d preTime: %d interval: %d",
                curTime, lastResumeTime, curTime - lastResumeTime);
        // 两次回到前台间隔超过1秒才重新请求
        if (curTime - lastResumeTime > 1000) {
            lastResumeTime = curTime;
            if(activity!=null&&activity.getApplicationContext()!=null){
                refreshLocation((Context) ContextProvider.get(Application.class));
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cancel runs only when both services exist, which is after onActivityCreated.
        if (null != driverApi && null != locationApi) {
            driverApi.cancel();
            locationApi.cancel();
        }
    }
}
