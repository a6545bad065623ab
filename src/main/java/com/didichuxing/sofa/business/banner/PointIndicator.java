/*
 * Shows a row of dots that tracks a ViewPager and advances the pager automatically every ten
 * seconds. The pager's adapter holds the real pages plus one padding page at each end, so there is
 * one dot per adapter item minus two. setCurrentItem is the single path for moves: it records
 * currentPosition, moves the pager, restarts the timer and highlights the matching dot. Page
 * selection and the handler both go through it. When scrolling settles on a padding page, the
 * pager jumps without animation to the matching real page, so the pages wrap around. bindViewPager
 * must run before setCurrentItem.
 */
package com.didichuxing.sofa.business.banner;

import unnamed.DisplayUtils;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.didichuxing.sofa.R;

import unnamed.DensityUtil;

public class PointIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private static final int POINT_MARGIN_DP     = 10;

    private ViewPager        viewPager;
    /**
     * Holds a pager index, not a dot index; 1 is the first real page because index 0 is padding.
     */
    private int              currentPosition     = 1;
    private int              pageCount           = 0;
    private AutoScrollHandler autoScrollHandler;
    private int scrollStep = 1;
    private static final int AUTO_SCROLL_DELAY_MS = 10 * 1000;
    private static final int MSG_AUTO_SCROLL      = 99;

    public PointIndicator(Context context) {
        super(context);
        init();
    }

    public PointIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PointIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        autoScrollHandler = new AutoScrollHandler();
    }


    public void setViewPager(ViewPager viewPager) {
        // An initial item of 0 means the first real page, which becomes pager index 1 after the
        // shift in bindViewPager.
        bindViewPager(viewPager, 0);
    }

    public void bindViewPager(ViewPager viewPager, int initialItem) {
        // Binding the same pager again returns at once, so the dots are not rebuilt even if the
        // adapter count has changed.
        if (this.viewPager == viewPager) {
            return;
        }
        if (this.viewPager != null) {
            this.viewPager.setOnPageChangeListener(null);
        }
        final PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        this.viewPager = viewPager;
        viewPager.setOnPageChangeListener(this);
        populatePoints();
        //强制补1
        setCurrentItem(initialItem + 1);
    }

    private void populatePoints() {
        removeAllViews();
        // Example: an adapter with 5 items (3 real plus 2 padding) gives 3 dots; fewer than 2
        // items gives a count of zero or less and no dots.
        pageCount = viewPager.getAdapter().getCount() - 2;
        for (int i = 0; i < pageCount; i++) {
            addPointView();
        }
        requestLayout();
    }

    private void addPointView() {
        ImageView pointView = new ImageView(getContext());
        pointView.setImageResource(R.drawable.sofa_banner_not_selected_point);
        pointView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, 1));
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Each dot is added with wrap_content size and a right margin of 10 dp converted to
        // pixels.
        layoutParams.setMargins(0, 0, DisplayUtils.dp2px(getContext(), POINT_MARGIN_DP), 0);
        // Dots are created hidden, and nothing in this class changes their visibility.
        pointView.setVisibility(View.GONE);
        addView(pointView, layoutParams);
    }

    public void startAutoScroll() {
        // Posts one delayed message; setCurrentItem removes any pending one first so the timers do
        // not pile up.
        autoScrollHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, AUTO_SCROLL_DELAY_MS);
    }

    public void setCurrentItem(int position) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        currentPosition = position;
        viewPager.setCurrentItem(position);
        //重置下自动滚动
        autoScrollHandler.removeMessages(MSG_AUTO_SCROLL);
        startAutoScroll();

        //前后补丁，特殊处理，方便Point指示
        final int mid = position == 0 ? pageCount-1 : (position == pageCount+1 ? 0 : position - 1);
        for (int i = 0; i < pageCount; i++) {
            // Assumes populatePoints created exactly pageCount children, all ImageViews.
            final ImageView pointView = (ImageView) getChildAt(i);
            boolean activated = i == mid;
            if (activated) {
                pointView.setImageResource(R.drawable.sofa_banner_selected_point);
            } else {
                pointView.setImageResource(R.drawable.sofa_banner_not_selected_point);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.d("dev", "onPageScrollStateChanged: " + state + "    " + currentPosition);
        // Wrap example with pageCount 3: idle at 0 jumps to 3, the last real page; idle at 4 jumps
        // to 1. The dot for a padding page already matches its real page.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (currentPosition <= 0) {
                viewPager.setCurrentItem(pageCount, false);
                currentPosition = pageCount;
            } else if (currentPosition >= pageCount + 1) {
                viewPager.setCurrentItem(1, false);
                currentPosition = 1;
            }
        }
    }

    public void stopAutoScroll(){
        // Passing null removes every pending message; startAutoScroll or setCurrentItem starts the
        // cycle again.
        autoScrollHandler.removeCallbacksAndMessages(null);
    }
    /**
     * Created with the no-argument Handler constructor, so messages run on the looper of the
     * thread that built the view.
     */
    class AutoScrollHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_AUTO_SCROLL:
                    autoScrollHandler.removeMessages(MSG_AUTO_SCROLL);
                    //延迟继续执行
                    setCurrentItem(currentPosition + scrollStep);
                    autoScrollHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, AUTO_SCROLL_DELAY_MS);
                    break;
            }
        }

    }


}
