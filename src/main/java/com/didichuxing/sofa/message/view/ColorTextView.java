package com.didichuxing.sofa.message.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that shows a title in its accent colour followed by the content in its own colour.
 */
public class ColorTextView extends TextView {
    private static final int TITLE_COLOR = Color.parseColor("#FFFC9153");

    public ColorTextView(Context context) {
        super(context);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColoredText(String title, String content) {
        SpannableStringBuilder text = new SpannableStringBuilder(title).append(' ').append(content);
        text.setSpan(new ForegroundColorSpan(TITLE_COLOR), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
    }
}
