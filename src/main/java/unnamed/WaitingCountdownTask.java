package unnamed;

import android.os.CountDownTimer;

import java.util.Locale;

/**
 * Counts down the wait for passengers at a stop and shows the time left in the waiting bar of the
 * trip info view (status 3), every tick.
 */
public class WaitingCountdownTask extends CountDownTimer {
    private final RouteInfo route;

    public WaitingCountdownTask(long millisInFuture, long countDownInterval, RouteInfo route) {
        super(millisInFuture, countDownInterval);
        this.route = route;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        show(millisUntilFinished / 1000);
    }

    @Override
    public void onFinish() {
        show(0);
    }

    private void show(long seconds) {
        String left = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        NaviUiManager.getInstance().getTripInfoView().updateNavi(3, route.getName(), left, null, "");
    }
}
