/*
 * A RelativeLayout that shows either a loading state or a load-failed state, using a progress bar,
 * a failure icon and one tip text from an inflated layout. Each constructor reads both tip strings
 * from resources before initViews, so both states have text even if no setter is called.
 * showLoading and showLoadFailed each make the whole view visible and then swap which of the bar
 * and the icon is shown. Only the failed state is clickable, so it consumes touches meant for
 * views beneath it.
 */
package com.didichuxing.provider.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didichuxing.provider.R;

/**
 * 显示加载中或加载失败状态的视图
 */
public class ProviderLoadingView extends RelativeLayout {
    private ProgressBar progressBar;
    private ImageView loadFailedIcon;
    private TextView tipsText;

    private String loadingText;
    private String loadFailedText;

    public ProviderLoadingView(Context context) {
        super(context);

        loadingText = getContext().getString(R.string.provider_loading_layout_loading_tips);
        loadFailedText = getContext().getString(R.string.provider_loading_layout_load_failed_tips);

        initViews();
    }

    public ProviderLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadingText = getContext().getString(R.string.provider_loading_layout_loading_tips);
        loadFailedText = getContext().getString(R.string.provider_loading_layout_load_failed_tips);

        initViews();
    }

    public ProviderLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        loadingText = getContext().getString(R.string.provider_loading_layout_loading_tips);
        loadFailedText = getContext().getString(R.string.provider_loading_layout_load_failed_tips);

        initViews();
    }

    private void initViews() {
        // Because this is passed as the root, the layout is attached as children of this view and
        // the returned view is this view itself, so the lookups below search the inflated
        // children.
        View view = View.inflate(getContext(), R.layout.provider_loading_view, this);

        setGravity(Gravity.CENTER);
        progressBar = (ProgressBar) view.findViewById(R.id.provider_loading_view_progressbar);
        loadFailedIcon = (ImageView) view.findViewById(R.id.provider_loading_view_iv_load_failed);
        tipsText = (TextView) view.findViewById(R.id.provider_loading_view_tv_load_tips);
    }

    /** 设置加载中的提示文字 */
    public void setLoadingText(String loadingText) {
        // This only stores the text; a loading state already on screen keeps its old text until
        // showLoading is called again.
        this.loadingText = loadingText;
    }

    /** 显示加载框 */
    public void showLoading() {
        setVisibility(View.VISIBLE);
        // Not clickable while loading, so touches are not consumed here and go on to views
        // underneath.
        setClickable(false);
        progressBar.setVisibility(View.VISIBLE);
        tipsText.setText(loadingText);
        loadFailedIcon.setVisibility(View.GONE);
    }

    /** 显示加载失败 */
    public void showLoadFailed() {
        setVisibility(View.VISIBLE);
        loadFailedIcon.setVisibility(View.VISIBLE);
        tipsText.setText(loadFailedText);
        progressBar.setVisibility(View.GONE);
        setClickable(true);//阻断点击事件
    }
}
