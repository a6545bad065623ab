/*
 * A ListView that appends a load-more footer and asks a listener for more data once the user
 * scrolls to the bottom. It registers itself as its own scroll listener and keeps any listener set
 * from outside in scrollListener, forwarding every callback to it. The loading flag limits this to
 * one request per bottom reach. The caller must call finishLoadMore when the load ends, or no
 * later load is requested.
 */
package com.didichuxing.provider.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import unnamed.LoadMoreFooter;

public class SofaListView extends ListView implements
		AbsListView.OnScrollListener {
	private static final String TAG = "LoadMoreListView";

	private OnScrollListener scrollListener;

	private LoadMoreFooter footerView;
	/**
	 * True from the moment a load is requested until finishLoadMore; while true, reaching the
	 * bottom again does nothing.
	 */
	private boolean loading = false;

	private OnLoadMoreListener loadMoreListener;

	/**
	 * Last state from onScrollStateChanged; it starts at 0, the idle state, so onScroll calls made
	 * during layout, before any user scroll, never trigger a load.
	 */
	private int scrollState;

	public SofaListView(Context context) {
		super(context);
		init(context);
	}

	public SofaListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SofaListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		footerView = new LoadMoreFooter(context);
		addFooterView(footerView);
		footerView.hideFooter();
		// Calls the super version because the override below only stores the listener and would
		// never register this view.
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Stores rather than registers, so this view stays the real scroll listener and forwards
		// each callback to l.
		scrollListener = l;
	}

	public interface OnLoadMoreListener {
		public void onLoadMore();
	}

	public void setOnLoadMoreListener(OnLoadMoreListener l) {
		this.loadMoreListener = l;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}

		// 1、总条数大于可显示条数时才需要“上拉加载更多”
		// 2、没在加载中
		// 3、拉到了底部
		// 4、列表处于滚动状态
		if (loadMoreListener != null
				&& !(visibleItemCount == totalItemCount)) {
			// totalItemCount includes the footer. Example: first 10, visible 5, total 15 gives 15
			// >= 15, so the bottom is reached; first 9 gives 14, so no load.
			boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
			if (!loading && loadMore && scrollState != 0) {
				footerView.showFooter();// 显示加载封面
				footerView.setVisibility(View.VISIBLE);
				footerView.setPadding(0, 0, 0, 0);
				loading = true;
				notifyLoadMore();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			view.invalidateViews();// 刷新view
		}
		// Stored after the idle refresh so the next onScroll sees whether the user is still
		// scrolling.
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
	 * Clears the flag and hides the footer; call it after both success and failure so the next
	 * bottom reach can load again.
	 */
	public void finishLoadMore() {
		loading = false;
		footerView.hideFooter();
	}

	public void setLoadMore(String s) {
		if (footerView != null)
			footerView.setLoadMore(s);
	}
}
