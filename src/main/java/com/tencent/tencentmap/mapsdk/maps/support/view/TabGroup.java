/*
 * Wraps RadioGroup so that checked-change listeners receive the TabGroup itself instead of a plain
 * RadioGroup.
 */
package com.tencent.tencentmap.mapsdk.maps.support.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/** The title bar's tabs: a group of radio buttons of which one is checked. */
public class TabGroup extends RadioGroup {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(TabGroup group, int checkedId);
    }

    public TabGroup(Context context) {
        super(context);
    }

    public TabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        // A null listener clears the callback rather than wrapping null, which would throw on the
        // next check.
        super.setOnCheckedChangeListener(listener == null ? null : new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Passes TabGroup.this, the same object as group, typed as the tab group.
                listener.onCheckedChanged(TabGroup.this, checkedId);
            }
        });
    }

    /**
     * -1 when no tab is checked, as RadioGroup reports.
     */
    public int getCheckedTabId() {
        return getCheckedRadioButtonId();
    }
}
