/*
 * Static synchronized helpers that turn server service and frozen times into a countdown, stored
 * in NaviStore as the tracker. onWaitingStatusUpdate raises the recalculating flag while it runs.
 * It restarts the countdown only when the frozen time differs from the stored end time, and not
 * while rerouting.
 */
package unnamed;

/**
 * 倒计时服务
 */

public class WaitingOrderHelper {
    private static final String TAG = "NAVI_TRACE";

    public synchronized static void onWaitingStatusUpdate(long servicetime, long frozentime) {
        AppLog.error(TAG, "--司机端log：订单状态：等待乘客 WAITING 接口站信息 serviceTime=" + servicetime
                + "   frozenTime=" + frozentime);
        NaviStore.getInstance().setRecalculating(true);
        boolean isContinue = false;
        if (NaviStore.getInstance().getEndTime() != frozentime) {
            NaviStore.getInstance().setEndTime(frozentime);
            isContinue = true;
        }
        NaviStore.getInstance().setStartTime(servicetime);
        if (isContinue) {
            // Seconds, because startFrozenCountdown multiplies by 1000. Example: frozen 1000 and
            // service 940 give 60, so a 60000 ms timer with 1000 ms ticks.
            long interval = frozentime - servicetime;
            if (!NaviStore.getInstance().isRerouting()) {
                NaviEventReporter.getInstance().reportFrozenDuration((int) interval);
                startFrozenCountdown((int) interval);
            } else {
                AppLog.error(TAG, "--司机端log：订单状态：等待乘客 WAITING 接口站信息 等待超时时没有冻结状态-1");
            }
        }
        NaviStore.getInstance().setRecalculating(false);
    }

    public synchronized static void startFrozenCountdown(long Count) {
        if (NaviStore.getInstance().isRerouting()){
            AppLog.error(TAG, "--司机端log：订单状态：等待乘客 WAITING 接口站信息 等待超时时没有冻结状态-2");
        }else {
            // A zero or negative count marks the destination reached and cancels any running
            // tracker instead of starting a new one.
            if (Count <= 0) {
                NaviStore.getInstance().setReachedDestination(true);
                finishFrozenCountdown();
                return;
            }
            // The previous tracker is cancelled before it is replaced, so only the new countdown
            // keeps ticking.
            if (NaviStore.getInstance().getTracker() != null) {
                NaviStore.getInstance().getTracker().cancel();
            }
            NaviStore.getInstance().setTracker(new FrozenCountTimer(Count * 1000, 1000));
            if (NaviStore.getInstance().getTracker() != null) {
                NaviStore.getInstance().getTracker().start();
            } else {
                AppLog.error(TAG, "--司机端log：开启倒计时 getFrozenCount ==null");
            }
        }
    }


    public synchronized static void finishFrozenCountdown() {
        // The finish event is reported only when there was a tracker to cancel.
        if (NaviStore.getInstance().getTracker() != null) {
            NaviStore.getInstance().getTracker().cancel();
            NaviEventReporter.getInstance().reportEvent("frozen_navi_finish");
        }

    }
}
