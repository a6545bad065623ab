/*
 * Shows and hides a dialog asking the user to turn GPS on, driven by EventBus events once register
 * has been called. A GPS-off event schedules the dialog on the UI thread, and any other GPS event
 * dismisses it by its fragment tag. The dialogShowing flag keeps a second dialog from stacking: it
 * is set after a successful show and cleared by GpsDialogDismissListener. The same subscriber also
 * handles audit-state events, either loading a redirect URL or showing the main layout.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;

import com.didichuxing.provider.event.AuditStateChangeEvent;
import com.didichuxing.provider.event.GpsSwitchChangeEvent;
import com.didichuxing.sofa.R;
import com.didichuxing.sofa.business.home.MainActivity;

import org.greenrobot.eventbus.Subscribe;

public class GpsDialogController {
    private static final String DIALOG_TAG = "dialog_gps";
    private static final TaggedLogger LOG = LoggerFactory2.getLogger(GpsDialogController.class.getSimpleName());
    private MainActivity activity;
    private FragmentManager fragmentManager;
    boolean dialogShowing = false; //GPS未开启提示对话框是否已经在显示

    public GpsDialogController(MainActivity activity) {
        this.activity = activity;
        this.fragmentManager = this.activity.getSupportFragmentManager();
    }

    /**
     * Pair this with unregister, because EventBus throws if the same object is registered twice.
     */
    public void register(){
        EventBus.getDefault().register(this);
    }

    public void unregister(){
        EventBus.getDefault().unregister(this);
    }


    /**
     * 显示获取位置错误的Dialog
     */
    final void showLocationErrorDialog() {
        try {
            LOG.debug("showGetLocationErrorDialog mGPSDialogShowing: " + dialogShowing);
            // If show throws, the exception is only logged and dialogShowing stays false, so the
            // next GPS-off event tries again.
            if (!dialogShowing) {
                AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(activity);
                builder.setTitle(getString(R.string.provider_alert_dialog_title_gps_error))
                        .setMessage(getString(R.string.provider_alert_dialog_message_gps_error))
                        .setIcon(R.drawable.provider_alert_dialog_ic_gps_error)
                        .setCancelable(false)
                        .setPositiveButton(R.string.provider_alert_dialog_button_text_setting, new GpsDialogClickListener(this))
                        .setOnDismissListener(new GpsDialogDismissListener(this));
                AlertDialogFragment dialogFragment = builder.create();
                dialogFragment.show(fragmentManager, DIALOG_TAG);
                dialogShowing = true;
            }
        } catch (Exception e) {
            LOG.debug("showGetLocationErrorDialog e: "+e);
        }
    }

    public String getString(int resId) {
        return activity.getString(resId);
    }

    public void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Subscribe
    public void onGpsSwitchChanged(GpsSwitchChangeEvent gpsSwitchEvent) {
        LOG.debug("onGpsSwitchChangeEvent event: " + gpsSwitchEvent);
        // A null event falls into the else branch and dismisses any open dialog, just as a GPS-on
        // event does. Showing the dialog is posted through runOnUiThread, because EventBus
        // delivers on the posting thread.
        if (gpsSwitchEvent != null && !gpsSwitchEvent.getGPSEnabled()) {
            activity.runOnUiThread(new GpsDialogRunnable(this));
        } else {
            AlertDialogFragment dialogFragment = (AlertDialogFragment) (fragmentManager.findFragmentByTag(DIALOG_TAG));
            LOG.debug("onGpsSwitchChangeEvent GPS enabled dialogFragment: " + dialogFragment);
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
        }
    }

    /**
     * 审核状态改变通知
     */
    @Subscribe
    public void onAuditStateChanged(AuditStateChangeEvent event) {
        // Error 3002 loads the event's redirect URL, 0 shows the main layout, and any other value
        // does nothing.
        if (event.getNewError() == 3002) {
            activity.loadUrl(event.getRedirectUrl());
        } else if (event.getNewError() == 0) {
            activity.showMainLayout();
        }
    }

}
