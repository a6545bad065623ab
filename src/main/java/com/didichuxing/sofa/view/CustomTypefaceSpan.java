/*
 * Provides a text span that draws with a given Typeface object rather than a font family name. It
 * simulates the bold or italic that the old typeface had and the new one lacks.
 */
package com.didichuxing.sofa.view;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    /**
     * Drawing and measuring apply the same change, so the measured width matches the drawn text.
     */
    @Override
    public void updateDrawState(TextPaint paint) {
        applyStyle(paint, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyStyle(paint, typeface);
    }

    /**
     * Compares the paint's current style bits with the new typeface's style bits before swapping
     * typefaces. For example, if the old style is BOLD_ITALIC (3) and the new typeface is BOLD
     * (1), then fake = 3 & ~1 = 2, so only the italic skew is added.
     */
    private void applyStyle(Paint paint, Typeface tf) {
        int oldStyle;

        // A paint with no typeface counts as style 0, which is NORMAL, so nothing is faked.
        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // styles the previous typeface had but the new one lacks are simulated
        int fake = oldStyle & ~tf.getStyle();

        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            // A negative skew slants the glyphs to the right, which imitates italic.
            paint.setTextSkewX(-0.25f);
        }

        // Set last, so the old typeface's style is read before it is replaced.
        paint.setTypeface(tf);
    }

}
