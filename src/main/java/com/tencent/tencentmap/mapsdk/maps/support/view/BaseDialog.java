/*
 * Base dialog with a title bar, a content area supplied by the subclass, and a positive and a
 * negative button, all inflated from one layout. The constructor builds the view tree and calls
 * createContentView before the subclass's own constructor body runs. A button click goes to the
 * OnActionListener if one is set and otherwise dismisses the dialog. A cancel is turned into a
 * click on the negative button.
 */
package com.tencent.tencentmap.mapsdk.maps.support.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.tencentmap.mapsdk.R;

/**
 * 对话框基类
 * 包含标题栏（可省略）和双按钮的对话框。
 * <p>
 * 继承本类实现自定义的Dialog，需要实现的方法：<br/>
 * 1. 提供内容View
 *
 */
public abstract class BaseDialog extends Dialog implements DialogInterface.OnCancelListener {

    protected Context context;
    protected View rootView;
    protected View titleView;
    protected TextView subTitleView;
    protected View contentView;
    private View bottomArea;
    private ProgressBar progressBar;

    private OnActionListener callback;

    // 是否可以取消
    private boolean cancelable = true;

    public BaseDialog(Context context) {
        this(context, R.style.tencentmapsdk_Dialog);
    }

    /**
     * Touches outside the dialog do not cancel it; the back key still cancels and so reaches
     * onCancel.
     */
    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();

        this.setOnCancelListener(this);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // While cancelling is allowed, a cancel acts as a negative button click, so whatever
        // listener that button has runs, including one set by a subclass.
        if (!cancelable) return;
        Button cancelButton = getNegativeButton();
        if (cancelButton != null) {
            cancelButton.performClick();
        }
    }

    @SuppressLint("InflateParams")
    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.tencentmapsdk_dialog, null);
        titleView = rootView.findViewById(R.id.dialog_title);
        subTitleView = (TextView) rootView.findViewById(R.id.sub_title);

        // Called from the base constructor, so fields a subclass sets in its own constructor are
        // not yet assigned. Only context and the fields of this class can be relied on.
        contentView = createContentView();

        ViewGroup contentArea = (ViewGroup) rootView.findViewById(R.id.content_view);
        contentArea.addView(contentView);

        bindButtons();

        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        bottomArea = rootView.findViewById(R.id.bottom_area);

        this.setContentView(rootView);
    }

    /**
     * 提供内容View
     */
    protected abstract View createContentView();

    /**
     * 绑定按钮事件
     */
    private void bindButtons() {
        Button okButton = (Button) rootView.findViewById(R.id.button_positive);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClicked(v);
            }
        });

        Button cancelButton = (Button) rootView.findViewById(R.id.button_negative);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClicked(v);
            }
        });
    }

    /**
     * With no listener set, either button just dismisses the dialog.
     */
    private void onButtonClicked(View v) {
        if (callback != null) {
            callback.onAction(v);
        } else {
            dismiss();
        }
    }

    /**
     * Looks the button up in the inflated layout on each call. Subclasses may replace the
     * listeners set by bindButtons.
     */
    public Button getPositiveButton() {
        return (Button) rootView.findViewById(R.id.button_positive);
    }

    public Button getNegativeButton() {
        return (Button) rootView.findViewById(R.id.button_negative);
    }

    public void setTitleText(String text) {
        ((TextView) titleView.findViewById(R.id.dialog_title_text)).setText(text);
    }

    @Override
    public void setTitle(int resId) {

        setTitleText(getString(resId));
    }

    protected String getString(int resourceId) {
        return context.getString(resourceId);
    }

    public void hideTitle() {
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        // Any exception thrown by the framework's show is swallowed, so callers get no signal that
        // the dialog did not appear; dismiss does the same.
        try {
            super.show();
        } catch (Exception ex) {
            //ignore the exception
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception ex) {
            //ignore the exception
        }
    }

    public interface OnActionListener {
        public void onAction(View view);
    }
}
