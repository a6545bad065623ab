/*
 * Auto-complete text field that shows a clear icon at its right edge while it holds non-blank
 * text, and empties itself when that icon area is tapped. It registers itself as its own touch and
 * click listener, stores any listener set from outside, and calls that listener after its own
 * handling. onTextChanged keeps the icon in step with the text and restores the normal hint when
 * the text becomes blank.
 */
package com.tencent.tencentmap.mapsdk.maps.support.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.tencent.tencentmap.mapsdk.R;

public class AutoCompleteTextViewPlus extends AutoCompleteTextView implements View.OnClickListener, View.OnTouchListener {

    /**
     * Hint restored whenever the field becomes blank. It starts as the hint taken from the view's
     * attributes.
     */
    private CharSequence normalHint;
    private CharSequence errorHint;
    private View.OnTouchListener userTouchListener;
    private View.OnClickListener userClickListener;
    private Drawable clearIcon;
    private Drawable clearIconPressed;
    /**
     * Recomputed on every touch from the current size, so it follows layout changes.
     */
    private Rect clearBounds;

    public AutoCompleteTextViewPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public AutoCompleteTextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AutoCompleteTextViewPlus(Context context) {
        super(context);
        initView(context);
    }

    public void setNormalHint(CharSequence hint) {
        this.normalHint = hint;
        this.setHint(this.normalHint);
    }

    public void setNormalHint(int resId) {
        this.normalHint = getResources().getString(resId);
        this.setHint(this.normalHint);
    }

    public void setErrorHint(CharSequence hint) {
        this.errorHint = hint;
    }

    public void setErrorHint(int resId) {
        this.errorHint = getResources().getString(resId);
    }

    /**
     * The super setters are used here because this class's own setters only store outside
     * listeners.
     */
    private void initView(Context context) {
        this.normalHint = this.getHint();
        this.clearIcon = getResources().getDrawable(R.drawable.tencentmapsdk_button_cleartext);
        this.clearIconPressed = getResources().getDrawable(R.drawable.tencentmapsdk_button_cleartext);
        super.setOnTouchListener(this);
        super.setOnClickListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // The tappable area is a full-height strip at the right edge, as wide as the icon plus 18
        // pixels. For a 40-pixel icon in a 300-pixel-wide view it spans x 242 to 299.
        int iconDimen = clearIcon.getIntrinsicWidth() + 18;
        clearBounds = new Rect((getWidth() - iconDimen), 0, getWidth(), getHeight());

        if (!TextUtils.isEmpty(this.getText().toString().trim())
                && (clearBounds != null) && (clearBounds.contains((int) event.getX(), (int) event.getY()))) {

            // A down event shows the pressed icon. An up or cancel event inside the area clears
            // the text, and onTextChanged then removes the icon.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Drawable left = this.getCompoundDrawables()[0];
                Drawable top = this.getCompoundDrawables()[1];
                Drawable bottom = this.getCompoundDrawables()[3];
                this.setCompoundDrawablesWithIntrinsicBounds(left, top, clearIconPressed, bottom);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                this.setText("");
            }
        }

        // After any event other than down, if text is left, the normal icon replaces the pressed
        // one.
        if (!TextUtils.isEmpty(this.getText().toString().trim())) {
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                Drawable left = this.getCompoundDrawables()[0];
                Drawable top = this.getCompoundDrawables()[1];
                Drawable bottom = this.getCompoundDrawables()[3];
                this.setCompoundDrawablesWithIntrinsicBounds(left, top, clearIcon, bottom);
            }
        }
        boolean consume = false;
        if (this.userTouchListener != null) {
            consume = this.userTouchListener.onTouch(v, event);
        }
        // Without an outside listener this returns false, so the view's own touch handling of
        // cursor, focus and click still runs.
        return consume;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        if (!TextUtils.isEmpty(this.getText().toString().trim())) {
            // Index 2 of the compound drawables is the right one. Left, top and bottom are kept,
            // so only the right icon changes.
            Drawable left = this.getCompoundDrawables()[0];
            Drawable top = this.getCompoundDrawables()[1];
            Drawable bottom = this.getCompoundDrawables()[3];
            this.setCompoundDrawablesWithIntrinsicBounds(left, top, clearIcon, bottom);
        } else {
            Drawable left = this.getCompoundDrawables()[0];
            Drawable top = this.getCompoundDrawables()[1];
            Drawable bottom = this.getCompoundDrawables()[3];
            // setCompoundDrawables is used here, so the kept drawables retain their existing
            // bounds.
            this.setCompoundDrawables(left, top, null, bottom);
            this.setHint(this.normalHint);
        }
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        this.userTouchListener = l;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.userClickListener = l;
    }

    @Override
    public void onClick(View view) {
        // A click on a blank field removes the icon and restores the normal hint before the
        // outside listener is called.
        if (TextUtils.isEmpty(this.getText().toString().trim())) {
            Drawable left = this.getCompoundDrawables()[0];
            Drawable top = this.getCompoundDrawables()[1];
            Drawable bottom = this.getCompoundDrawables()[3];
            this.setCompoundDrawablesWithIntrinsicBounds(left, top, null, bottom);
            this.setHint(this.normalHint);
        }
        if (this.userClickListener != null) {
            this.userClickListener.onClick(view);
        }
    }
}
