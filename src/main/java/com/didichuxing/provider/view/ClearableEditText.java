/*
 * Shows a clear icon in the right compound-drawable slot only while the field is focused and holds
 * text, and empties the field when a finger lifts over it. Focus and text changes both run
 * updateClearIcon, which keeps the left, top and bottom drawables as they are.
 */
package com.didichuxing.provider.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * An input field with a clear button at its end: the button shows while the field has focus and
 * holds text, and a tap on it empties the field.
 */
public class ClearableEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {
    private Drawable clearIcon;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // setCompoundDrawables draws with the bounds the drawable already has, so they are set
        // here; the touch test reads their width too.
        clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        addTextChangedListener(this);
        setOnFocusChangeListener(this);
        updateClearIcon();
    }

    private void updateClearIcon() {
        boolean shown = hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], shown ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With width 300, right padding 10 and a 48 px icon, a lift at x 242 or more clears the
        // field while the icon shows.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        updateClearIcon();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This also overrides TextView's own onTextChanged, which can run in the super constructor
        // before init assigns clearIcon.
        if (clearIcon != null) {
            updateClearIcon();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
