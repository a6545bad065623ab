/*
 * A vertical container that inflates a title bar with a more-action icon, a ViewFlipper holding
 * the current trip-info view, an alert overlay and a drawer. setTripInfoView swaps the trip info,
 * plainly when hidden or first set and with a flipper slide otherwise, and first ends any alert
 * blink. setAlertTripInfoView always swaps without the slide and starts the blink. openTripInfo
 * and closeTripInfo ask DrawerAnimator for animators that move this view together with
 * mainToolbar, which stays null until setMainToolbarLayout is called. Static accessors expose
 * private state to outside code: the drawer listener, the flipper, the alert view and the
 * pending-hide flag.
 */
package com.didichuxing.sofa.business.trade.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.didichuxing.provider.view.DrawerView;
import com.didichuxing.sofa.R;

import unnamed.DrawerAnimator;
import unnamed.DrawerClosedListener;
import unnamed.DrawerOpenedListener;
import unnamed.TripInfoAlertAnimatorListener;
import unnamed.TripInfoFlipperAnimationListener;
import unnamed.LoggerFactory2;
import unnamed.TaggedLogger;

/**
 * 行程信息容器：包含标题栏、行程信息切换区域和抽屉。
 */
public class SofaTripInfoContainer extends LinearLayout implements View.OnClickListener {

    /**
     * Combines DrawerView's open and close callbacks, so one object can be stored and handed out
     * for both.
     */
    public static interface DrawerStateListener extends DrawerView.OnDrawerOpenListener, DrawerView.OnDrawerCloseListener {}

    private static final TaggedLogger logger = LoggerFactory2.getLogger(SofaTripInfoContainer.class.getSimpleName());

    private View rootView;
    private TextView titleView;
    private ImageView moreActionView;
    private ViewFlipper tripInfoFlipper;
    private DrawerView drawer;
    private ViewGroup drawerContent;
    private View alertView;

    /**
     * Supplies the open and close animators, built from this container and mainToolbar.
     */
    private DrawerAnimator tripInfoAnimator;
    /**
     * Used for trip-info views that arrive without layout params, so they fill the flipper.
     */
    private FrameLayout.LayoutParams fullScreenParams;

    private View mainToolbar;
    private View currentTripInfoView;

    /**
     * Set by closeDrawerAndMaybeHide and reset to false by hideDrawer. It stays true after a
     * hide-requested close of an open drawer, until hideDrawer runs.
     */
    private boolean hideAfterClosed = false;

    private DrawerStateListener drawerStateListener;

    private OnClickListener moreActionListener;
    private Animator alertAnimator;

    public static DrawerStateListener getDrawerStateListener(SofaTripInfoContainer container) {
        return container.drawerStateListener;
    }

    /**
     * Goes through removeFlipperChildAt, so the flipper's animations are detached for the removal
     * and then reloaded.
     */
    public static void removeTripInfoViewAt(SofaTripInfoContainer container, int index) {
        container.removeFlipperChildAt(index);
    }

    public static boolean isHidePending(SofaTripInfoContainer container) {
        return container.isPendingHide();
    }

    public static ViewFlipper getTripInfoFlipper(SofaTripInfoContainer container) {
        return container.tripInfoFlipper;
    }

    public static View getAlertView(SofaTripInfoContainer container) {
        return container.alertView;
    }

    public static TaggedLogger getLogger() {
        return logger;
    }

    public SofaTripInfoContainer(Context context) {
        super(context);
        initViews();
    }

    public SofaTripInfoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * inflateLayout must run first, because bindViews looks up and casts children that exist only
     * after inflation.
     */
    private void initViews() {
        inflateLayout();
        bindViews();
        fullScreenParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        tripInfoAnimator = new DrawerAnimator();
    }

    private void inflateLayout() {
        // Passing this as root attaches the inflated children directly to this container.
        LayoutInflater.from(getContext()).inflate(R.layout.provider_trip_info_container, this);
    }

