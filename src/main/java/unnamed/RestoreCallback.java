/*
 * Lets EntranceFragment react to the trip-restore presenter. A dialog request goes to the host
 * activity if it implements TripStateListener. Proceeding clears the static first-location flag so
 * the next valid location reruns onFirstLocationChanged, and giving up puts the bar offline with
 * API_CALLBACK priority.
 */
package unnamed;

import com.didichuxing.sofa.component.bottombar.BottomBarStatePriority;

class RestoreCallback implements TripRestorePresenter.RestoreListener {

    final EntranceFragment entranceFragment;

    RestoreCallback(EntranceFragment entranceFragment) {
        this.entranceFragment = entranceFragment;
    }

    @Override
    public void onRestoreDialogRequested() {
        if (entranceFragment.getActivity() instanceof EntranceFragment.TripStateListener) {
            ((EntranceFragment.TripStateListener) entranceFragment
                    .getActivity())
                    .onRestoreRequested();
        }
    }

    @Override
    public void onRestoreProceed() {
        entranceFragment.firstLocationChanged = false;
    }

    @Override
    public void onRestoreGaveUp() {
        EntranceFragment.logger.debug("onRestoreFailure");
        entranceFragment.tripUiController
                .setStateOfflineWithEnterAnimation(BottomBarStatePriority.API_CALLBACK);
    }
}
