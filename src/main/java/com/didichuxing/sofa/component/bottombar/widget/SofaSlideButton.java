/*
 * slideX, the thumb's offset from the left, is the state the methods share: onTouchEvent sets it
 * from the finger, slideBack animates it to zero and onDraw places the thumb from it. A lift at
 * CONFIRM_FRACTION of the travel sets confirmed and starts an endless sweep of loadingDrawable;
 * any other end of a gesture animates slideX home. While confirmed is set the button takes no
 * touches, until reset() stops the animations and brings the thumb back.
 */
package com.didichuxing.sofa.component.bottombar.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.didichuxing.sofa.R;

import unnamed.InitialAnimationListener;
import unnamed.InitialAnimationUpdateListener;
import unnamed.LoadingAnimatorEndListener;
import unnamed.LoggerFactory2;
import unnamed.SlideButtonResetListener;
import unnamed.SlideButtonStopListener;
import unnamed.TaggedLogger;

/**
 * The bottom bar's slide button: a track (the image) with a label, and a thumb the driver drags to
 * the right. Let go past most of the track, the action is confirmed and a loading sweep runs until
 * the bar changes state; let go earlier, the thumb slides back and the action is cancelled.
 */
public class SofaSlideButton extends ImageView {
    private static final TaggedLogger LOGGER = LoggerFactory2.getLogger(SofaSlideButton.class.getSimpleName());
    /**
     * Fraction of the travel a lift must reach to confirm: width 500 and height 100 give maxSlide
     * 400, so a lift at slideX 320 or more confirms.
     */
    private static final float CONFIRM_FRACTION = 0.8f;
    /**
     * Base duration: the slide back takes it, the initial sweep twice it and one loading cycle
     * three times it.
     */
    private static final long ANIMATION_MS = 300L;

    /** Callbacks of a slide, in the order a slide gives them. */
    public interface OnSlideActionListener {
        void onTouchActionDown(SofaSlideButton button);

        void onSliding(SofaSlideButton button);

        void onActionConfirmed(SofaSlideButton button);

        void onActionCancel(SofaSlideButton button);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF thumb = new RectF();
    private CharSequence text = "";
    private OnSlideActionListener listener;
    /**
     * Finger x minus the thumb offset at touch-down, so a drag that starts on a moved thumb
     * carries on from where the thumb is.
     */
    private float downX;
    private float slideX;
    private boolean sliding;
    private boolean confirmed;
    private Animator slideAnimator;

    private Drawable initialDrawable;
    private int initialDrawableResource;
    private Rect originalBounds;
    private boolean initialAnimating;
    private ValueAnimator initialAnimator;

    /**
     * Its level, 0 to 10000, sets how much of the width from the start edge shows: 5000 shows
     * half, 0 shows nothing.
     */
    private final ClipDrawable loadingDrawable =
            new ClipDrawable(new ColorDrawable(0x8027AE60), Gravity.START, ClipDrawable.HORIZONTAL);
    private AnimatorSet loadingAnimatorSet;

    public SofaSlideButton(Context context) {
        this(context, null);
    }

    public SofaSlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
        initialDrawable = getResources().getDrawable(R.drawable.sofa_bottom_bar_bg_normal);
        initialDrawableResource = R.drawable.sofa_bottom_bar_bg_normal_final;
        setImageResource(initialDrawableResource);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        thumbPaint.setColor(Color.WHITE);
    }

    /**
     * The static accessors below are the only way code outside the class reaches these private
     * fields.
     */
    public static void log(SofaSlideButton button, String message) {
        LOGGER.debug(message);
    }

    public static void setOriginalBounds(SofaSlideButton button, Rect bounds) {
        button.originalBounds = bounds;
    }

    public static Rect getOriginalBounds(SofaSlideButton button) {
        return button.originalBounds;
    }

    public static Drawable getInitialDrawable(SofaSlideButton button) {
        return button.initialDrawable;
    }

    /** The image the track goes back to when the button is reset. */
    public static void setInitialDrawableResource(SofaSlideButton button, int resId) {
        button.initialDrawableResource = resId;
    }

    public static void setInitialAnimating(SofaSlideButton button, boolean animating) {
        button.initialAnimating = animating;
    }

    public static Drawable getLoadingDrawable(SofaSlideButton button) {
        return button.loadingDrawable;
    }

    /** End of the slide back that reset() starts: the thumb rests at the left. */
    public static void resetSlide(SofaSlideButton button) {
        button.slideX = 0;
        button.confirmed = false;
        button.invalidate();
    }

    /** End of the slide back after an unfinished slide: the action is cancelled. */
    public static void stopSliding(SofaSlideButton button) {
        button.slideX = 0;
        button.sliding = false;
        button.invalidate();
        // The cancel callback comes after the thumb is back at zero and sliding is false.
        if (button.listener != null) {
            button.listener.onActionCancel(button);
        }
    }

    public void setOnSlideActionListener(OnSlideActionListener listener) {
        this.listener = listener;
    }

    public void setText(int resId) {
        setText(getResources().getText(resId));
    }

    public void setText(CharSequence text) {
        // null becomes empty so onDraw never calls length() on null; the label is painted rather
        // than being a view, so the content description carries it for accessibility.
        this.text = text == null ? "" : text;
        setContentDescription(this.text);
        invalidate();
    }

    public CharSequence getText() {
        return text;
    }

