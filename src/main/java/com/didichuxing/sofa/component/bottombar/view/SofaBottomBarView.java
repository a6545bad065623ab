/*
 * A bottom bar with one slide button, an online loading and rest panel, and a lock overlay that
 * shows a tip. The tag stored on the slide button records which state it shows and decides what a
 * confirmed slide does: animate out for online, or notify BottomBarListener for arrive and depart.
 * Every state setter is gated by currentStatePriority, so an update runs only when its priority
 * ordinal is at least the current one. Touch raises the gate to SLIDE_ACTION, a confirmed slide to
 * LOADING, and enter or exit animations to ANIMATION_RUNNING. Setters lower it back to NORMAL,
 * mostly only while the bar is VISIBLE. Static accessors let outside code set the priority,
 * schedule the slide reset and start animations.
 */
package com.didichuxing.sofa.component.bottombar.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didichuxing.sofa.R;
import com.didichuxing.sofa.component.bottombar.BottomBarStatePriority;
import com.didichuxing.sofa.component.bottombar.widget.SofaSlideButton;

import unnamed.ActionButtonEnterListener;
import unnamed.ActionButtonFadeListener;
import unnamed.ActionButtonHideListener;
import unnamed.ActionButtonInitialAnimatorListener;
import unnamed.BottomBarListener;
import unnamed.BottomBarStateListener;
import unnamed.BottomBarStateListener2;
import unnamed.SlideInAnimationListener;
import unnamed.SlideResetTimer;
import unnamed.StartEnterAnimationListener;
import unnamed.StartExitAnimationListener;
import unnamed.LoggerFactory2;
import unnamed.TaggedLogger;