    private void bindViews() {
        rootView = findViewById(R.id.provider_trip_info_container_layout_root);

        titleView = (TextView) findViewById(R.id.provider_trip_info_container_text_view_title);

        moreActionView = (ImageView) findViewById(R.id.provider_trip_info_container_image_view_more_action);
        moreActionView.setOnClickListener(this);

        tripInfoFlipper = (ViewFlipper) findViewById(R.id.provider_trip_info_container_view_flipper_trip_info);
        setupFlipperAnimations();
        // A trip-info child declared in the layout becomes the current view, so setTripInfoView
        // compares against it and chooses the animated path.
        if (tripInfoFlipper.getChildCount() > 0) {
            currentTripInfoView = tripInfoFlipper.getChildAt(0);
        }

        alertView = findViewById(R.id.provider_trip_info_container_view_alert);
        alertView.setVisibility(View.GONE);

        drawer = (DrawerView) findViewById(R.id.drawer);
        drawerContent = (ViewGroup) findViewById(R.id.content);

        bindDrawerListeners();
        // The drawer's parent starts GONE with the container background, and hideAfterClosed
        // starts false.
        hideDrawer();
    }

    private void bindDrawerListeners() {
        drawer.setOnDrawerOpenListener(new DrawerOpenedListener(this));
        drawer.setOnDrawerCloseListener(new DrawerClosedListener(this));
    }

    private boolean isPendingHide() {
        return hideAfterClosed;
    }

    private void setupFlipperAnimations() {
        tripInfoFlipper.setInAnimation(getContext(), R.anim.provider_trip_info_enter);
        tripInfoFlipper.setOutAnimation(getContext(), R.anim.provider_trip_info_exit);
        // setInAnimation(context, id) loads a new Animation on every call, so the enter listener
        // must be reattached each time this runs.
        tripInfoFlipper.getInAnimation().setAnimationListener(new TripInfoFlipperAnimationListener(this));
    }

    private void removeFlipperChildAt(int index) {
        if (tripInfoFlipper != null) {
            // The animations are cleared so removing a child does not animate, and they are
            // reloaded afterwards by setupFlipperAnimations.
            tripInfoFlipper.setInAnimation(null);
            tripInfoFlipper.setOutAnimation(null);
            try {
                tripInfoFlipper.removeViewAt(index);
            } catch (Exception e) {
                logger.error("mTripInfoViewFlipper.removeViewAt: " + index + " e: " + e);
            }
            setupFlipperAnimations();
        }
    }

    private Animator getTripInfoViewAlertAnimator() {
        // Each cycle takes 1000 ms and takes the alpha from 0 to 1 and back to 0. With INFINITE
        // repeats, the blink continues until end() is called.
        ObjectAnimator anim = ObjectAnimator.ofFloat(alertView, "Alpha", 0.0f, 1.0f, 0.0f);
        anim.setDuration(1000);
        anim.addListener(new TripInfoAlertAnimatorListener(this));
        anim.setRepeatCount(ValueAnimator.INFINITE);
        return anim;
    }

    private void replaceTripInfoView(View view) {
        logger.debug("replaceTripInfoView view.getParent: " + view.getParent());
        // A view can have only one parent, so it is detached from any old parent before addView.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Clearing every child leaves the new view as the flipper's only child, so no slide is
        // shown.
        tripInfoFlipper.removeAllViews();
        if (view.getLayoutParams() == null) {
            tripInfoFlipper.addView(view, fullScreenParams);
        } else {
            tripInfoFlipper.addView(view);
        }
        currentTripInfoView = view;
    }