    public boolean isSliding() {
        return sliding;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public boolean isInitialAnimating() {
        return initialAnimating;
    }

    /** Back to the start: no loading, the thumb slides back to the left; a new slide may begin at once. */
    public void reset() {
        // Stopping first keeps a running slide back or loading sweep from changing slideX or the
        // loading level after the reset.
        stopAnimation();
        sliding = false;
        confirmed = false;
        setImageResource(initialDrawableResource);
        // A moved thumb animates home and SlideButtonResetListener is attached to that animation;
        // a thumb already at zero goes straight to resetSlide.
        if (slideX > 0) {
            slideAnimator = slideBack();
            slideAnimator.addListener(new SlideButtonResetListener(this));
            slideAnimator.start();
        } else {
            resetSlide(this);
        }
    }

    /** Stops the initial sweep and the loading sweep. */
    public void stopAnimation() {
        // cancel() stops where it is and still gives listeners their end callback; end() jumps the
        // loading set to its final values first. initialAnimator is cancelled but kept.
        if (initialAnimator != null) {
            initialAnimator.cancel();
        }
        if (loadingAnimatorSet != null) {
            loadingAnimatorSet.end();
            loadingAnimatorSet = null;
        }
        if (slideAnimator != null) {
            slideAnimator.cancel();
            slideAnimator = null;
        }
    }

    public void fadeIn() {
        ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).setDuration(ANIMATION_MS).start();
    }

    /** Sweeps the initial image in from the left, the hint that the button slides. */
    public void startInitialAnimation(Animator.AnimatorListener endListener) {
        if (initialAnimator != null) {
            initialAnimator.cancel();
        }
        // At least 1 so an unmeasured view still gets a range: width 600 animates from -600 up to
        // 0 over 600 ms.
        int offsetX = Math.max(getWidth(), 1);
        initialAnimating = true;
        initialAnimator = ValueAnimator.ofInt(-offsetX, 0);
        initialAnimator.setDuration(ANIMATION_MS * 2);
        initialAnimator.addUpdateListener(new InitialAnimationUpdateListener(this));
        initialAnimator.addListener(new InitialAnimationListener(this, offsetX));
        // Added after the button's own listener, so it is told after it.
        if (endListener != null) {
            initialAnimator.addListener(endListener);
        }
        initialAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false at down means no more events of that gesture come here; a confirmed
        // button stays untouchable until reset() clears confirmed.
        if (!isEnabled() || confirmed) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a slide back midway: with the thumb at 120, a finger down at 150 gives
                // downX 30, and a move to 250 puts the thumb at 220.
                stopAnimation();
                downX = event.getX() - slideX;
                sliding = true;
                if (listener != null) {
                    listener.onTouchActionDown(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                slideX = Math.max(0, Math.min(maxSlide(), event.getX() - downX));
                invalidate();
                if (listener != null) {
                    listener.onSliding(this);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel never confirms; with maxSlide 400 an up at 319 slides back and one at
                // 320 confirms.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && slideX >= maxSlide() * CONFIRM_FRACTION) {
                    slideX = maxSlide();
                    sliding = false;
                    confirmed = true;
                    invalidate();
                    // The sweep starts before onActionConfirmed, so the listener sees a loading
                    // button.
                    startLoading();
                    if (listener != null) {
                        listener.onActionConfirmed(this);
                    }
                } else {
                    // sliding is not cleared here; this slide back carries SlideButtonStopListener
                    // instead.
                    slideAnimator = slideBack();
                    slideAnimator.addListener(new SlideButtonStopListener(this));
                    slideAnimator.start();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Level 0 skips the overlay; bounds are set on each frame because the view may have been
        // resized.
        if (loadingDrawable.getLevel() > 0) {
            loadingDrawable.setBounds(0, 0, getWidth(), getHeight());
            loadingDrawable.draw(canvas);
        }
        // The thumb is a square inset by 10% of the height: height 100 gives a rounded square from
        // slideX+10 to slideX+90 with corner radius 10.
        float inset = getHeight() * 0.1f;
        thumb.set(slideX + inset, inset, slideX + getHeight() - inset, getHeight() - inset);
        canvas.drawRoundRect(thumb, inset, inset, thumbPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Subtracting half of ascent plus descent centers the glyphs on the middle line; the label
        // is drawn after the thumb, on top of it.
        canvas.drawText(text, 0, text.length(), getWidth() / 2f,
                getHeight() / 2f - (metrics.ascent + metrics.descent) / 2, textPaint);
    }

    private float maxSlide() {
        // The thumb is as wide as the view is high, so its travel is width minus height, and 0 for
        // a view narrower than it is tall.
        return Math.max(0, getWidth() - getHeight());
    }

    private ValueAnimator slideBack() {
        ValueAnimator back = ValueAnimator.ofFloat(slideX, 0);
        back.setDuration(ANIMATION_MS);
        back.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                slideX = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        return back;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching ends the sweep, so a confirmed button restarts it when attached again.
        if (confirmed && loadingAnimatorSet == null) {
            startLoading();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (loadingAnimatorSet != null) {
            loadingAnimatorSet.end();
            loadingAnimatorSet = null;
        }
        super.onDetachedFromWindow();
    }

    private void startLoading() {
        // 0 to 10000 over 900 ms, repeated until stopAnimation or detaching ends the set.
        ObjectAnimator sweep = ObjectAnimator.ofInt(loadingDrawable, "level", 0, 10000);
        sweep.setDuration(ANIMATION_MS * 3);
        sweep.setRepeatCount(ValueAnimator.INFINITE);
        // loadingDrawable is drawn by onDraw and is not attached to the view, so each level change
        // needs an explicit invalidate.
        sweep.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        // LoadingAnimatorEndListener sits on the set, so end() from stopAnimation or
        // onDetachedFromWindow reaches it.
        loadingAnimatorSet = new AnimatorSet();
        loadingAnimatorSet.play(sweep);
        loadingAnimatorSet.addListener(new LoadingAnimatorEndListener(this));
        loadingAnimatorSet.start();
    }
}
