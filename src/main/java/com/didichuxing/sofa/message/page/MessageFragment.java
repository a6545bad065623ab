/*
 * Shows the message centre as a list with pull-to-refresh and load-more. initView creates and
 * binds the presenter, finds the views and puts the adapter over the shared items list.
 * onViewCreated then asks the presenter for the first load. A swipe calls presenter.refresh.
 * Reaching the list end records the event and posts a LoadMoreTask 400 ms later. The presenter
 * reports back through onResult, which hands a ResultUiTask to the UI thread only while the
 * fragment is attached; the static accessors give LoadMoreTask and ResultUiTask the private views
 * and presenter they need.
 */
package com.didichuxing.sofa.message.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.didichuxing.provider.view.ProviderLoadingView;
import com.didichuxing.provider.view.SofaListView;
import com.didichuxing.sofa.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.LoadMoreTask;
import unnamed.MessageAdapter;
import unnamed.MessageItem;
import unnamed.MessagePresenter;
import unnamed.MessageUtil;
import unnamed.ResultUiTask;

public class MessageFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, SofaListView.OnLoadMoreListener {
    /**
     * Delay in milliseconds between a load-more request and the run of its LoadMoreTask.
     */
    private static final int LOAD_DELAY_MS = 400;

    private MessagePresenter presenter;
    private MessageAdapter adapter;
    private LinearLayout emptyLayout;
    /**
     * This list is handed to the adapter when it is built; later pages reach the adapter through
     * setItems rather than through this field.
     */
    private List<MessageItem> items = new ArrayList<>();

    /**
     * Status passed to presenter.loadMessages and received back with each result in onResult.
     */
    public enum NetStatus {
        SUCCESS, FAIL, EMPTY, LOAD_MORE, LOAD_EMPTY, REFRESH, REFRESH_EMPTY
    }
    private SofaListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProviderLoadingView loadingView;

    /**
     * Used by Android VM
     */
    public MessageFragment() {

    }

    // Accessors for the helper tasks that run outside this class
    public static MessagePresenter getPresenter(MessageFragment fragment) {
        return fragment.presenter;
    }

    /**
     * The raw List goes into setItems as List<MessageItem> by unchecked conversion, so its element
     * types are not checked here.
     */
    public static void deliverItems(MessageFragment fragment, List list) {
        fragment.setItems(list);
    }

    public static ProviderLoadingView getLoadingView(MessageFragment fragment) {
        return fragment.loadingView;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(MessageFragment fragment) {
        return fragment.swipeRefreshLayout;
    }

    public static MessageAdapter getAdapter(MessageFragment fragment) {
        return fragment.adapter;
    }

    public static LinearLayout getEmptyLayout(MessageFragment fragment) {
        return fragment.emptyLayout;
    }

    public static SofaListView getListView(MessageFragment fragment) {
        return fragment.listView;
    }

    public static void launch(final Activity activity) {
        final Intent intent = new Intent(activity, MessageFragment.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sofa_message_fragment;
    }

    @Override
    public void initView() {


        // onViewCreated calls presenter.loadMessages, so this assignment must already have
        // happened when onViewCreated runs.
        presenter = new MessagePresenter(getActivity());
        presenter.attachView(this);
        bindPresenter(presenter, null);

        listView = (SofaListView) rootView.findViewById(R.id.provider_message_listView);
        loadingView = (ProviderLoadingView) rootView.findViewById(R.id.provider_fragment_hybrid_loading_view);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.provider_message_layout_empty);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter = new MessageAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(this);
        // Puts the loading state up before the first request is made.
        loadingView.showLoading();
        setupTitle();
    }


    @Override
    public void onLoadMore() {
        MessageUtil.trackLoadMore();
        // Posting on rootView runs the task on the UI thread after the delay.
        rootView.postDelayed(
                new LoadMoreTask(this),
                LOAD_DELAY_MS);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load is requested with the SUCCESS status.
        presenter.loadMessages(NetStatus.SUCCESS);
    }

    private void setupTitle() {
        getActivity().setTitle(getActivity().getString(R.string.provider_activity_main_navigation_message_center));
    }

    private void setItems(List<MessageItem> items) {
        // A null or empty list is ignored, so an empty page leaves the items already shown
        // unchanged.
        if(items != null && items.size() > 0) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }


    public void onResult(NetStatus status,  List<MessageItem> messageItems) {
        // When the fragment is detached, getActivity can return null, so the result is dropped.
        if(isAdded()) {
            getActivity().runOnUiThread(new ResultUiTask(this, status, messageItems));
        }
    }
}
