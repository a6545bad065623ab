package com.didichuxing.provider.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * A LinearLayout that tells its listener when the soft keyboard shows or hides: after each layout
 * it compares the window's visible frame with the screen, and a gap of more than a quarter of the
 * screen counts as the keyboard.
 */
public class SoftKeyboardHandledLinearLayout extends LinearLayout
        implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnSoftKeyboardVisibilityChangeListener {
        void onSoftKeyboardVisible(int screenHeight, int keyboardHeight);

        void onSoftKeyboardInvisible();
    }

    private OnSoftKeyboardVisibilityChangeListener listener;
    private boolean keyboardVisible;

    public SoftKeyboardHandledLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSoftKeyboardVisibilityChangeListener(OnSoftKeyboardVisibilityChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        getWindowVisibleDisplayFrame(visible);
        int screenHeight = getRootView().getHeight();
        int keyboardHeight = screenHeight - visible.bottom;
        boolean visibleNow = keyboardHeight > screenHeight / 4;
        if (visibleNow == keyboardVisible || listener == null) {
            return;
        }
        keyboardVisible = visibleNow;
        if (visibleNow) {
            listener.onSoftKeyboardVisible(screenHeight, keyboardHeight);
        } else {
            listener.onSoftKeyboardInvisible();
        }
    }
}
