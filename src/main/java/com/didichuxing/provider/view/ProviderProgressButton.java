/*
 * Builds a centered label from android:text and a centered spinner inside a frame; startLoading
 * and stopLoading swap which one shows and toggle whether the frame takes clicks.
 */
package com.didichuxing.provider.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A button whose label (android:text) gives way to a spinner while it is loading; a loading button
 * takes no clicks.
 */
public class ProviderProgressButton extends FrameLayout {
    private final TextView label;
    private final ProgressBar progressBar;

    public ProviderProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        label = new TextView(context);
        // getText returns null when android:text is absent, leaving the label empty; index 0 is
        // the only requested attribute.
        label.setText(a.getText(0));
        a.recycle();
        // The label follows the frame's pressed and enabled state, so state-based text colors
        // react to it.
        label.setDuplicateParentStateEnabled(true);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClickable(true);
    }

    public void startLoading() {
        // INVISIBLE rather than GONE keeps the label's space, so a wrap_content button keeps its
        // size while the spinner shows.
        label.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        setClickable(false);
    }

    public void stopLoading() {
        progressBar.setVisibility(View.GONE);
        label.setVisibility(View.VISIBLE);
        setClickable(true);
    }
}