    /**
     * Existing children are kept, so showNext can slide from the displayed child to the one just
     * appended, and the old child remains afterwards. showNext advances one index, so it lands on
     * the new view only when the displayed child was the last one.
     */
    private void replaceTripInfoViewAnimated(View view) {
        logger.debug("replaceTripInfoViewWithAnimation view.getParent: " + view.getParent());
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getLayoutParams() == null) {
            tripInfoFlipper.addView(view, fullScreenParams);
        } else {
            tripInfoFlipper.addView(view);
        }
        tripInfoFlipper.showNext();
        currentTripInfoView = view;
    }

    private boolean isShowing() {
        // isShown needs every ancestor visible, but the second test also accepts this view's own
        // VISIBLE flag. For example, a VISIBLE container inside a GONE parent still counts as
        // showing.
        boolean isShowing = isShown() || getVisibility() == View.VISIBLE;
        logger.debug("isShowing: " + isShowing);
        return isShowing;
    }

    public void openTripInfo() {
        logger.debug("open");
        // The open animation runs only from a hidden state and is not restarted while it is
        // already running.
        if (!isShowing()) {
            Animator animator = tripInfoAnimator.getOpenSetAnimator(this, mainToolbar);
            if (animator.isRunning()) {
                logger.debug("open animator is running");
            } else {
                animator.start();
            }
        }
    }

    public void closeTripInfo() {
        closeTripInfoWithListener(null);
    }

    public void closeTripInfoWithListener(Animator.AnimatorListener animatorListener) {
        logger.debug("close animatorListener: " + animatorListener);
        if (isShowing()) {
            Animator animator = tripInfoAnimator.getCloseSetAnimator(this, mainToolbar);
            // Every listener previously attached to the returned animator is dropped, so only the
            // one passed here, if any, is notified.
            animator.removeAllListeners();
            if (animatorListener != null) {
                animator.addListener(animatorListener);
            }
            if (animator.isRunning()) {
                logger.debug("close animator is running");
            } else {
                animator.start();
            }
        }
    }

    public void setTripInfoView(View view) {
        logger.debug("setTripInfoView view: " + view + " mTripInfoView: " + currentTripInfoView);
        // Passing the current view again does nothing and does not end the alert blink.
        if (view != currentTripInfoView) {
            if (alertAnimator != null) {
                alertAnimator.end();
            }
            // With no earlier view or while hidden, the swap is immediate. Otherwise it slides
            // through the flipper.
            if (currentTripInfoView == null || !isShowing()) {
                replaceTripInfoView(view);
            } else {
                replaceTripInfoViewAnimated(view);
            }
        }
    }

    public void setAlertTripInfoView(View view) {
        if (alertAnimator != null) {
            alertAnimator.end();
        }
        // The alert view replaces the trip info without a slide. The blink begins after 2000 ms
        // and is stored so the next setTripInfoView or setAlertTripInfoView can end it.
        replaceTripInfoView(view);
        Animator tripInfoViewAlertAnimator = getTripInfoViewAlertAnimator();
        tripInfoViewAlertAnimator.setStartDelay(2000);
        tripInfoViewAlertAnimator.start();
        alertAnimator = tripInfoViewAlertAnimator;
    }

    public void setDrawerContentView(View view) {
        if (drawerContent != null) {
            // The drawer content holds a single view, and earlier content is removed first.
            drawerContent.removeAllViews();
            drawerContent.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        // This listener is registered only on moreActionView in bindViews. Clicks forward to the
        // listener from setMoreActionOnClickListener, and with none set they are dropped.
        if (v == moreActionView) {
            if (moreActionListener != null) {
                moreActionListener.onClick(v);
            }
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMoreActionIcon(int icon) {
        moreActionView.setImageResource(icon);
    }

    public void setMoreActionOnClickListener(OnClickListener listener) {
        moreActionListener = listener;
    }

    public void setMoreActionViewVisibility(int visibility) {
        moreActionView.setVisibility(visibility);
    }

    public void setMainToolbarLayout(View view) {
        mainToolbar = view;
    }

    /**
     * Returns true only when the drawer was open and close() was called, and false when there is
     * no drawer or it is already closed.
     */
    public boolean closeDrawerIfOpened() {
        boolean opened = false;
        if (drawer != null && drawer.isOpened()) {
            drawer.close();
            opened = true;
        }
        return opened;
    }

    public void closeDrawer() {
        closeDrawerAndMaybeHide(false);
    }

    public void closeDrawerAndMaybeHide(boolean hide) {
        logger.debug("closeDrawer hideAfterClosed: " + hide);
        // The flag is stored before closing. An already-closed drawer is hidden at once when hide
        // is true; when hide is false, nothing happens beyond clearing the flag.
        hideAfterClosed = hide;
        if (drawer != null && drawer.isOpened()) {
            drawer.close();
        } else if (hideAfterClosed) {
            hideDrawer();
        }
    }

    public void openDrawer() {
        if (drawer != null) {
            ((ViewGroup) drawer.getParent()).setVisibility(View.VISIBLE);
            rootView.setBackgroundResource(R.color.provider_color_transparent);
        }
    }

    public void hideDrawer() {
        if (drawer != null) {
            ((ViewGroup) drawer.getParent()).setVisibility(View.GONE);
            rootView.setBackgroundResource(R.drawable.provider_trip_info_container_bg);
            // Clearing the flag here means a later plain closeDrawer does not hide again.
            hideAfterClosed = false;
        }
    }

    public void setDrawerStateListener(DrawerStateListener listener) {
        this.drawerStateListener = listener;
    }



}
