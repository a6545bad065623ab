/*
 * Counts down a frozen period: construction marks the route ready, each tick reports the whole
 * seconds left, and finish marks the destination reached and clears the tracker.
 */
package unnamed;

public class FrozenCountTimer extends android.os.CountDownTimer {

    public FrozenCountTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        NaviStore.getInstance().setRouteReady(true);
    }

    @Override
    public void onFinish() {
        NaviEventReporter.getInstance()
            .reportEvent("frozen_count_time_finish");// 倒计时结束
        NaviStore.getInstance().setReachedDestination(true);
        NaviStore.getInstance().setTracker(null);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Truncates toward zero, so 4500 ms reports 4.
        int leftTime = (int) millisUntilFinished / 1000;// 剩余时间
        // 上报剩余时间
        NaviEventReporter.getInstance().reportFrozenCount(leftTime);
    }
}
