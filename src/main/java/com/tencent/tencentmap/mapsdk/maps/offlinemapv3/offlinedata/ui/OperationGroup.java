/*
 * FrameLayout whose children never receive touch events, because the group intercepts every event
 * and handles it in its own touch handling. Children still lay out and draw as in a plain
 * FrameLayout. All three constructors run the same setup hook.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class OperationGroup extends FrameLayout {

    public OperationGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    public OperationGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public OperationGroup(Context context) {
        super(context);
        setup();
    }

    private void setup() {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // intercept to keep the group's children from receiving any touch events
        return true;
    }

}
