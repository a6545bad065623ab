/*
 * Background loop that plays queued targets on an executor, sleeping frameInterval ms between
 * frames. Each frame pulls the next due target from the AutoAnimState provider, pairs it with the
 * previous state, interpolates position, heading and scale by the time elapsed between their
 * endTimes, and hands the result to the executor with a listener. target and previous are guarded
 * by targetLock, which is also the monitor the loop blocks on until wakeUp. waitLock and waiting
 * form a handshake through which the listeners report that the last action ended. The thread
 * starts in the constructor and runs until stopAnimation.
 */
package unnamed;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.tencent.tencentmap.mapsdk.maps.model.AnimationListener;
import com.tencent.tencentmap.mapsdk.maps.navigation.LatLngEvaluator;
import com.tencent.tencentmap.mapsdk.maps.navigation.NavAutoActionExecutor;
import com.tencent.tencentmap.mapsdk.maps.navigation.NavAutoAnimParam;
import com.tencent.tencentmap.navisdk.adapt.NavUtils;

public class AnimationThread extends Thread {
    // 是否运行
    private boolean running;
    // 是否暂停动画
    private boolean suspended;
    // 状态提供者，得到动画的状态
    private AutoAnimState provider;
    // 动画执行者，得到own state, 指挥动画执行
    private NavAutoActionExecutor executor;
    // 动画目标
    NavAutoAnimParam target;
    /**
     * State the current leg starts from; fractions are measured from its endTime.
     */
    private NavAutoAnimParam previous;

    // 动画回调
    AutoAnimListener callback;
    /**
     * Guards target, previous and suspended, and is the monitor that waitForTarget waits on and
     * wakeUp notifies.
     */
    Object targetLock = new byte[0];
    // 控制变量插入器
    private Interpolator interpolator = new LinearInterpolator();
    /**
     * With waiting, paces dispatch: each frame sets waiting before working, and a listener or an
     * idle path clears it.
     */
    Object waitLock = new byte[0];
    // 线程是否在等待
    boolean waiting = false;
    private int frameInterval = 16;

    public AnimationThread(NavAutoActionExecutor creator, AutoAnimState provider, AutoAnimListener callback) {
        executor = creator;
        this.provider = provider;
        this.callback = callback;
        startAnimation();
    }

    public void reset() {
        synchronized (targetLock) {
            target = null;
            previous = null;
            suspended = false;
        }
    }

    /**
     * 开始自动动画
     */
    public void startAnimation() {
        running = true;
        this.start();
    }

    /**
     * 停止自动动画
     */
    public void stopAnimation() {
        // The interrupt breaks a blocking wait; the loop then exits at its next check of running.
        running = false;
        this.interrupt();
    }

    public void wakeUp() {
        synchronized (targetLock) {
            targetLock.notifyAll();
        }
    }