public class SofaBottomBarView extends RelativeLayout implements View.OnClickListener,
        BottomBarStateListener, BottomBarStateListener2, SofaSlideButton.OnSlideActionListener {
    private static TaggedLogger logger = LoggerFactory2.getLogger(SofaBottomBarView.class.getSimpleName());

    /**
     * These tags are stored on actionButton. onActionConfirmed switches on them, and
     * setStateWaiting and isArrive compare against them.
     */
    private static final String TAG_ONLINE = "online";
    private static final String TAG_ARRIVE = "arrive";
    private static final String TAG_ARRIVE_HIGHLIGHT = "arrive_highlight";
    private static final String TAG_DEPART = "depart";

    /**
     * Overrides the duration of both the enter and exit animation resources.
     */
    private static final long ANIMATION_DURATION_MS = 300L; ///< 动画执行时间 300ms

    // 当前状态优先级
    private BottomBarStatePriority currentStatePriority = BottomBarStatePriority.NORMAL;

    // 滑动操作按钮：上线、到达、出发
    private SofaSlideButton actionButton;

    // 上线加载、休息
    private View onlineLoadingAndRestLayout;
    private View onlineLoadingView;
    private Button restButton;

    // 锁定按钮
    private View lockedLayout;

    /**
     * Created in initViews with a 3000 ms delay. It is scheduled on actionButton by each setter
     * that shows the slide button and cancelled by setStateOnline.
     */
    private SlideResetTimer slideResetTimer;

    private BottomBarListener bottomBarListener;

    /**
     * Overwrites the gate directly with no comparison and returns the value passed in.
     */
    public static BottomBarStatePriority applyStatePriority(SofaBottomBarView view, BottomBarStatePriority priority) {
        view.currentStatePriority = priority;
        return priority;
    }

    public static void requestSlideReset(SofaBottomBarView view) {
        view.scheduleSlideReset();
    }

    public static void beginOnlineLoading(SofaBottomBarView view, Animation.AnimationListener listener) {
        view.startOnlineLoading(listener);
    }

    public static void beginActionButtonInitialAnimation(SofaBottomBarView view, Object object) {
        view.startActionButtonInitialAnimation(object);
    }

    public static SofaSlideButton getActionButton(SofaBottomBarView view) {
        return view.actionButton;
    }

    public static BottomBarListener getBottomBarListener(SofaBottomBarView view) {
        return view.bottomBarListener;
    }

    public static TaggedLogger getLogger() {
        return logger;
    }

    @Override
    public View getView() {
        return this;
    }


    public SofaBottomBarView(Context context) {
        super(context);
        initViews();
    }

    public SofaBottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SofaBottomBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }


    /**
     * Each constructor calls this, so all views and the timer exist after construction. This view
     * is the click listener for both the rest button and the lock overlay, so onClick tells them
     * apart by identity.
     */
    @Override
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.sofa_bottom_bar, this);
        actionButton = (SofaSlideButton) findViewById(R.id.sofa_bottom_bar_slide_button_action);
        onlineLoadingAndRestLayout = findViewById(R.id.sofa_bottom_bar_online_loading_and_rest_btn_layout);
        onlineLoadingView = findViewById(R.id.sofa_bottom_bar_online_loading);
        restButton = (Button) findViewById(R.id.sofa_bottom_bar_btn_rest);
        lockedLayout = findViewById(R.id.sofa_bottom_bar_layout_locked);

        actionButton.setOnSlideActionListener(this);
        restButton.setOnClickListener(this);
        lockedLayout.setOnClickListener(this);

        slideResetTimer = new SlideResetTimer();
        // 3 × SECOND_IN_MILLIS (1000) gives 3000 ms.
        slideResetTimer.setDelay(3 * DateUtils.SECOND_IN_MILLIS);
    }



    private void startEnterAnimation(final View view, final Animation.AnimationListener animationListener) {
        logger.debug("startEnterAnimation getVisibility(): " + this.getVisibility() +
                " view: " + view + " view.getVisibility(): " + view.getVisibility());
        // ANIMATION_RUNNING has the highest ordinal (5), so from here on only updates passing
        // ANIMATION_RUNNING itself pass canUpdateState, until something lowers the priority.
        currentStatePriority = BottomBarStatePriority.ANIMATION_RUNNING;

        // The bar itself is made visible first so the child's enter animation can be seen.
        this.setVisibility(View.VISIBLE);
        logger.debug("startEnterAnimation mActionButton.getVisibility(): " + view.getVisibility());
        Animation enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.sofa_bottom_bar_enter);
        enterAnimation.setDuration(ANIMATION_DURATION_MS);
        enterAnimation.setAnimationListener(new StartEnterAnimationListener(this, animationListener, view));
        view.startAnimation(enterAnimation);
    }

    private void playEnterAnimation() {
        startEnterAnimation(actionButton, new ActionButtonEnterListener(this));
    }

    private void startExitAnimation(final View view, final Animation.AnimationListener listener) {
        logger.debug("startExitAnimation view.getVisibility(): " + view.getVisibility());
        // A view that is not VISIBLE gets no exit animation. The priority then stays unchanged and
        // the listener is never invoked.
        if (view.getVisibility() == View.VISIBLE) {
            currentStatePriority = BottomBarStatePriority.ANIMATION_RUNNING;
            Animation exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.sofa_bottom_bar_exit);
            exitAnimation.setDuration(ANIMATION_DURATION_MS);
            exitAnimation.setAnimationListener(new StartExitAnimationListener(this, listener, view));
            view.startAnimation(exitAnimation);
        }
    }

    private void playExitAnimation() {
        startExitAnimation(actionButton, new ActionButtonFadeListener(this));
    }

    private void stopActionButtonAnimation() {
        if (actionButton != null) {
            actionButton.stopAnimation();
        }
    }
    private void scheduleSlideReset() {
        if (slideResetTimer != null) {
            slideResetTimer.schedule(actionButton);
        }
    }

    private void cancelSlideTimer() {
        if (slideResetTimer != null && slideResetTimer.isScheduled()) {
            slideResetTimer.cancel();
        }
    }


    /**
     * Shows the spinner and hides both the slide button and the rest button before animating the
     * panel in. startEnterAnimation raises the priority to ANIMATION_RUNNING.
     */
    private void startOnlineLoading(Animation.AnimationListener listener) {
        logger.debug("startOnlineLoading");
        onlineLoadingAndRestLayout.setVisibility(View.VISIBLE);
        onlineLoadingView.setVisibility(View.VISIBLE);
        setActionButtonVisibility(View.GONE);
        restButton.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
        startEnterAnimation(onlineLoadingAndRestLayout, listener);
    }


    private void setActionButtonVisibility(int visibility) {
        actionButton.setVisibility(visibility);
    }

    private boolean canUpdateState(BottomBarStatePriority updatePriority, String scene) {
        logger.debug("canUpdateState updatePriority: " + updatePriority +
                " mCurStatePriority: " + currentStatePriority + " [source: " + scene + "]");
        // Equal priority passes. For example, with the current state LOADING (2), LOADING (2) and
        // API_CALLBACK (3) are accepted while LOCATION_CHANGED (1) is rejected.
        return updatePriority.ordinal() >= currentStatePriority.ordinal();
    }

    private void startActionButtonInitialAnimation(Object object) {
        logger.debug("startActionButtonInitialAnimation");
        actionButton.startInitialAnimation(new ActionButtonInitialAnimatorListener(this, object));
    }


    /**
     * 锁定 Bottom Bar 并显示提示
     */
    public void lockWithTip(String tip) {
        logger.debug("lock tip: " + "%s", tip);
        if (lockedLayout != null) {
            ((TextView) lockedLayout.findViewById(R.id.sofa_bottom_bar_layout_locked_tips)).setText(tip);
            lockedLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 解锁 Bottom Bar
     */
    public void unlock() {
        logger.debug("unlock");
        // Only acts while the overlay is not GONE. When already unlocked, the button is not reset
        // and no initial animation plays.
        if (lockedLayout != null && lockedLayout.getVisibility() != View.GONE) {
            lockedLayout.setVisibility(View.GONE);
            actionButton.reset();
            startActionButtonInitialAnimation("unlock");
        }
    }


    /**
     * 滑动动作相关回调
     * 1. 用户手指抬起并滑动到了指定位置
     */
    @Override
    public void onActionConfirmed(SofaSlideButton button) {
        logger.debug("onActionConfirmed");
        // Only slides on this view's own button count, and an empty or missing tag leaves the
        // priority untouched.
        if (button == actionButton) {
            String tag = (String) button.getTag();
            if (!TextUtils.isEmpty(tag)) {
                // LOADING is set before dispatch, so NORMAL and LOCATION_CHANGED updates are
                // ignored while the outcome is pending. The online branch may raise it further to
                // ANIMATION_RUNNING.
                currentStatePriority = BottomBarStatePriority.LOADING;
                switch (tag) {
                    case TAG_ONLINE: {
                        startExitAnimation(actionButton, new SlideInAnimationListener(this));
                        break;
                    }

                    case TAG_ARRIVE:
                    case TAG_ARRIVE_HIGHLIGHT: {
                        stopActionButtonAnimation();
                        if (bottomBarListener != null) {
                            bottomBarListener.onShowNewOrder(this);
                        }
                        break;
                    }

                    case TAG_DEPART: {
                        stopActionButtonAnimation();
                        if (bottomBarListener != null) {
                            bottomBarListener.onShowOnTheWay(this);
                        }
                        break;
                    }

                    // An unknown tag leaves the priority at LOADING.
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 滑动动作相关回调
     */
    @Override
    public void onTouchActionDown(SofaSlideButton button) {
        logger.debug("onTouchActionDown");
        if (button == actionButton) {
            // While a finger is down, only SLIDE_ACTION and ANIMATION_RUNNING updates pass the
            // gate.
            currentStatePriority = BottomBarStatePriority.SLIDE_ACTION;
        }
    }

    /**
     * 滑动动作相关回调
     */
    @Override
    public void onSliding(SofaSlideButton button) {

    }

    /**
     * 用户手指抬起没有完成一次滑动
     */
    @Override
    public void onActionCancel(SofaSlideButton button) {
        logger.debug("onActionCancel");
        if (button == actionButton) {
            // An unfinished slide drops the gate back to NORMAL so any update can apply.
            currentStatePriority = BottomBarStatePriority.NORMAL;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == restButton) {
            logger.debug("Click rest button");
            // The rest button hides the loading and rest panel with the exit animation, which runs
            // only if the panel is VISIBLE.
            startExitAnimation(onlineLoadingAndRestLayout, new ActionButtonHideListener(this));
        } else if (view == lockedLayout) {
            logger.debug("Click locked layout");
            if (bottomBarListener != null) {
                bottomBarListener.onShowWaiting(this);
            }
        }
    }


    @Override
    public void setStateOffline(BottomBarStatePriority updatePriority) {
        if (canUpdateState(updatePriority, "setStateOffline")) {
            logger.debug("setStateOffline getVisibility(): " + this.getVisibility());
            // Clears any lock overlay before reconfiguring the button.
            unlock();

            actionButton.setText(R.string.sofa_bottom_bar_online);
            actionButton.reset();
            actionButton.setTag(TAG_ONLINE);
            setActionButtonVisibility(View.VISIBLE);

            onlineLoadingAndRestLayout.setVisibility(View.GONE);
            scheduleSlideReset();
            // While the bar is hidden, the gate keeps its current value, for example LOADING after
            // a confirmed slide.
            if (this.getVisibility() == View.VISIBLE) {
                currentStatePriority = BottomBarStatePriority.NORMAL;
            }
        }
    }

    public void setStateOfflineWithEnterAnimation(BottomBarStatePriority updatePriority) {
        if (canUpdateState(updatePriority, "setStateOfflineWithEnterAnimation")) {
            logger.debug("setStateOfflineWithEnterAnimation");
            // The priority is unchanged between the two checks, so setStateOffline's own check
            // passes too. playEnterAnimation then raises the gate to ANIMATION_RUNNING.
            setStateOffline(updatePriority);
            playEnterAnimation();
        }
    }

    /**
     * 切换到 State Offline 并播放初期动画
     */
    public void setStateOfflineWithInitialAnimation(BottomBarStatePriority updatePriority) {
        if (canUpdateState(updatePriority, "setStateOfflineWithInitialAnimation")) {
            logger.debug("setStateOfflineWithInitialAnimation");
            setStateOffline(updatePriority);
            // The initial animation is started only after the offline state has been applied.
            startActionButtonInitialAnimation("setStateOfflineWithInitialAnimation");
        }
    }

    @Override
    public void setStateOnline(BottomBarStatePriority updatePriority) {
        if (canUpdateState(updatePriority, "setStateOnline")) {
            logger.debug("setStateOnline");
            unlock();

            onlineLoadingAndRestLayout.setVisibility(View.VISIBLE);
            restButton.setVisibility(View.VISIBLE);

            // The online state hides the slide button, so a pending slide reset is cancelled.
            cancelSlideTimer();

            onlineLoadingView.setVisibility(View.GONE);
            setActionButtonVisibility(View.GONE);
            setVisibility(View.VISIBLE);
            // Unlike the other setters, this resets to NORMAL unconditionally, because the bar has
            // just been made visible.
            currentStatePriority = BottomBarStatePriority.NORMAL;
        }
    }

    public void setStateOnlineWithEnterAnimation(BottomBarStatePriority updatePriority) {
        if (canUpdateState(updatePriority, "setStateOnlineWithEnterAnimation")) {
            logger.debug("setStateOnlineWithEnterAnimation mOnlineLoadingRestButtonLayout.getVisibility(): " + onlineLoadingAndRestLayout.getVisibility());
            // Read before setStateOnline makes the panel VISIBLE. A panel that was GONE gets the
            // enter animation, while one already VISIBLE does not.
            boolean needEnterAnimation = onlineLoadingAndRestLayout.getVisibility() != View.VISIBLE;
            setStateOnline(updatePriority);
            if (needEnterAnimation) {
                startEnterAnimation(onlineLoadingAndRestLayout, null);
            }
        }
    }


    @Override
    public void setStateNewOrder(BottomBarStatePriority updatePriority) {

    }

    @Override
    public void setStateOnTheWay(BottomBarStatePriority updatePriority) {
        if (canUpdateState(updatePriority, "setStateOnTheWay")) {
            logger.debug("setStateOnTheWay getVisibility(): " + this.getVisibility());

            // Unlike setStateOffline and setStateOnline, this does not call unlock, so a visible
            // lock overlay stays.
            actionButton.setText(R.string.sofa_bottom_bar_arrive);
            actionButton.reset();
            actionButton.setTag(TAG_ARRIVE);
            setActionButtonVisibility(View.VISIBLE);

            onlineLoadingAndRestLayout.setVisibility(View.GONE);
            scheduleSlideReset();

            if (this.getVisibility() == View.VISIBLE) {
                currentStatePriority = BottomBarStatePriority.NORMAL;
            }
        }
    }

    @Override
    public void setStateArriveHighlight(BottomBarStatePriority updatePriority) {
        if (canUpdateState(updatePriority, "setStateArriveHighlight")) {
            logger.debug("setStateArriveHighlight getVisibility(): " + this.getVisibility());
            actionButton.setText(R.string.sofa_bottom_bar_arrive);
            actionButton.reset();
            // Shares the arrive text and the confirm handling with setStateOnTheWay, but isArrive
            // returns false for this tag.
            actionButton.setTag(TAG_ARRIVE_HIGHLIGHT);
            setActionButtonVisibility(View.VISIBLE);

            onlineLoadingAndRestLayout.setVisibility(View.GONE);
            scheduleSlideReset();
            if (this.getVisibility() == View.VISIBLE) {
                currentStatePriority = BottomBarStatePriority.NORMAL;
            }
        }
    }

    @Override
    public void setStateWaiting(BottomBarStatePriority updatePriority) {
        if (canUpdateState(updatePriority, "setStateWaiting")) {
            logger.debug("setStateWaiting getVisibility(): " + this.getVisibility() + " ActionButton.getTag(): " + actionButton.getTag());
            // When the button already shows depart, nothing changes: no reset, no timer and no
            // priority drop.
            if (!TAG_DEPART.equals(actionButton.getTag())) {
                actionButton.setText(R.string.sofa_bottom_bar_depart);
                actionButton.reset();
                actionButton.setTag(TAG_DEPART);
                setActionButtonVisibility(View.VISIBLE);

                onlineLoadingAndRestLayout.setVisibility(View.GONE);
                scheduleSlideReset();
                if (this.getVisibility() == View.VISIBLE) {
                    currentStatePriority = BottomBarStatePriority.NORMAL;
                }
            }
        }
    }

    public void hide() {
        logger.debug("hide");
        this.setVisibility(View.GONE);
        // Resets the gate to NORMAL even if an animation is in progress, so any later update
        // passes.
        currentStatePriority = BottomBarStatePriority.NORMAL;
    }

    public void enter() {
        logger.debug("enter");
        playEnterAnimation();
    }

    public void exit() {
        logger.debug("exit mActionButton.getVisibility(): " + actionButton.getVisibility());
        // Has no effect unless actionButton is VISIBLE, because startExitAnimation checks it.
        playExitAnimation();
    }

    public boolean isArrive() {
        // Matches only TAG_ARRIVE, and a null tag gives false.
        return actionButton != null && TAG_ARRIVE.equals(actionButton.getTag());
    }

    public void setActionButtonText(int resId) {
        actionButton.setText(resId);
    }

    public void setActionButtonText(CharSequence charSequence) {
        actionButton.setText(charSequence);
    }

    public void setBottomBarListener(BottomBarListener listener) {
        bottomBarListener = listener;
    }
}
