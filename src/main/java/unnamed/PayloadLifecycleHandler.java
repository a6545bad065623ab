/*
 * Handles MainActivity creation, resume and new intents. On creation it initializes the app,
 * processes a push payload carried by the launch intent and, while a trip is running, places the
 * operation banner fragment in its container. On resume it reports that the app came to the
 * foreground and, again only during a running trip, checks for updates. New intents go through the
 * same payload handling as creation.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.didichuxing.sofa.R;
import com.didichuxing.provider.trip.event.TripState;
import com.didichuxing.sofa.business.home.MainActivity;
import com.didichuxing.sofa.message.model.MessageBodyEntity;
import com.didichuxing.sofa.store.trip.model.Trip;
import com.google.gson.Gson;

public class PayloadLifecycleHandler implements NewIntentHandler, ActivityLifecycleHandler {
    private static final TaggedLogger LOG = LoggerFactory2.getLogger(PayloadLifecycleHandler.class.getSimpleName());

    @Override
    public Class getTargetActivity(){
        return MainActivity.class;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LOG.debug("onActivityCreated"+activity.getClass());
        // The cast holds because the dispatcher forwards only MainActivity events to this handler.
        FragmentNavigator fragmentNavigator = ((MainActivity)activity).getPresenter();
        // App initialization runs before the payload is handled.
        AppInitializer.getInstance().init(activity.getApplication());
        Intent intent = activity.getIntent();
        handlePayload(intent, activity);
        //添加运营Banner
        TripState tripState = Trip.getInstance().getState();
        //只有订单运行中，才显示运营Banner
        if (tripState.isRunning()) {
            OperationBannerFragment fragment = new OperationBannerFragment();

            // Options for FragmentNavigator: two flags set to false and the id of the container
            // view in MainActivity's layout.
            Intent data = new Intent();
            data.putExtra("fragment_add_key", false);
            data.putExtra("fragment_add_history_key", false);
            data.putExtra("fragment_contain_id_key", R.id.provider_activity_main_operation_fragment_container);
            fragmentNavigator.setOptions(fragment, data);
            fragmentNavigator.show(fragment);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        //此处只有在MainActivity中才生效
        if(activity.getClass() == MainActivity.class) {
            AppResumeHandler.getInstance().onForeground((Context)ContextProvider.get(Application.class));
            AppResumeReporter.getInstance().onForeground(ContextProvider.get(Application.class));
            TripState tripState = Trip.getInstance().getState();
            //只有订单运行中，才检查更新
            if(tripState.isRunning()) {
                UpdateChecker.checkUpdate(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    private void handlePayload(Intent intent, Context context) {

        // Nothing happens unless the intent has a non-empty payload extra. That extra is parsed as
        // JSON into MessageBodyEntity, and malformed JSON makes Gson throw, which is not caught
        // here.
        if (intent != null && intent.getExtras() != null && !TextUtils.isEmpty(intent.getExtras().getString("payload"))) {
            Gson g = new Gson();
            MessageBodyEntity msgBodyModel = g.fromJson(intent.getExtras().getString("payload"),
                    MessageBodyEntity.class);
            if (msgBodyModel != null) {
                // A non-empty extra URL opens HybridFragment with that URL as the intent data. The
                // open is reported by msgId whether or not a URL was present.
                if (msgBodyModel.getExtraEntity() != null && !TextUtils.isEmpty(msgBodyModel.getExtraEntity().getUrl())) {
                    context.startActivity(new Intent(context, HybridFragment.class)
                            .setData(Uri.parse(msgBodyModel.getExtraEntity().getUrl())));
                }
                MessageUtil.reportOpened(msgBodyModel.getMsgId());
            }
        }


    }

    @Override
    public void onNewIntent(Intent intent, Activity activity) {
        // Uses the same payload path as creation, so a payload delivered while MainActivity is
        // already running is also opened and reported.
        handlePayload(intent, activity);
        LOG.debug("onNewIntent");
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
