/*
 * Presenter that restores an in-progress trip from the entrance screen. A restore starts only
 * while the restoring flag is clear, and each attempt runs a RestoreStepTask on the UI thread.
 * Failed fetches call restoreTrip again until the shared attempt counter passes 5. Lifecycle
 * callbacks stop or release the trip manager, reset the counter and dismiss the blocking progress
 * dialog. Intent flags read in onResume can open that dialog and notify the restore listener.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.didichuxing.provider.event.TripStateChangeEvent;
import com.didichuxing.sofa.R;
import com.didichuxing.sofa.store.trip.model.Trip;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 恢复订单：查询订单信息，失败时重试，超过 5 次后放弃。
 */
public class TripRestorePresenter extends BasePresenter<EntranceFragment> implements EntranceFragment.TripStateListener {

    private static TaggedLogger LOG = LoggerFactory2.getLogger(TripRestorePresenter.class.getSimpleName());


    /**
     * Static, so every presenter instance shares one count. Only onPause and getUiController reset
     * it; giving up does not.
     */
    private static final AtomicInteger restoreAttempts = new AtomicInteger(0);
    /**
     * Per-instance guard, so a second restore request is ignored until resetRestoring clears it.
     */
    private boolean restoring = false;
    /**
     * Static and never set back to false here. Once any restore finishes or gives up,
     * isRestoreFinished stays true.
     */
    static boolean restoreFinished = false;

    ProgressDialog restoreDialog;
    private Activity activity;
    TripManager tripManager;
    Context appContext;

    RestoreListener restoreListener;

    @Override
    public void onStart() {
        super.onStart();
    }

    public TripRestorePresenter(Activity activity) {
        super(activity.getApplicationContext());
        this.appContext = activity.getApplicationContext();
        this.activity = activity;
        tripManager = TripManager.getInstance();
    }


    public void getMapFragment() {

        LOG.debug("restoreTripWithCheckFlag mTripRestoring: " + restoring);
        // While a restore is under way, further calls return at once.
        if (restoring) {
            return;
        }
        restoring = true;
        restoreTrip();
    }


    public void getTopView() {

        tripManager.stop();
    }

    @Override
    public void onDestroy() {
        getBottomView();
    }

    public void getBottomView() {

        getTopView();
        tripManager.release();
    }

    public void getUiController() {

        getTopView();
        resetAttempts();
        stopTripTracking();
    }


    @Override
    public void onResume() {
        super.onResume();
        LOG.debug("onResume trip state: " + Trip.getInstance().getState());

        // The intent flags are acted on only when no dialog is showing and the current trip has
        // ended. Otherwise both are cleared, so they cannot fire on a later resume.
        if (!isRestoreDialogShowing() && Trip.getInstance().getState().isEnded()) {
            Intent intent = getHostActivity().getIntent();
            boolean restoreImmediately = intent.getBooleanExtra("intent_restore_immediately", false);
            LOG.debug("onResume restoreImmediately: " + restoreImmediately);
            if (restoreImmediately) {
                // The flag is cleared right after it is read, so it acts on one resume only.
                intent.putExtra("intent_restore_immediately", false);
                dismissRestoreDialog();
                restoreDialog = showRestoreDialog();
            }
            boolean resetToRestore = intent.getBooleanExtra("intent_reset_to_restore", false);
            LOG.debug("onResume resetToRestore: " + resetToRestore);
            if (resetToRestore) {
                intent.putExtra("intent_reset_to_restore", false);
            }


            if ((restoreImmediately || resetToRestore) && restoreListener != null) {
                restoreListener.onRestoreProceed();
            }
        } else {
            getHostActivity().getIntent().putExtra("intent_restore_immediately", false);
            getHostActivity().getIntent().putExtra("intent_reset_to_restore", false);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        LOG.debug("onPause event: " + "");
        // Pausing resets the counter, so a restore started after the next resume gets another 5
        // attempts.
        resetAttempts();
        dismissRestoreDialog();
    }


    @Override
    public void onTripStateChange(TripStateChangeEvent event) {
        LOG.debug("onTripChangeEvent event: " + event);

        dismissRestoreDialog();

    }

    @Override
    public void onRestoreRequested() {

    }

    final ProgressDialog showRestoreDialog() {
        // The dialog has no title, is indeterminate and cannot be cancelled, so the user cannot
        // dismiss it. It stays until dismissRestoreDialog runs.
        return ProgressDialog.show(getHostActivity(), null, appContext.getString(R.string.sofa_restoring_trip), true, false);
    }

    private void dismissRestoreDialog() {
        if (restoreDialog != null && restoreDialog.isShowing()) {
            restoreDialog.dismiss();
            // The field is cleared only when the dialog was showing; a dialog that was already
            // hidden keeps its reference.
            restoreDialog = null;
        }
    }

    final boolean isRestoreDialogShowing() {
        boolean showing = restoreDialog != null && restoreDialog.isShowing();
        LOG.debug("isRestoreDialogShowing: " + showing);

        return showing;
    }

    private Activity getHostActivity() {
        return activity;
    }

    final void restoreTrip() {
        // The counter goes up before the test. Calls 1 to 5 run a step, the 6th gives up, and
        // every later call also gives up until the counter is reset.
        if (restoreAttempts.incrementAndGet() > 5) {
            LOG.warn("Failed to restore trip");
            resetRestoring();
            if (restoreListener != null) {
                restoreListener.onRestoreGaveUp();
            }
            restoreFinished = true;
        } else {
            LOG.debug("Try to restore trip: " + restoreAttempts.get());
            runOnUiThread(new RestoreStepTask(this));
        }
    }

    void runOnUiThread(Runnable runnable) {
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }


    final void resetRestoring() {
        this.restoring = false;
    }

    private void stopTripTracking() {
        tripManager.reset();
    }

    private void resetAttempts() {
        restoreAttempts.set(0);
    }


    public void setRestoreListener(RestoreListener restoreListener) {
        this.restoreListener = restoreListener;
    }

    public boolean isRestoreFinished() {
        return restoreFinished;
    }

    public interface RestoreListener {
        void onRestoreProceed();

        void onRestoreDialogRequested();

        void onRestoreGaveUp();

    }
}
