/*
 * Wraps a ListView so that scrolling to the bottom shows a footer and asks a LoadMoreListener for
 * more rows, one request at a time. The list registers itself as its own scroll listener. A
 * listener supplied by the caller is kept and forwarded every scroll callback. Every scroll and
 * touch also reports the first visible position to a FirstPositionListener, but only when that
 * position has changed. The owner must call finishLoadMore after each load, or no further load can
 * start.
 */
package com.didichuxing.sofa.business.sliderbar.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import unnamed.AppLog;
import unnamed.LoadMoreFooter;

/**
 * 订单列表
 *
 */
public class OrderSofaListView extends ListView implements AbsListView.OnScrollListener {

    private static final String TAG = "LoadMoreListView";

    /**
     * Last state received in onScrollStateChanged; onScroll reads it so that a load starts only
     * while the user is actively scrolling.
     */
    private int scrollState;
    private LoadMoreFooter footerView;

    private AbsListView.OnScrollListener scrollListener;
    private LoadMoreListener loadMoreListener;
    private FirstPositionListener firstPositionListener;
    /**
     * True from the moment a load is requested until finishLoadMore; blocks repeated requests
     * while the footer stays in view.
     */
    private boolean loading = false;
    /**
     * Starts at -1 so the first check reports whatever position is visible.
     */
    private int lastFirstPosition = -1;

    public interface LoadMoreListener {
        public void onLoadMore();
    }

    public interface FirstPositionListener {
        public void onFirstPositionChanged(int position);
    }

    public OrderSofaListView(Context context) {
        super(context);
        initView(context);
    }

    public OrderSofaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderSofaListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The footer is added and then hidden at once, so it takes its slot in the list without
     * showing. super.setOnScrollListener is used because the override below only stores a
     * listener, so calling it with this list would not attach the list itself.
     */
    private void initView(Context context) {
        footerView = new LoadMoreFooter(context);
        addFooterView(footerView);
        footerView.hideFooter();
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * Stores the caller's listener for forwarding instead of replacing the list's own scroll
     * handling.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        if (loadMoreListener != null) {
            // When every row fits on screen there is nothing to page in; this return also skips
            // the position report at the end of the method.
            if (visibleItemCount == totalItemCount) return;
            // Bottom reached when the last visible index meets the total: first 10 + visible 5 >=
            // total 15 triggers a load, and 9 + 5 = 14 does not.
            if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                //判断是否正在滑动
                final boolean swipheFlag = scrollState != SCROLL_STATE_IDLE;
                // Scrolling must be under way (the state is not idle), so a list that only lays
                // out with the bottom in view does not load by itself.
                if (!loading && swipheFlag) {
                    //更新显示
                    footerView.showFooter();
                    footerView.setVisibility(VISIBLE);
                    footerView.setPadding(0, 0, 0, 0);

                    loading = true;
                    notifyLoadMore();
                }
            }
        }

        reportFirstPosition();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // Redraws every row once scrolling stops, before the forwarded listener sees the idle
            // state.
            view.invalidateViews();
        }
        this.scrollState = scrollState;
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void notifyLoadMore() {
        Log.d(TAG, "onLoadMore");
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Clears the loading flag and hides the footer, so the next scroll to the bottom can request
     * again.
     */
    public void finishLoadMore() {
        loading = false;
        footerView.hideFooter();
    }

    public void setLoadMore(String reason) {
        if (footerView != null) {
            footerView.setLoadMore(reason);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reports before the touch is handled, so the position is also updated from touches that
        // cause no scroll callback.
        reportFirstPosition();
        return super.onTouchEvent(ev);
    }

    /**
     * Compares against the last reported value, so a listener hears each change once no matter how
     * many scroll or touch events arrive.
     */
    private synchronized void reportFirstPosition() {
        int first = getFirstVisiblePosition();
        if (lastFirstPosition != first) {
            lastFirstPosition = first;
            notifyFirstPosition(first);
        }
    }

    private void notifyFirstPosition(int position) {
        if (firstPositionListener != null) {
            firstPositionListener.onFirstPositionChanged(position);
        } else {
            AppLog.error("YTDRIVER", "--司机端log：订单列表 通知位置信息失败");
        }
    }

    public void setFirsetPostionListener(FirstPositionListener firstPositionListener) {
        this.firstPositionListener = firstPositionListener;
    }
}