    @Override
    public void run() {
        while (running) {
            NavUtils.logDebug("thread run 1");
            // If the last action has not reported its end, wait up to one second for a listener's
            // notify, then clear the flag and restart the frame. An executor that calls its
            // listener synchronously clears the flag before the next frame, so no wait happens.
            synchronized (waitLock) {
                if (waiting) {
                    try {
                        waitLock.wait(1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    waiting = false;
                    continue;
                } else {
                    waiting = true;
                }
            }
            synchronized (targetLock) {
                // 直接跳到最后一个目标，不做插值
                if (provider != null && provider.isAutoZoom() && !suspended) {
                    if (provider.isAutoRotate()) {
                        NavAutoAnimParam param = provider.getSecondAnimParam();
                        if (param != null && param.center != null) {
                            this.target = param;
                        }
                    }

                    if (target != null && target.center != null) {
                        target.endTime = System.currentTimeMillis();
                        previous = target;
                        executor.executeAction(previous, createFinalListener(previous));
                        // This continue skips the frame sleep.
                        continue;
                    }
                }

                long now = System.currentTimeMillis();

                fillQueue(now);

                if (previous == null && target != null) {
                    previous = executor.getContextParam();
                }

                // For example, previous ending at now + 200 and target at now + 100: the target is
                // older than a leg still running and is dropped.
                if (previous != null && previous.endTime > now && target != null && previous.endTime > target.endTime) {
                    //非法参数，previous较新，丢弃target
                    target = null;
                }

                NavUtils.logDebug("thread run 5");
                if (target != null && previous != null && !target.equals(previous) && !suspended) {
                    if (previous.endTime <= now && previous.endTime <= target.endTime) {
                        float fraction;
                        // A due target or a zero-length leg jumps straight to the end, which also
                        // avoids dividing by zero.
                        if (target.endTime <= now || target.endTime == previous.endTime) {
                            fraction = 1.1F;
                        } else {
                            // Previous ending at 1000, target at 1400 and now 1100 give a fraction
                            // of 0.25.
                            fraction = (float) (now - previous.endTime) / (float) (target.endTime - previous.endTime);
                        }

                        // The final step stamps the target with now and makes it previous; its
                        // listener clears target so the next frame fetches another.
                        if (fraction >= 1.0F) {
                            target.endTime = now;
                            previous = target;
                            executor.executeAction(previous, createFinalListener(previous));
                        } else {
                            NavAutoAnimParam ev = interpolate(fraction);
                            if (ev != null) {
                                executor.executeAction(ev, createIntermediateListener(ev));
                            } else {
                                waitForTarget();
                            }
                        }
                    } else {
                        //等待至previous完成时再执行target的动画
                        synchronized (waitLock) {
                            waiting = false;
                        }
                    }
                } else {
                    // Nothing to animate: block until wakeUp or an interrupt; wait releases
                    // targetLock so wakeUp can take it.
                    waitForTarget();
                }
            }
            NavUtils.logDebug("thread run end");
            try {
                sleep(frameInterval);
            } catch (InterruptedException e) {
                //nothing to do
            }
        }
    }

    /**
     * Builds an intermediate state between previous and target, or returns null when either lacks
     * a position.
     */
    private NavAutoAnimParam interpolate(float fraction) {
        if (previous != null && target != null && previous.center != null && target.center != null) {
            NavAutoAnimParam result = new NavAutoAnimParam();

            //插值获得最新的中心点位置
            NavUtils.logDebug("thread getAnimationFractionParam mSource:index=" + previous.index + "mTarget:index=" + target.index);
            //前后两个点重合时使用目标点的索引
            if (previous.index >= 0 && target.index >= 0) {
                // Index is only set when both are non-negative: the target's when the points
                // coincide, else the previous one's.
                if (previous.center.latitude == target.center.latitude && previous.center.longitude == target.center.longitude) {
                    result.index = target.index;
                } else {
                    result.index = previous.index;
                }
            }

            //计算旋转动画时长：每度4ms，不超过两点间的时长
            final long timeCost = Math.min((long) (4.0 * Math.abs(AngleUtils.normalizeAngle(target.rotateAngle - previous.rotateAngle))), (target.endTime - previous.endTime));
            //插值计算类似于线段上的比例插值
            float rotateFraction = (float) (System.currentTimeMillis() - previous.endTime) / (float) timeCost;

            // Heading turns at 4 ms per degree, capped at the leg length, so it can finish before
            // the move: 45 degrees over a 1000 ms leg completes 180 ms in.
            if (rotateFraction >= 1.0F) {
                result.rotateAngle = target.rotateAngle;
            } else {
                float interpolatedRationAngle = interpolator.getInterpolation(rotateFraction);
                float rotate1 = previous.rotateAngle;
                float rotate2 = (float) AngleUtils.normalizeAngle(target.rotateAngle - previous.rotateAngle) * interpolatedRationAngle;
                result.rotateAngle = rotate1 + rotate2;
            }

            // Scale changes only when both scales are non-zero, over at most 720 ms.
            if (target.scale != 0.0F && previous.scale != 0.0F) {
                long timeCost2 = Math.min(720L, target.endTime - previous.endTime);
                //缩放动画时长最长720ms
                float zoomFraction = (float) (System.currentTimeMillis() - previous.endTime) / (float) timeCost2;

                if (zoomFraction >= 1.0F) {
                    result.scale = target.scale;
                } else {
                    float interpolatedRationAngle = interpolator.getInterpolation(zoomFraction);
                    // Interpolating in log2 space: from 1 to 4, halfway gives 2.
                    double preLogZoom = Math.log10(previous.scale) / Math.log10(2.0);
                    double nextLogZoom = Math.log10(target.scale) / Math.log10(2.0);
                    double mux = preLogZoom * (1.0F - interpolatedRationAngle) + nextLogZoom * interpolatedRationAngle;
                    float targetZoom = (float) Math.pow(2.0, mux);
                    result.scale = targetZoom;
                }
            }

            float moveFraction = interpolator.getInterpolation(fraction);
            // The linear interpolator leaves the move fraction unchanged.
            result.center = new LatLngEvaluator().evaluate(moveFraction, previous.center, target.center);

            return result;
        }

        return null;
    }

    /**
     * Callers must hold targetLock, since wait needs its monitor; afterwards the handshake is
     * released so the next frame does not stall.
     */
    private void waitForTarget() {
        try {
            targetLock.wait();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        synchronized (waitLock) {
            waiting = false;
            waitLock.notify();
        }
    }


    private AnimationListener createIntermediateListener(NavAutoAnimParam target) {
        return new StepAnimationListener(this, target);
    }

    private AnimationListener createFinalListener(NavAutoAnimParam animatorTarget) {
        return new TargetAnimationListener(this, animatorTarget);

    }


    /**
     * Keeps fetching while the provider yields something and the target is missing or already due,
     * so overdue targets are skipped.
     */
    private void fillQueue(long now) {
        // 跳过已过期的目标，直到得到尚未到达的目标
        while (fetchNextTarget(now) && (target == null || target.endTime <= now)) {
        }
    }


    /**
     * Fetches only when the target is missing, has a negative index or is overdue, and only while
     * the queue has segments; true tells fillQueue it may fetch again.
     */
    private boolean fetchNextTarget(long now) {
        boolean result = false;
        if (target == null || target.index < 0 || target.endTime < now) {
            if (provider != null && provider.isAutoRotate()) {
                NavAutoAnimParam param = provider.getFirstAnimParam();

                if (param != null && !param.equals(target)) {
                    if (param.index >= 0 && target != null) {
                        // A new target already in the past is dropped, and fillQueue fetches the
                        // next.
                        if (param.endTime < now) {
                            return true;
                        }

                        if (target.index < 0) {
                            target = param;
                            previous = executor.getContextParam();
                        } else if (param.index == target.index) {

                            // The old target starts the new leg with endTime raised to at least
                            // now - frameInterval: ended at 500, now 1000, new target at 1200
                            // gives a start of 984 and a first fraction of 16/216, not 500/700.
                            if (previous == null || (target != null && target.endTime < now)) {
                                previous = target;
                                long prevEndTime;
                                prevEndTime = now - frameInterval;
                                previous.endTime = Math.max(previous.endTime, prevEndTime);
                            }
                            target = param;

                        } else if (target.index == (param.index + 1)) {
                            previous = target;
                            long prevEndTime = now - frameInterval;
                            previous.endTime = Math.max(previous.endTime, prevEndTime);
                            target = param;
                        } else {
                            previous = target;
                            long prevEndTime = now - frameInterval;
                            previous.endTime = Math.max(previous.endTime, prevEndTime);
                            target = param;
                        }

                        result = true;
                    } else {
                        // The leg starts from the executor's state when the new target's index is
                        // negative or there is no previous.
                        target = param;
                        if (target.index < 0 || previous == null) {
                            previous = executor.getContextParam();
                        }
                        result = true;
                    }
                } else {
                    // An unchanged target still counts as progress; a null param ends fetching.
                    result = param != null;
                }
            }
        }
        return result;
    }
}
